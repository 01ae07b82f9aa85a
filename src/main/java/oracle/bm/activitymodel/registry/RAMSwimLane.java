package oracle.bm.activitymodel.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.ebiExtension.EBISwimlaneExtensionHelper;
import oracle.bm.activitymodel.ebiExtension.IEBISwimlaneExtension;
import oracle.bm.activitymodel.ebiExtension.layout.EBISwimlaneNodeLayoutManager;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPartitionInstance;
import oracle.bm.uml.metamodel.MMRootPartition;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.util.Assert;

/**
 * Registry node for partition swimlanes. Only the two static instances below exist, since the
 * constructor is private. It also serves as the swimlane extension that keeps each partition's hub
 * flag and icons in line with the model.
 */
public class RAMSwimLane extends CRBaseNode implements IExtension, IEBISwimlaneExtension
{
  public static final String s_IS_HUB                           = "isHubForDiagram";

  public static final String s_SHAPE_INSTANCES_ICON             = "instancesIcon";
  public static final String s_SHAPE_HUB_ICON                   = "hubIcon";

  /**
   * Built lazily on the first customizeSymbolicShapes call, then reused for every shape this
   * registry customizes.
   */
  private ElementReference   s_instIconImage                    = null;
  private ElementReference   s_hubIconImage                     = null;

  public int                 CMD_SELECT_AS_HUB                  = Ide.findOrCreateCmdID("DgrAct.SelectAsHub");
  public IdeAction           ACT_SELECT_AS_HUB                  = DiagramConstants.ActionUtil.createAction(CMD_SELECT_AS_HUB, "oracle.bm.activitymodel.res.DiagramResource",
                                                                    "SelectAsHub", "Check");

  public int                 CMD_HIDE_DESC_HIERARCHY            = Ide.findOrCreateCmdID("DgrAct.HideDescHierarchy");
  public IdeAction           ACT_HIDE_DESC_HIERARCHY            = DiagramConstants.ActionUtil.createAction(CMD_HIDE_DESC_HIERARCHY,
                                                                    "oracle.bm.activitymodel.res.DiagramResource", "HideDescHierarchy", null);

  public int                 CMD_SHOW_DESC_HIERARCHY            = Ide.findOrCreateCmdID("DgrAct.ShowDescHierarchy");
  public IdeAction           ACT_SHOW_DESC_HIERARCHY            = DiagramConstants.ActionUtil.createAction(CMD_SHOW_DESC_HIERARCHY,
                                                                    "oracle.bm.activitymodel.res.DiagramResource", "ShowDescHierarchy", null);

  public int                 CMD_HIDE_SWIMLANE                  = Ide.findOrCreateCmdID("DgrAct.HideSwimlane");
  public IdeAction           ACT_HIDE_SWIMLANE                  = DiagramConstants.ActionUtil.createAction(CMD_HIDE_SWIMLANE,
                                                                    "oracle.bm.activitymodel.res.DiagramResource", "HideSwimlane", null);
  
  public int                 CMD_SHOW_HIDDEN_PARENT             = Ide.findOrCreateCmdID("DgrAct.ShowHiddenParent");
  public IdeAction           ACT_SHOW_HIDDEN_PARENT             = DiagramConstants.ActionUtil.createAction(CMD_SHOW_HIDDEN_PARENT,
                                                                      "oracle.bm.activitymodel.res.DiagramResource", "ShowHiddenParent", null);

  // registries for partitions and for the (non-presentable) root partition
  public static RAMSwimLane  s_PARLANE                          = new RAMSwimLane(AMPartition.class, MMPartition.TYPE$);
  /**
   * Registry for the root partition type. It is never presented or explored, so it yields no
   * visible nodes.
   */
  public static RAMSwimLane  s_ROOTPAR                          = new RAMSwimLane(AMPartition.class, MMRootPartition.TYPE$) {
                                                                  public boolean isPresentable() { return false; };
                                                                  public boolean isExplorable()  { return false; };
                                                                };

  private DataElement        m_deAPUsage                        = null;

  private RAMSwimLane(Class shape, String type)
  {
    super(shape, type);
  }

  /**
   * Caches a new partition under the parent swimlane and delegates to createNode(ElementReference,
   * ...). It always returns null, whether or not a node was built.
   */
  public DiagramNode createNode(Frame modalContext, boolean prompt, DiagramElementContainer parentContext) throws Exception
  {
    AMDiagram doc = (AMDiagram)parentContext.getDiagram();
    ((CmnAppContext)doc.getApplicationContext()).getModelerCache();

    AMSwimlane parentSwimlane = null;
    // Only a partition or the diagram itself is expected as the parent context. The diagram maps
    // to its default partition.
    if (parentContext instanceof AMPartition)
      parentSwimlane = (AMSwimlane) parentContext;
    else if (parentContext instanceof Diagram)
      parentSwimlane = doc.getDefaultPartition();

    ElementReference parentElemRef = parentSwimlane.getPrimaryElement();
    
    DataElement deSwimlane = null;
    DataElement deParentOrgUnit = null;
    
    // The default swimlane has no model element behind it, so only a real parent partition is
    // resolved.
    if (!parentSwimlane.isDefaultSwimlane())
      deParentOrgUnit = (DataElement)parentElemRef.getElementReferenced(doc.getApplicationContext());

    // Only a registry whose shape class is AMPartition caches a new element. Otherwise deSwimlane
    // stays null and nothing is created.
    if (returnClassForShape(null) == AMPartition.class)
    {
      // For example, if getNextIndex returns 3, the new partition is named "Partition3".
      String partName = "Partition" + AMPartition.getNextIndex();
      // Under the default swimlane the partition is cached with no parent id, making it top level
      // in the model.
      deSwimlane = doc.cachePartition(null, partName, parentSwimlane.isDefaultSwimlane() ? null : (CID)parentElemRef.getReferenceID());
    }

    if (deSwimlane == null)
      return null;

    ElementReference elemRef = null;
    try
    {
      elemRef = Util.makeER(deSwimlane);
    }
    catch (Exception ex)
    {
      // A reference that cannot be built aborts creation quietly rather than propagating.
      return null;
    }

    createNode(elemRef, parentContext);   
    return null;
  }
  
  /**
   * Parent resolution order: the primary element of a non-diagram container first. Otherwise the
   * partition's own PARTITION_REFERENCE is used, including that partition on the diagram if it is
   * missing. With no reference at all, the default partition is the parent.
   */
  public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer parentContext) throws Exception
  {
    AMDiagram doc = (AMDiagram)parentContext.getDiagram();
    ((CmnAppContext)doc.getApplicationContext()).getModelerCache();
    
    ElementReference parentElemRef = null;
    ElementReference apER = null;
    CID parSwimlaneId = null;

    DataElement de = (DataElement)elemRef.getElementReferenced(doc.getApplicationContext());

    if (parentContext != null && !(parentContext instanceof AMDiagram))
      parentElemRef = parentContext.getPrimaryElement();
    else if (de != null && returnClassForShape(null) == AMPartition.class)
      parSwimlaneId = (CID)de.getProperty(MMPartition.PARTITION_REFERENCE);
    
    if (parentElemRef == null)
    {
      if (parSwimlaneId != null)
      {
        parentElemRef = doc.findElementByIdOnDiagram(parSwimlaneId, AMPartition.class);
        if (parentElemRef == null)
          parentElemRef = doc.includeMissingSwimlane(parSwimlaneId, AMPartition.class, true);
      }
      else
        parentElemRef = doc.getDefaultPartition().getPrimaryElement();
    }

    AMSwimlane swimlane = null;
    swimlane = new AMPartition(elemRef, parentElemRef);

    initElement(swimlane);

    return (swimlane);    
  }
  
  /**
   * Returns null when the diagram hides swimlanes. The parent is finally decided by the model's
   * partition reference, falling back to the default partition.
   */
  public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer parentContext, Point2D.Float position) throws Exception
  {
    AMDiagram doc = (AMDiagram)parentContext.getDiagram();
    if (!doc.isShowSwimlanes())
      return null;

    HitTest ht = doc.getSwimlaneHit(position);    
    DiagramShape ds = null;
    if (ht != null)
      ds = ht.getShape();
    
    CID partID = null;
    AMSwimlane swimlane;

    if (ds == null)
      swimlane = doc.getDefaultPartition();
    else
    {
      swimlane = (AMSwimlane)ds;
      partID = (CID)ds.getPrimaryElement().getReferenceID();
    }

    ElementReference erParent = swimlane.getPrimaryElement();
    
    DataElement dePart = (DataElement)elemRef.getElementReferenced(doc.getApplicationContext());
    
    CID cidParent = (CID)dePart.getProperty(MMPartition.PARTITION_REFERENCE);
    if (cidParent == null)
      erParent = doc.getDefaultPartition().getPrimaryElement();
    else
    {
      erParent = doc.findElementByIdOnDiagram(cidParent, AMPartition.class);
      if (erParent == null)
        erParent = doc.includeMissingSwimlane(cidParent, AMPartition.class, true);
    }
    
    // includeMissingSwimlane may yield nothing, in which case no node is made.
    if (erParent == null)
      return null;
    
    // initElement must run right after construction, because later steps cast getExtensionHelper()
    // to EBISwimlaneExtensionHelper.
    AMPartition parNode = new AMPartition(elemRef, erParent);
    initElement(parNode);
    
    // the return from insertSwimlaneNode is the new location of this swimlane
    
    Rectangle2D.Float extent = doc.insertSwimlaneNode(erParent);
    // The extent returned by insertSwimlaneNode is set before the shape is added, so the swimlane
    // is placed where room was made for it.
    parNode.setExtent(extent);

    // Guards against a second shape for an element the diagram already shows.
    if (!doc.containsSwimlane(elemRef))
    {
      doc.addSwimlaneShape(parNode);
    }
    
    return (parNode);
  }
  
  public MRDimension getDefaultSize(Object state) 
  {
    return (new MRDimension());
  }

  public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception
  {
    // The hub selection is updated while the element still belongs to its diagram, that is, before
    // the base removal runs.
    if (element instanceof AMPartition && (((EBISwimlaneExtensionHelper)((AMPartition)element).getExtensionHelper()).isHub()))
      ((AMDiagram)element.getDiagram()).selectHub(element.getPrimaryElement(), true);
    
    super.removeElement(element, removeTotal, removeInternal);
  }

  public boolean isRemovableFromDiagram(ShapeSet shapes) 
  {
    return (true);
  }

  /**
   * One state only. It matches createSymbolicShapes, the only create method here that builds
   * shapes.
   */
  public Object[] getShapeStates(Object diagramShortCode)
  {
    Object[] states = new Object [1];
    states[0] = "symbolic";
    return (states);
  }

  public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu popup) throws Exception
  {
    super.addPopupItems(element, context, popup);
    
    // Expand and collapse entries appear only for swimlanes with children, and only the one that
    // fits the current state is shown.
    if (((AMSwimlane)element).hasChildren(false))
    {
      if (((AMSwimlane)element).isExpanded())
        context.add(context.createMenuItem(ACT_HIDE_DESC_HIERARCHY), 2.0F);
      else
        context.add(context.createMenuItem(ACT_SHOW_DESC_HIERARCHY), 2.0F);
    }
    if (((AMSwimlane)element).canHideSwimlane())
        context.add(context.createMenuItem(ACT_HIDE_SWIMLANE), 2.0F);
    if (((AMSwimlane)element).canShowHiddenParent())
        context.add(context.createMenuItem(ACT_SHOW_HIDDEN_PARENT), 2.0F);    
  }

  protected void registerReceivers()
  {
    super.registerReceivers();
    
    // Hide and show both toggle. This works because the popup offers only the entry matching the
    // current expanded state.
    registerReceiver(ACT_HIDE_DESC_HIERARCHY, new CmdUIReceiver.Checked()
    {
      protected Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
      {
        ((AMSwimlane)item.getElement()).toggleExpandCollapse();
        return (Result.HANDLED);
      }

      protected Result onCheckedUpdateCmdUIEvent(CmdUIItem item) throws Exception 
      {
        return (Result.ENABLED);
      }
    });
    
    registerReceiver(ACT_SHOW_DESC_HIERARCHY, new CmdUIReceiver.Checked()
    {
      protected Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
      {
        ((AMSwimlane)item.getElement()).toggleExpandCollapse();
        return (Result.HANDLED);
      }

      protected Result onCheckedUpdateCmdUIEvent(CmdUIItem item) throws Exception 
      {
        return (Result.ENABLED);
      }
    });
    
    registerReceiver(ACT_HIDE_SWIMLANE, new CmdUIReceiver.Checked()
    {
      protected Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
      {
        ((AMSwimlane)item.getElement()).hideThis();
        return (Result.HANDLED);
      }

      protected Result onCheckedUpdateCmdUIEvent(CmdUIItem item) throws Exception 
      {
        return (Result.ENABLED);
      }
    });
    
    registerReceiver(ACT_SHOW_HIDDEN_PARENT, new CmdUIReceiver.Checked()
    {
      protected Result onCheckedCmdUIEvent(CmdUIItem item) throws Exception
      {
        ((AMSwimlane)item.getElement()).showParent();
        return (Result.HANDLED);
      }

      protected Result onCheckedUpdateCmdUIEvent(CmdUIItem item) throws Exception 
      {
        return (Result.ENABLED);
      }
    });
  }

  public Redactor getRedactor(DiagramView view, String type, String property)
  {
    Redactor redactor = null;
    
    // Names are edited in a multi-line editor that commits on Enter. Every other property uses the
    // base redactor.
    if (property.equals(MMModelElement.NAME.getName()))
    {
      redactor = new DefaultCacheRedactor((CmnAppContext)view.getDoc().getApplicationContext(), view, type, property)
      {
        public boolean isMultiLine()
        {
          return (true);
        }
        
        public boolean isCommitOnEnter()
        {
          return true;
        }
      };
    }
    else
      redactor = super.getRedactor(view, type, property);
    
    return (redactor);
  }

  /**
   * Reconciles the helper's hub flag with the model. toggleHub runs only when the flag and
   * areWeHub disagree, so afterwards the flag always equals areWeHub. When they already agree,
   * only the icon visibility is set.
   */
  public void loadNameFrom(BaseDiagramShape shape, IProjectCache cache, DataElement de) throws Exception
  {
    if (de == null)
      return;
    
    ((AMPartition)shape).loadTypeFrom(cache, de);
    
    ImageShape hubIcon = (ImageShape)shape.getShape(s_SHAPE_HUB_ICON);
    if (areWeHub((AMPartition)shape))
    {
      if (!((EBISwimlaneExtensionHelper)((AMPartition)shape).getExtensionHelper()).isHub())
        toggleHub((AMPartition)shape);
      else if (hubIcon != null)
        hubIcon.setVisible(true);
    }
    else if (((EBISwimlaneExtensionHelper)((AMPartition)shape).getExtensionHelper()).isHub())
      toggleHub((AMPartition)shape);
    else if (hubIcon != null)
      hubIcon.setVisible(false);

    // This runs after the hub reconciliation above, so isHub below already reflects the model.
    boolean bHasInstances = hasMultiplePartitionInstances(de);
    ImageShape instIcon = (ImageShape)shape.getShape(s_SHAPE_INSTANCES_ICON);
    if (instIcon != null)
      instIcon.setVisible(bHasInstances);
    
    AMDiagram doc = (AMDiagram)shape.getDocument();
    
    // Clear the hub selection when this hub partition has multiple instances.
    if (bHasInstances && ((EBISwimlaneExtensionHelper)((AMPartition)shape).getExtensionHelper()).isHub())
      doc.selectHub(null, false);
  }

  public void loadStereotypeFrom(BaseDiagramShape shape, IProjectCache cache, DataElement de) throws Exception
  {
  }

  public void loadOtherData(BaseDiagramShape shape, IProjectCache cache, DataElement de) throws Exception
  {
  }

  public void loadIconicData(BaseDiagramShape shape, IProjectCache cache, DataElement de) throws Exception
  {
  }

  /**
   * Every shape of this registry gets its own helper. All the casts to EBISwimlaneExtensionHelper
   * in this class depend on it.
   */
  public void initElement(BaseDiagramShape shape)
  {
    ((AMSwimlane)shape).setExtensionHelper(new EBISwimlaneExtensionHelper());
  }

  /**
   * Create the internal shapes which support the diagram shape. 
   * 
   * @param shape the owning shape.
   * @param wantedStates the state for which shapes are being created.
   * @param dynamic mark shapes dynamic.
   */
  public void createInternalShapes(BaseDiagramShape shape, int wantedStates, boolean dynamic)
  {
  }


  /**
   * Create the shapes to contain "set up" information, that is bits and pieces used to help
   * the user understand specific information contained within the data element represented by the 
   * parent diagram shape.
   * 
   * @param shape the owning shape.
   */
  public void createIconShapes(BaseDiagramShape shape)
  {
  }

  /**
   * Create all of the diagram shapes needed for the symbol state for the parent diagram shape.
   * Customization occurs at a later time.
   * @param shape the owning shape.
   */
  public void createSymbolicShapes(BaseDiagramShape shape)
  {
    ((AMSwimlane)shape).createShapes(new String [] {"nameOfShape", 
                                                   "defaultIcon", 
                                                   s_SHAPE_INSTANCES_ICON,
                                                   "expandIcon",
                                                   s_SHAPE_HUB_ICON},
                                     new String [] {"FORMATTED", 
                                                    "IMAGE", 
                                                    "IMAGE", 
                                                    "IMAGE", 
                                                    "IMAGE"},
                                     new EBISwimlaneNodeLayoutManager((DiagramNode)shape), 
                                     0);
  }

  /**
   * Create all of the diagram shapes needed for the expanded symbol state for the parent diagram shape.
   * Customization occurs at a later time.
   * @param shape the owning shape.
   */
  public void createExpandedSymbolicShapes(BaseDiagramShape shape)
  {
  }

  /**
   * Customize the diagram shapes needed for the "set up" states.
   * 
   * @param shape the parent shape.
   */
  public void customizeIconShapes(BaseDiagramShape shape)
  {
  }

  /**
   * Customize the diagram shapes needed for the symbol state for the parent diagram shape.
   * 
   * @param shape the owning shape.
   */
  public void customizeSymbolicShapes(BaseDiagramShape shape)
  {
    // The casts assume the five shapes created in createSymbolicShapes. A missing one fails at its
    // first use below.
    MutliLineTextShape swimlaneName = (MutliLineTextShape)shape.getShape("nameOfShape");
    ImageShape icon = (ImageShape)shape.getShape("defaultIcon");
    ImageShape exIcon = (ImageShape)shape.getShape("expandIcon");
    ImageShape instIcon = (ImageShape)shape.getShape(s_SHAPE_INSTANCES_ICON);
    ImageShape hubIcon = (ImageShape)shape.getShape(s_SHAPE_HUB_ICON);

    ElementReference imageRef;

    imageRef = ((AMSwimlane)shape).provideImage();
    icon.setDisplayProperty("image", new InfoTuple(imageRef, null));
    icon.notifyChange();
    icon.setVisible(true);

    // For example, the hub reference is "oracle.bm.activitymodel.AMDiagram:images/Hub.gif" of kind
    // "_CLASSIMG".
    Class cl = AMDiagram.class;
    if (s_hubIconImage == null)
      s_hubIconImage = ElementReference.createElementReference(cl.getName() + ":" + "images/Hub.gif", "_CLASSIMG");
    hubIcon.setDisplayProperty("image", new InfoTuple(s_hubIconImage, null));
    hubIcon.notifyChange();
    // The hub and instances icons start hidden. loadNameFrom and toggleHub reveal them later.
    hubIcon.setVisible(false);

    if (s_instIconImage == null)
      s_instIconImage = ElementReference.createElementReference(cl.getName() + ":" + "images/instances.gif", "_CLASSIMG");
    instIcon.setDisplayProperty("image", new InfoTuple(s_instIconImage, null));
    instIcon.notifyChange();
    instIcon.setVisible(false);

    imageRef = ((AMSwimlane)shape).provideExpandImage();
    exIcon.setDisplayProperty("image", new InfoTuple(imageRef, null));
    exIcon.notifyChange();

    // restore the graphical data of the swimlane
    ((AMSwimlane)shape).amRestoreGraphicalData();

    // now adjust the icon's visibility contextually to indicate to the user the action
    // which will occur when the user clicks on this icon
    
    if (((AMSwimlane)shape).isExpanded())
      exIcon.setVisible(false);
    else
      exIcon.setVisible(true);

    // store the icon's graphical data again

    exIcon.storeGraphicalData();
  }

  /**
   * Customize the diagram shapes needed for the expanded symbol state for the parent diagram shape.
   * @param shape the owning shape.
   */
  public void customizeExpandedSymbolicShapes(BaseDiagramShape shape)
  {
  }

  /**
   * Callback to allow things to be drawn that are not to be skewed. 
   * Implement this method to modify or add to the drawing context, or
   * to record some state to appear in the post draw.
   * @param shape the parent shape.
   * @param dc The drawing context to adjust.
   * @param selection the ShapeSet currently being drawn.
   * @return anything so long as it can be returned to the second part of this method.
   */
  public Object predraw(BaseDiagramShape shape, DrawingContext dc, ShapeSet selection)
  {
    return null;
  }
  
   /**
   * Callback to allow things to be drawn that are not to be skewed. 
   * Draws the tree hierarchy lines of the swimlane.
   * @param shape the parent shape.
   * @param dc The drawing context to adjust.
   * @param selection the ShapeSet currently being drawn.
   * @param popData the data returned by predraw.
   */
  public void postdraw(BaseDiagramShape shape, DrawingContext dc, ShapeSet selection, Object popData)
  {
    ((AMSwimlane)shape).drawTreeHierarchyLines(dc);
  }
  
 /**
   * Store the diagram shape's graphical data which must persist at the data element level, but will
   * be specific to the diagram itself.
   */
  public void storeGraphicalData(BaseDiagramShape shape)
  {
    // Writes the hub flag under diagramStateProperties keyed by the current shapeState. The map
    // for that state must already exist.
    InfoMap gMap, t_props;
    String t_state;
    
    gMap = shape.getGraphicalData();
    t_state = (String)gMap.getProperty("shapeState");
    t_props = (InfoMap)gMap.getProperty("diagramStateProperties");
    InfoMap valueProps = (InfoMap)t_props.getProperty(t_state);
    valueProps.setProperty(s_IS_HUB, new Boolean(((EBISwimlaneExtensionHelper)((AMPartition)shape).getExtensionHelper()).isHub()));
  }
  
  /**
  * Restore the diagram shape's graphical data which must persist at the data element level, but will
  * be specific to the diagram itself.
  */
  public void restoreGraphicalData(BaseDiagramShape shape)
  {
    // Reads back the flag written by storeGraphicalData. When no flag was stored, the helper keeps
    // its current value.
    InfoMap gMap, t_props;
    String t_state;

    gMap = shape.getGraphicalData();
    t_props = (InfoMap)gMap.getProperty("diagramStateProperties");
    t_state = (String)gMap.getProperty("shapeState");
    InfoMap map = (InfoMap)t_props.getProperty(t_state);
    
    Boolean isHub = (Boolean)map.getProperty(s_IS_HUB);
    
    if (isHub != null)
      ((EBISwimlaneExtensionHelper)((AMPartition)shape).getExtensionHelper()).setHub(isHub.booleanValue());
  }

  /**
   * An element that cannot be resolved is treated as having a single instance, and its stack trace
   * is printed.
   */
  public boolean hasMultiplePartitionInstances(AMPartition part)
  {
    try
    {
      DataElement de = (DataElement)part.getPrimaryElement().getElementReferenced(part.getDiagram().getApplicationContext());
      return (hasMultiplePartitionInstances(de));
    }
    catch (UnresolvedElementException urex)
    {
      Assert.printStackTrace(urex);
      return false;
    }
  }
  
  /**
   * True only when two or more partition instances reference the partition. A null list, or one
   * with zero or one entries, gives false.
   */
  private boolean hasMultiplePartitionInstances(DataElement de)
  {
    IDataElementView bmc = de.getCacheUser();
    List v = bmc.getReferencingElements(de, MMPartitionInstance.PARTITION_REFERENCE, MMPartitionInstance.TYPE$);

    if (v != null && v.size() >= 2)
      return (true); 
    else
      return (false);
  }
  
  /**
   * Flips the flag and the icon together, then lays out again because the icon's visibility
   * changes the content layout.
   */
  private void toggleHub(AMPartition part)
  {
    boolean bReset = !((EBISwimlaneExtensionHelper)part.getExtensionHelper()).isHub();
    ((EBISwimlaneExtensionHelper)part.getExtensionHelper()).setHub(bReset);
    ImageShape hubIcon = (ImageShape)part.getShape(s_SHAPE_HUB_ICON);
    if (hubIcon != null)
      hubIcon.setVisible(bReset);
    
    part.getLayoutManager().layoutContents();
  }

  /**
   * Passes the partition's current hub flag on to the diagram's hub selection.
   */
  public void hubToggle(AMPartition part) throws UnresolvedElementException 
  {
    ((AMDiagram)part.getDocument()).selectHub(part.getPrimaryElement(), ((EBISwimlaneExtensionHelper)part.getExtensionHelper()).isHub());
  }

  /**
   * The default swimlane is never the hub. Otherwise this partition is the hub only when its id
   * equals the top activity's HUB_PARTITION_REFERENCE.
   */
  public boolean areWeHub(AMPartition part) 
  {
    if (part.isDefaultSwimlane())
      return (false);

    CID hubId = findHubId(part);

    if (hubId == null)
      return (false);

    if (hubId.equals(part.getPrimaryElement().getReferenceID()))
      return (true);
    else
      return (false);
  }
  
  /**
   * Returns null when there is no diagram, the parent activity cannot be resolved or is null, or
   * no hub is set.
   */
  private CID findHubId(AMPartition part)
  {
    AMDiagram doc = (AMDiagram)part.getDiagram();
    
    if (doc != null)
    {
      try
      {
        DataElement deTopAct = (DataElement)doc.getParentActivity().getElementReferenced(doc.getApplicationContext());
        if (deTopAct == null)
          return (null);
        return ((CID)deTopAct.getProperty(MMActivity.HUB_PARTITION_REFERENCE));
      }
      catch (UnresolvedElementException urex)
      {
        return (null);
      }
    }
    
    return (null);
  }
  
  public boolean requiresNotifyChange(AMSwimlane swimlane, HashMap created, HashMap updated, HashMap deleted)
  {
    if (swimlane instanceof AMPartition)
    {
      AMDiagram doc = (AMDiagram)swimlane.getDiagram(); 
      // The hub reference lives on the parent activity, so only an update to that activity can
      // change hub status.
      if (updated.containsKey(doc.getParentActivity()))
      {
        CID hubId = findHubId((AMPartition)swimlane);
        // this swimlane is the hub if the hub id is not null and equals its id.
        // If that disagrees with the flag we have for our state, we return true to indicate that
        // we must be notified.
        
        return ((hubId != null && hubId.equals(swimlane.getPrimaryElement().getReferenceID())) ^ ((EBISwimlaneExtensionHelper)swimlane.getExtensionHelper()).isHub());
      }
    }
    
    return (false);
  }

  /**
   * The current hub partition cannot be hidden. Swimlanes that are not partitions always can.
   */
  public boolean canHideSwimlane(AMSwimlane swim)
  {
    if (swim instanceof AMPartition)
      return (!areWeHub((AMPartition)swim));
    
    return (true);
  }
  
  /**
   * The same value is returned whatever the container or list.
   */
  public int canAcceptList(DiagramElementContainer dec, InfoMap [] list)
  {
    return (RegisteredContainer.s_REPARENT_OPERATION);
  }
  
  /**
   * Order is child partitions first, then one null separator, then this partition's activity
   * nodes. The separator appears only when both groups are non-empty. For example, 2 partitions
   * and 3 activities give 6 entries, with null at index 2, so callers must accept null entries.
   */
  protected DiagramElement [] getLogicalChildren(DiagramElement element)
  {
    AMPartition part = (AMPartition)element;
    AMDiagram diagram = (AMDiagram)part.getDiagram();
    List children = new ArrayList();
    
    {
      Filter childPartitionFilter = new Filter() {
        
        public boolean accept(DiagramElement test)
        {
          // Compares by identity and assumes the swimlane panel holds only AMPartition shapes.
          return (((AMPartition)test).getParentSwimlane() == element);
        }
      };
  
      Iterator it =  (diagram.getSwimlanePanelContents()).shapes(childPartitionFilter);
      while (it.hasNext())
        children.add(it.next());
    }

    // add the activity nodes in this partition to the tree
  
    {
      Filter activityFilter = new Filter.AndFilter(
          new Filter.ClassFilter(AMActivityNode.class), new Filter() {
            
            public boolean accept(DiagramElement test)
            {
              return (((AMActivityNode)test).getSwimlaneNode() == element);
            }
          });

      Iterator it = (diagram.getShapeSet()).shapes(activityFilter);
        
      // insert a null entry between the child partitions and the activity nodes
      if (it.hasNext() && children.size() > 0)
        children.add(null);
        
      while (it.hasNext())
        children.add(it.next());
    }
    
    return ((DiagramElement[]) children.toArray(new DiagramElement[children.size()]));
  }

 /**
  * This method allows for a diagram shape to alter the parent above it.
  * 
  * @param element the current diagram shape
  * @return the diagram shape logically above it.
  */
  protected DiagramElement getLogicalParent(DiagramElement element)
  {
    AMPartition part = (AMPartition)element;
    AMDiagram diagram = (AMDiagram)part.getDiagram();
    
    // the logical parent is the parent swimlane UNLESS that is the
    // default partition

    AMSwimlane parent = part.getParentSwimlane();
    // The default partition is never shown as a logical parent, so such partitions fall back to
    // the base parent.
    if (parent != null && diagram.getDefaultPartition() != parent)
    {
      return (parent);
    }
    
    return (super.getLogicalParent(element));
  }
}
