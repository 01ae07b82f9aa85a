/*
 * Shows an activity-model partition as a swimlane shape and keeps its label and nesting in step
 * with the model element. One top-level partition per diagram can be flagged as the default; that
 * flag is saved with the per-state graphical data, and a default lane returns no hit test, keeps
 * its model-driven label unchanged and starts moves with an empty tracker rectangle. loadTypeFrom
 * checks the model's parent reference against the shape's parent, falls back to the diagram's
 * default partition when the parent is missing or invalid, and then moves the lane under the right
 * parent. connect and reparentSwimlane report changed parent links through the diagram's partition
 * cache.
 */
package oracle.bm.activitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.layout.AMSwimlaneNodeLayoutManager;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IDefaultSwimlane;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMRootPartition;
import oracle.ide.util.Assert;

public class AMPartition extends AMSwimlane
  implements IDefaultSwimlane
{
  /**
   * Key of the default flag inside the property map for the current shape state.
   */
  public static final String s_IS_DEFAULT="isDefaultPartition";
  private boolean m_bDefaultPartition=false;
  public final static String s_PARTITION_IMAGE = "images/SwimLane.gif";
  /**
   * Shared by every instance; getNextIndex hands out the current value and then increments it, so
   * the first call returns 0.
   */
  private static int m_index=0;  
  public AMPartition(ElementReference elemRef,  ElementReference parentElemRef)
  {
    super(elemRef, parentElemRef);
  }

  public AMPartition(InfoMap rootNode)
  {
    super(rootNode); 
  }

  public AMSwimlane getParentSwimlane()
  {
    AMPartition part = null;
    ElementReference er = null;
    if ((er = getParentElementReferenceRef()) != null)
      part = (AMPartition) getDiagram().getShapeByReference(er);
    return part;
  }

  public boolean equals(Object input)
  {
    if (input instanceof AMPartition)
    {
      // Identity rests only on drUID, so two instances with the same drUID are equal whatever
      // their other state.
      return getDrUID() == ((AMPartition)input).getDrUID();
    }
    return false;
  }

  public static int getNextIndex()
  {
    return m_index++;

  }

  /**
   * Determines whether this partition is the default one or not.
   * @return true if this is the default, otherwise false.
   */
  public boolean isDefaultSwimlane()
  {
    return m_bDefaultPartition;
  }
  
  /**
   * Sets this partition as the default one, unless it has a parent or there is a default
   * partition already on this diagram.
   */
public void makeDefaultPartition()
  {
    // Nested partitions return here without setting the flag, so only a top-level lane can become
    // the default.
    if (getParentElementReferenceRef() != null)
      return; //can never be a default partition
    AMDiagram doc = (AMDiagram) getDiagram();
    if (doc != null)
    {
      // Scans the swimlane panel so that at most one partition is flagged; if no diagram is
      // attached, the flag is set without this check.
      if (doc.getSwimlanePanelContents() == null)
        return;
      ShapeSet swimlanes = doc.getSwimlanePanelContents();
      if (swimlanes != null)
      {
        Iterator parts = swimlanes.shapes(AMPartition.class);
        while (parts.hasNext())
          if (((AMPartition) parts.next()).isDefaultSwimlane())
            return; //there already is a default swimlane
      }
    }
    m_bDefaultPartition = true;
  }

 
  public void restoreGraphicalData()
  {
    super.restoreGraphicalData(); 
    InfoMap graphical = getGraphicalData();
    // Graphical data keeps a map per shape state under diagramStateProperties; the flag is read
    // from the entry for the current shapeState.
    InfoMap stateProperties = (InfoMap)graphical.getProperty("diagramStateProperties");
    String t_state = (String) graphical.getProperty("shapeState");
    InfoMap valueProperties=(InfoMap)stateProperties.getProperty(t_state);
    Boolean isDefault=(Boolean)valueProperties.getProperty(s_IS_DEFAULT);
    // A missing entry leaves the flag as it was rather than resetting it to false.
    if (isDefault!=null)
      m_bDefaultPartition=isDefault.booleanValue();
    

  }
  
  public void storeGraphicalData()
  {
    super.storeGraphicalData();
    InfoMap graphical = getGraphicalData();
    String t_state = (String) graphical.getProperty("shapeState");
    InfoMap stateProperties = (InfoMap) graphical.getProperty("diagramStateProperties");
    InfoMap valueProperties = (InfoMap)stateProperties.getProperty(t_state);
    // Written under the same state key that restoreGraphicalData reads from.
    valueProperties.setProperty(s_IS_DEFAULT,new Boolean(m_bDefaultPartition));
  }

    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes)
  {
    AMDiagram doc = (AMDiagram) getDocument();
    if (doc==null)
      return null;
    // The default lane never reports a hit, so clicks pass through to whatever lies beneath it.
    if (isDefaultSwimlane())
      return null;
    else
      return super.hitTestDP(tr, rectDP, hitSecondaryShapes);
  } 
     
  public ShapeLayoutManager provideLayoutManager()
  {
      return new AMSwimlaneNodeLayoutManager(this);
  }

 /**
  * Takes the Node and refreshes its name and link to its parent appropriately.
  */
  public void loadTypeFrom(IProjectCache bmc, DataElement de) throws Exception
  {
    if (de == null)
      return;
    // The default lane's label is left as it is and its parent is not reconciled.
    if(isDefaultSwimlane())
      return;
    String  name=(String)de.getProperty(MMPartition.NAME);
    
   
    DiagramShape nameShape=getShape("nameOfShape");
    if(nameShape!=null)
    {
       nameShape.setDisplayProperty("text", 
                                       new InfoTuple(getPrimaryElement(),
                                                        name==null?"---Error---":name));
    }

    CID parentId=(CID)de.getProperty(MMPartition.PARTITION_REFERENCE);
    AMSwimlane parent=getParentSwimlane();
    AMDiagram doc=(AMDiagram)getDocument();
    //check validity of our parent
    if ((parentId!=null && bmc.getDataElementById(parentId,IUnresolvedElementManager.s_NULL_OBJECT)==null)
        || (parentId==null && parent==null))
    {
      parentId=null;
      if (parent==null)
      {
        parent=doc.getDefaultPartition();
        setParentElementReference(parent.getPrimaryElement());
        resetSwimlaneIndentation(-10.0f);
      }
    }
    
    // Nothing to move when the lane already sits under the default as a top-level lane, or its
    // shape parent has the model's parent id.
    if((parentId==null && parent!=null && parent.isDefaultSwimlane())||(parentId!=null && parent!=null && parentId.equals(parent.getID())))
    {
      return;
    }
    // While shapes are still loading, a lane with no parent is left in place.
    if (parent==null && doc.isShapeLoading())
    {
      return;
    }
     
    AMPartition parentPart;
    if(parentId==null)
    {
      parentPart=doc.getDefaultPartition();
    }
    else
    {
      ElementReference newParentElemRef =doc.findElementByIdOnDiagram(parentId,AMPartition.class);
      // A parent absent from the diagram is added to it so the lane has a shape to nest under.
      if (newParentElemRef==null)
        newParentElemRef = doc.includeMissingSwimlane(parentId,AMPartition.class, true);
      parentPart=(AMPartition)doc.getSwimlaneShapeByReference(newParentElemRef);
    }
   
    // The lane is placed just below the parent's lowest child; horizontally it aligns with the
    // default's left edge or sits 10 units inside a real parent, e.g. parent x 100 and lane x 130
    // give Xchange 100 + 10 - 130 = -20.
    float newY = parentPart.getYFromLowestChild(true) + 1;
    Rectangle2D.Float extent = new Rectangle2D.Float();
    Rectangle2D.Float ext = parentPart.getExtent(new Rectangle2D.Float());
    float Xchange = 0f;
    if (parentPart.isDefaultSwimlane())
      Xchange = ext.x - getExtent(extent).x;
    else
      Xchange = ext.x + 10 - getExtent(extent).x;
    
     setParentElementReference(parentPart.getPrimaryElement());
     repositionThisObjectsRegion(newY, Xchange, false);
  }


  /**
   * connect method for all the swimlanes.
   *
   * @return boolean
   */
  public boolean connect() 
  {

    // Root partitions have no parent link to check, so they always connect.
    if(getPrimaryElement().getType().equals(MMRootPartition.TYPE$))
      return true;
    try
    {
      DataElement de = (DataElement) getPrimaryElement().getElementReferenced
        (getDiagram().getApplicationContext());
      if (de==null)
        return false;
      // When the reference resolves to an element with another id, the stored elementReference is
      // rewritten to point at it.
      if (!de.getId().equals(getPrimaryElement().getReferenceID()))
      {
        getRootDataNode().setProperty("elementReference", 
                                   oracle.bm.common.Util.makeER(de));
      }
      
      CID pid = (CID) de.getProperty(MMPartition.PARTITION_REFERENCE);
      if (pid!=null)
      {
        AMDiagram doc = (AMDiagram) getDiagram();
        IProjectCache bmc = ((CmnAppContext) doc.getApplicationContext()).getModelerCache();
        DataElement dePar = bmc.getDataElementById(pid,IUnresolvedElementManager.s_NULL_OBJECT);
        // An unresolvable parent is cached as no parent; a parent resolving to a different id is
        // cached with that new id.
        if (dePar==null)
          doc.cachePartition(de, null, null);
        else if (!dePar.getId().equals(pid))
          doc.cachePartition(de, null, dePar.getId());
      }
      return true;
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
      return false;
    }
  }

  public void startMove(DiagramView view)
  {
   // first check whether we selected more than 1 shapes or we are dealing with a default shape - since the  default 
    // can't be moved at all, we need to make sure there are not restricted shapes
    if (view.getSingleSelection() != null && !isDefaultSwimlane())
    {
      super.startMove(view);
      return;
    }
    Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
    extent.width = 0;
    extent.height = 0;
    m_rectTrackerStartDP = extent;
  }
 

  public void snapPoint(Point2D.Float ptSnap, float nGridSetting)
  {
    //do nothing as we don't snap the partition
  }

  public void snapRect(Rectangle2D.Float rectSnap, float nGridSetting)
  {
    //do nothing as we don't snap the partition
  }
 

 protected void reparentSwimlane(AMSwimlane newParent) throws UnresolvedElementException
 {
   
   AMDiagram doc = (AMDiagram) getDocument();
   
   CID newParID = null;
   // Reparenting under the default or under nothing stores no parent id in the model.
   if (newParent != null && !newParent.isDefaultSwimlane())
     newParID = newParent.getID();
   
   doc.cachePartition((DataElement)getPrimaryElement().getElementReferenced(doc.getApplicationContext()), null,  newParID);
  }

  public boolean hasChildren() throws UnresolvedElementException          
  {
    DataElement de = (DataElement) getPrimaryElement().getElementReferenced
      (getDiagram().getApplicationContext());
    if (de == null)
      return false;
    // Children are the partitions whose PARTITION_REFERENCE points at this element.
    List l = de.getCacheUser().getReferencingElements(de,
      MMPartition.PARTITION_REFERENCE,
      MMPartition.TYPE$);
    if (l != null && l.size() > 0)
      return true;
    return false;
  }


  public boolean canShowHiddenParent()
  {
    return super.canShowHiddenParent();
  }

  /**
   * Partitions are always open for business.
   */
  public boolean openForBusiness()
  {
    return true;
  }


}
