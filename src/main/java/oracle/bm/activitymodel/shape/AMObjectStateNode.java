package oracle.bm.activitymodel.shape;

import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.baseactivitymodel.shape.AMBaseObjectStateNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.javatools.util.BundleLoader;

/**
 * Object-state node on an activity diagram. Geometry and extent calls are routed through an
 * AMDiagramNode helper rather than the base class's own extent storage.
 */
public class AMObjectStateNode extends AMBaseObjectStateNode implements AMNode, AMExtentManagable
{
  private AMDiagramNode m_extentManager;
  public AMObjectStateNode(ElementReference objFlowState, ElementReference activity,
                             boolean bSwimlanesShowing)
  {
    super(objFlowState);
    m_extentManager = new AMDiagramNode(this, bSwimlanesShowing);
    // The node is owned by the activity passed in, not by the object flow state it shows.
    setOwningElement(activity);
  }

  public AMObjectStateNode(InfoMap rootNode)
  {
    super(rootNode);
    // Nodes rebuilt from stored data always start with swimlanes not showing.
    m_extentManager = new AMDiagramNode(this, false);
  }
   //TODO: clean out stuff from constructors that in fact belongs to loadTypeFrom and connect
  
  public Object clone()
  {
    try
    {
      AMObjectStateNode osn = (AMObjectStateNode) super.clone();
      // The extent manager is cloned too, so the copy and the original never share extent state.
      osn.m_extentManager = (AMDiagramNode) this.m_extentManager.clone();
      return osn;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Reached only if cloning threw. Callers then get null rather than an exception.
    return null;
  }
  
  public String getNameFromDB()
  {
    return getNameFromDB((AMDiagram) getDocument(),
                         (CID) getPrimaryElement().getReferenceID());
  }

  public static String getNameFromDB(AMDiagram doc, CID id)
  { 
    return null;
  }
 

  /**
   * Takes the Node and refreshes its name and the labels of its name and state shapes.
   */
  public void loadTypeFrom(IProjectCache bmc,DataElement de) throws Exception
  {
    if (de == null)
      return;

    AMDiagram doc = (AMDiagram) getDiagram();

    
    // first see if the proxy object is still there. If not, we don't need to do anything.
    DataElement deProxy = null;
    try
    {
      // An unresolved reference is treated like a missing one, and the method returns without
      // changing anything.
      deProxy = bmc.getReferencedElement(de, MMObjectFlowState.OBJECT_REFERENCE);
     
    }catch (UnresolvedElementException urex){}
   
    if (deProxy == null)
    {
      return;
    }
    ElementReference erProxy = oracle.bm.common.Util.makeER(deProxy);
    
    // also get the classifierInState..
    DataElement deState = null;
    
    try 
    {
      deState = bmc.getReferencedElement(de, MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
    }catch (UnresolvedElementException urex){}
    
    // if we can't find deState, we can't go on
    if (deState== null)
      return;
    ElementReference erState = oracle.bm.common.Util.makeER(deState);    
    DataElement deClassifier = null;
    
    // The raw classifier id is read before resolving it, so a name can still be derived when the
    // classifier cannot be found.
    CID cidClassifier = (CID)deProxy.getProperty(MMObject.CLASSIFIER_REFERENCE);  

    try 
    {
      deClassifier = bmc.getReferencedElement(deProxy, MMObject.CLASSIFIER_REFERENCE);
    }catch (UnresolvedElementException urex){}
    String name;
    if (deClassifier == null)
    {
      if (cidClassifier != null)
      {
        // we're here in Unresolvable Mode: get the name from the path:
        String path = cidClassifier.getUMLPath();
        // Takes the last dotted segment of the path. For example, "a.b.Order" gives "Order". A
        // path with no dot is used whole, because lastIndexOf returns -1 and the substring starts
        // at 0.
        name = path.substring(path.lastIndexOf('.') + 1); 
      }
      else // this will be the name for the ErrorObject on the diagram
        name = (String) deProxy.getProperty(MMModelElement.NAME);
    }
    else
    {
      name = (String) deClassifier.getProperty(MMModelElement.NAME);
      // Only a resolved classifier is added to the related references. The proxy is always added.
      getRelatedElementReferences().addObject(oracle.bm.common.Util.makeER(deClassifier));
    }
    getRelatedElementReferences().addObject(erProxy);
    // Registers for changes to both the proxy and the classifier-in-state, so edits to either
    // reach this node.
    doc.getContentMap().registerInterest(erProxy, this);  
    doc.getContentMap().registerInterest(erState, this);  
    
    DiagramShape nameShape = getShape("nameOfShape");
    if (nameShape != null)
    {
      InfoTuple t_nm = (InfoTuple) nameShape.getDisplayProperty
        ("textShape");
      String oldName = null;
      if (t_nm != null)
      {
        oldName = (String) t_nm.getObject();
        if (isIconic())
        {
          // In iconic form the label is "name[state]". The state suffix is cut off before
          // comparing names. A label starting with '[' (index 0) is left as is.
          int index = oldName.indexOf('[');
          if (index > 0)
            oldName = oldName.substring(0, index);
        }
        // The "data missing" placeholder does not count as a real previous name, so it never
        // triggers caching.
        if (getErrorDisplay().equals(oldName))
          oldName = null;
      }
      if (isSymbolic())
        nameShape.setDisplayProperty
          ("textShape", new InfoTuple(cidClassifier == null ? erProxy : DataSlot.s_LABEL,
                             name == null ? "---Error---":name));

      // The flow state is cached on the diagram only when a real, non-empty old name differs from
      // the newly resolved one. The label is set first, so the reload that the cache's change
      // brings finds the new name and stops.
      if (oldName != null && oldName.length() > 0 && !oldName.equals(name))
        doc.cacheObjectFlowState(de, deState.getId());
    }


    String state = "[" + (String) deState.getProperty
      (MMModelElement.NAME) + "]";
    if (isIconic())
    {
      // Iconic form puts name and state in one label. Non-iconic form writes the state to its own
      // "stateForObject" shape.
      if (name == null)
        name = "---Error---";
      else if (state != null)
        name += state;
      if (nameShape != null)
        nameShape.setDisplayProperty
          ("textShape", new InfoTuple(DataSlot.s_LABEL, name));
    }
    else
    {
      DiagramShape stateShape = getShape("stateForObject");
      if (stateShape != null)
        stateShape.setDisplayProperty
          ("textShape", new InfoTuple(erState, state == null ? "---Error---" : state));
    }    
  }


  private String getErrorDisplay()
  {
    ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeResource");
    Object args[] = new Object[0];
    return MessageFormat.format(rb.getString("DataMissing.text"), args);
  }

 


  public boolean connect()
  {
    try
    {
      DataElement de = (DataElement) getPrimaryElement().
        getElementReferenced(getDiagram().getApplicationContext());
      // Fails when the element cannot be resolved, or when it resolves to an element whose id
      // differs from the stored reference.
      if (de == null || !de.getId().equals(getPrimaryElement().getReferenceID()))
        return false;
      // make sure we maintain consistent references DataElements.
      // determine if the the object or CIS references are out of sync;
      CID oid = (CID) de.getProperty(MMObjectFlowState.OBJECT_REFERENCE);
      AMDiagram doc = (AMDiagram) getDiagram();
      IProjectCache bmc = ((CmnAppContext) doc.getApplicationContext()).
        getModelerCache();

      boolean bConnectFailed = false;

      DataElement deObj = null;
      try
      {
        // Both references are checked before returning, so one failure does not skip the other
        // lookup.
        if (oid == null || (deObj = bmc.getDataElementById(oid)) == null)
          bConnectFailed = true;
      }catch (UnresolvedElementException urex)
      {bConnectFailed = true;}
      CID cisID = (CID) de.getProperty(MMObjectFlowState.
      CLASSIFIER_IN_STATE_REFERENCE);
      DataElement deCIS = null;
      try
      {
        if (cisID == null || (deCIS = bmc.getDataElementById(cisID)) == null)
          bConnectFailed = true;
      }catch (UnresolvedElementException urex)
      {bConnectFailed = true;}
      if (bConnectFailed)
      {
        return false;
      }
      // The cache may return an element whose id differs from the stored one. The new id is then
      // recorded on the diagram for the object reference and the classifier-in-state reference
      // separately.
      if (deObj != null && !deObj.getId().equals(oid))
        doc.cacheObjectFlowStateObjectRef(de, deObj.getId());
      if (deCIS != null && !deCIS.getId().equals(cisID))
        doc.cacheObjectFlowStateCISRef(de, deCIS.getId());
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
    // The base connect runs only after both references have resolved.
    return super.connect();
  }


  // returns the proxy object to which this objectFlowState is
  // associated.  There can be only ONE!
  public static DataElement getAssociatedProxyObject
    (DataElement de, IProjectCache bmc)
      throws IllegalArgumentException, UnresolvedElementException
  {
    DataElement deState;
    // Accepts either an object flow state, whose classifier-in-state is followed, or a
    // classifier-in-state itself. Any other type throws IllegalArgumentException.
    if (de.getType().equals(MMObjectFlowState.TYPE$))
      deState = bmc.getReferencedElement
        (de, MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE);
    else if (de.getType().equals(MMClassifierInState.TYPE$))
      deState = de;
    else
      throw new IllegalArgumentException
        ("Programmer error - sort it out");


    DataElement deProxy = bmc.getReferencedElement(deState, MMClassifierInState.OBJECT_REFERENCE);
    if (deProxy == null)
      return null;
    return deProxy;
  }

  // ============================================================
  //  Graphics Manager methods
  // ============================================================

  public void storeGraphicalData()
  {
    super.storeGraphicalData();
    m_extentManager.storeGraphicalData();
  }

  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();
    m_extentManager.restoreGraphicalData();
  }

  public CID getID()
  {
    return (CID) getPrimaryElement().getReferenceID();
  }

  public String getName()
  {
    String name = super.getName();
    if (name == null)
      return "name unitialized";
    return name;
  }

  public void onMove(DrawingContext dc, DiagramView view, int nTrackState,
                     float nXChangeDP, float nYChangeDP,  // dx, dy are change
                     boolean exit, boolean entry,
                     boolean isModifiedMove)
  {
    // The extent manager may cut the requested dx and dy. The base move then gets the allowed
    // values through width and height.
    MRDimension dim = 
      m_extentManager.restrictMove(view, getRectTrackerStartDP(),
                                   nXChangeDP, nYChangeDP);
    super.onMove(dc, view, nTrackState, dim.width, dim.height,
                 exit, entry, isModifiedMove);
  }

  public boolean isRestrictedMovementShape()
  {
    return m_extentManager.isRestrictedMovementShape();
  }

  public void setExtent(Rectangle2D.Float rectExtent)
  {
    m_extentManager.setExtent(rectExtent);
  }

  protected Rectangle2D.Float getExtentStorage()
  {
    return m_extentManager.getExtentStorage();
  }

  //for methods that need to be overwritten otherwise the methods in AMDiagramNode are called which would then call the methods below in m_extent manager; here we call the methods in super
  
  public void descShape(Rectangle2D.Float rectExtent, int dummy)
  {
    // Forwards to the one-argument form, so calls through this signature resolve here instead of
    // in the extent manager.
    descShape(rectExtent);
  }

  public void setSwimlaneDiagramExtent(Rectangle2D.Float rectExtent)
  {
    m_extentManager.setSwimlaneDiagramExtent(rectExtent);
  }

  public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float r)
  {
    return m_extentManager.getSwimlaneDiagramExtent(r);
  }

  public Rectangle2D.Float getOtherExtentStorage()
  {
    return m_extentManager.getOtherExtentStorage();
  }

  /**
   * This is here in order to override the methods in the base class since we use
   * extent manager instead of the base's methods
   * @param dummy
   * @return
   */
  public Rectangle2D.Float getExtentStorage(int dummy)
  {
    return m_extentManager.getExtentStorage();
  }

  /**
   * This is here in order to override the methods in the base class since we use
   * extent manager instead of the base's methods
   * @param rectExtent
   * @return
   */
  public  Rectangle2D.Float getExtent(Rectangle2D.Float rectExtent)
  {
    return m_extentManager.getExtent(rectExtent);
  }

  /**
   * This is here in order to access the methods in the base class since we use
   * extent manager instead of the base's methods in this class
   * @param rectExtent
   * @return
   */
  public  Rectangle2D.Float getSuperExtent(Rectangle2D.Float rectExtent)
  {
    // Bypasses the extent manager and reads the base class's extent.
    return super.getExtent(rectExtent);
  }

  /**
   * This is here in order to access the methods in the base class since we use
   * extent manager instead of the base's methods in this class
   * @return
   */
  public Rectangle2D.Float getSuperExtentStorage()
  {
    return super.getExtentStorage();
  }

  /** This is here in order to access the methods in the base class since we use
   * extent manager instead of the base's methods in this class
   * @param rect
   */
  public void setSuperExtent(Rectangle2D.Float rect)
  {
    super.setExtent(rect);
  }

}
