package oracle.bm.sequence.registry;

import java.awt.Frame;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import oracle.bm.browse.SelectDialog;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.sequence.Util;
import oracle.bm.sequence.inspector.LifelineSelectedElement;
import oracle.bm.sequence.shape.SMLifeline;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMCollaboration;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMProperty;
import oracle.bm.umljava.metamodel.MMJavaClass;
import oracle.bm.umljava.metamodel.MMJavaEnum;
import oracle.bm.umljava.metamodel.MMJavaInterface;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;

/**
 * Specifies general information for Lifelineshapes.
 */
public class RLifeline
  extends CRBaseNode
{
  /**
   * Command id for attaching a classifier to the lifeline.
   */
  public static int CMD_ATTACH_CLASSIFIER = Ide.findOrCreateCmdID("DgrSeq.AttachClassifier");
  public static IdeAction ACT_ATTACH_CLASSIFIER =
    DiagramConstants.ActionUtil.createAction(CMD_ATTACH_CLASSIFIER,
                                             "oracle.bm.sequence.res.DiagramResource",
                                             "AttachClassifier", null);

  // Delegate for the above action
  public static CmdUIReceiver CUR_ATTACH_CLASSIFIER_RECEIVER = new CmdUIReceiver.Checked()
  {
    /**
     * Open up attach classifier dialog and select a classifier.
     */
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
     throws Exception
    {
      // The item's application context must be a CmnAppContext.
      CmnAppContext ac =
          (CmnAppContext)item.getApplicationContext();

      CID[] returnCIDs = SelectDialog.invoke(
        ac.getParentFrame(),
        ac.getModelerProjectContext().getProject(),
        new PartialInheritanceGraph(
          new MetaElement[]{MMClassifier.ME$},
          new MetaElement[]{MMCollaboration.ME$}, null, null), 
        false);
        
      DiagramElement de;
      // The lifeline's data element is the primary element of the top-level shape, not of a nested
      // one.
      for (de = item.getElement();
          de != null && !de.isTopLevelShape();
          de = de.getParentDiagramElement())
        ; // walk up to the top-level shape
  
      // if only one thing was selected
      if (returnCIDs.length == 1)
      {
        // Reached only when exactly one classifier was chosen. Zero or several results leave the
        // type unchanged, yet the command still reports HANDLED.
        DataElement element = (DataElement)de.getPrimaryElement().getElementReferenced(ac);
        // The chosen classifier becomes the TYPE of the represented property, the same effect as
        // dropping a classifier on the lifeline.
        DataElement property = element.getCacheUser().getReferencedElement(element, MMLifeline.REPRESENTS);
        IDataElementManager view = ac.getModelerCache();
        try
        {
          // On failure the transaction is aborted and the exception rethrown, so closeTransaction
          // is never reached for a failed change.
          view.getTransactionManager().openTransaction();
          property.setProperty(MMProperty.TYPE, returnCIDs[0]);
          view.getTransactionManager().closeTransaction();
        }
        catch(Exception ex)
        {
          view.getTransactionManager().abortTransaction();
          throw ex;
        }
      }

      return CmdUIReceiver.Result.HANDLED;
    }

    // Always enabled, even when no classifier can be chosen.
    public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
    { return CmdUIReceiver.Result.ENABLED; }
  };

  /**
   * Command id for opening the properties dialog on the associated model object.
   */
  public static int CMD_PROPERTIES_ATTACH_CLASSIFIER = Ide.findOrCreateCmdID("DgrSeq.PropertiesAttachClassifier");
  public static IdeAction ACT_PROPERTIES_ATTACH_CLASSIFIER =
    DiagramConstants.ActionUtil.createAction(CMD_PROPERTIES_ATTACH_CLASSIFIER,
                                             "oracle.bm.sequence.res.DiagramResource",
                                             "PropertiesAttachClassifier", null);
  /**
   * Command id for switching over to the source of the associated model object.
   */
  public static int CMD_EDITSOURCE_ATTACH_CLASSIFIER = Ide.findOrCreateCmdID("DgrSeq.EditSourceAttachClassifier");
  public static IdeAction ACT_EDITSOURCE_ATTACH_CLASSIFIER =
    DiagramConstants.ActionUtil.createAction(CMD_EDITSOURCE_ATTACH_CLASSIFIER,
                                             "oracle.bm.sequence.res.DiagramResource",
                                             "EditSourceAttachClassifier", null);


  /**
   * Open up the dialog to match the specified menu item. Right now we use the
   * methods on RegisteredElement defined by the registry for the attached object.
   */
  private static class OpenAttachedClassifier extends CmdUIReceiver.Checked
  {
    /**
     * True routes to editSource, false to editContents.
     */
    private boolean m_isEditSource;

    public OpenAttachedClassifier(boolean isEditSource)
    { m_isEditSource = isEditSource; }

    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem item)
      throws Exception
    {
      ElementReference classRef = getAttachedElementReference(item.getElement());
      RegisteredElement re = getAttachedRegisteredElement(item.getDiagram(), classRef);
      // The fake element stands for the attached classifier, parented to the lifeline, so the
      // classifier's registered element can act on it.
      DiagramElement de = getFakeProxyElement(item.getDiagram(), item.getElement(), classRef);
      if (m_isEditSource)
        re.editSource(item.getDiagramView().getParentFrame(), de);
      else
        re.editContents(item.getDiagramView().getParentFrame(), de);
      return CmdUIReceiver.Result.HANDLED;
    }

    public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent(CmdUIItem item)
      throws Exception
    {
      ElementReference classRef = getAttachedElementReference(item.getElement());
      RegisteredElement re = getAttachedRegisteredElement(item.getDiagram(), classRef);
      DiagramElement fakeDE = getFakeProxyElement(item.getDiagram(), item.getElement(), classRef);
      // Disabled when no classifier is attached or its registered element supports neither
      // properties nor source editing.
      if (re == null || (!re.isEditable(fakeDE) && !re.canEditSource(fakeDE)))
        return CmdUIReceiver.Result.DISABLED;
      else
        return CmdUIReceiver.Result.ENABLED;
    }
  }

  public static CmdUIReceiver CUR_PROPERTIES_ATTACH_CLASSIFIER = new OpenAttachedClassifier(false);
  public static CmdUIReceiver CUR_EDITSOURCE_ATTACH_CLASSIFIER = new OpenAttachedClassifier(true);

  /**
   * Construct a sequence lifeline registered element.
   */
  public RLifeline()
  { this(SMLifeline.class); }

  public RLifeline(Class shapeClass)
  {
    // Registered under the lifeline metaelement's name.
    super(shapeClass, MMLifeline.ME$.getName());
  }

  /**
  * Returns true. You can always remove shapes from containers.
  */
  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement el, boolean isRemoveTotal)
  { return true; }

  /**
   * Cut, paste and copy are disabled for lifelines.
   */
  public boolean isCutableFromContext(ShapeSet shapes, DiagramElement de)
  { return false; }
  public boolean isPasteable(DiagramElement de)
  { return false; }
  public boolean isCopyableFromContext(ShapeSet shapes, DiagramElement el)
  { return false; }

  /**
   * Returns "symbolic".
   */
  public Object getDefaultState ()
  { return "symbolic"; }

  /**
   * Get the default "symbolic" size of our nodes.
   */
  public MRDimension getDefaultSize(Object state)
  {
    // state must be non-null. Only "symbolic" gets the fixed 100 by 210 size; other states use the
    // superclass default.
    if (state.equals("symbolic"))
      return new MRDimension(100.0f, 210.0f);
    else
      return super.getDefaultSize(state);
  }

  /**
   * There is no default for x; y has a default when other lifelines exist.
   */
  public boolean hasDefaultCoordinate(DiagramView view, boolean isX, Object state)
  {
    // A y default exists only once some lifeline is present, so new lifelines line up with the
    // existing ones.
    if (!isX)
    {
      Iterator it = view.getContents().shapes(new Filter.ClassFilter(SMLifeline.class));
      return it.hasNext();
    }
    else
      return false;
  }

  /**
   * Get the default coordinate of where to put the lifeline in the diagram:
   * the y of the first existing lifeline.
   */
  public float getDefaultCoordinate(DiagramView view, boolean isX, Object state)
  {
    // With no lifeline in the view, next() throws NoSuchElementException. hasDefaultCoordinate
    // reports false in that case. isX is not consulted.
    Iterator it = view.getContents().shapes(new Filter.ClassFilter(SMLifeline.class));
    DiagramElement de = (DiagramElement)it.next();
    Rectangle2D.Float lifelineRect = de.getExtent(new Rectangle2D.Float());
    return lifelineRect.y;
  }

  /**
   * Complete the construction of this Lifeline, by defining its interaction and
   * represented property.
   */
  protected void middleCreateUpdate(
    IProjectCache               bmc,
    DiagramElementContainer     parentContext,
    DataElement                 createdDataElement,
    MetaElement                 me,
    Frame                       parentFrame)
    throws Exception
  {
    // attach the lifeline to the diagram's interaction.
    DataElement interaction = Util.getInteractionForDiagram(parentContext.getDiagram());
    // Assumes the diagram has an interaction; the lifeline stores its id.
    createdDataElement.setProperty(MMLifeline.INTERACTION, interaction.getId());
  
    // create property to represent the lifeline
    DataElement collaboration = Util.getCollaborationForDiagram(parentContext.getDiagram());
    // A new deferred property, owned by the diagram's collaboration, is what the lifeline
    // REPRESENTS. The attach, drop and edit commands later read or set its TYPE.
    DataElement property = bmc.createDeferredDataElement(MMProperty.ME$);
    property.setProperty(MMProperty.OWNER, collaboration.getId());
    createdDataElement.setProperty(MMLifeline.REPRESENTS, property.getId());
  }

  public void addPopupItems (DiagramElement el,
                             ContextMenu context,
                             PopupMenu args) throws Exception
  {
    // Superclass items come first, then the attach command at weight 1.0.
    super.addPopupItems(el, context, args);
    context.add(context.createMenuItem(ACT_ATTACH_CLASSIFIER), 1.0f);
  
    // Add an edit source or properties item for the attached classifier, if any.
    ElementReference classRef = getAttachedElementReference(el);
    // re is null when no classifier is attached or the diagram has no registration for its type.
    // In that case only the attach item is added.
    RegisteredElement re = getAttachedRegisteredElement(el.getDiagram(), classRef);
    if (re != null)
    {
      // Create a fake proxy element that refers to the attached classifier,
      // parented to this lifeline, so its registered element can be queried.
      DiagramElement fakeElement = getFakeProxyElement(el.getDiagram(), el, classRef);

      // Then try the edit source thing first
      if (re.canEditSource(fakeElement))
        context.add(context.createMenuItem(ACT_EDITSOURCE_ATTACH_CLASSIFIER), 1.0f);
      else if (re.isEditable(fakeElement))
        context.add(context.createMenuItem(ACT_PROPERTIES_ATTACH_CLASSIFIER), 1.0f);
    }
    // The separator is added whether or not a classifier item was.
    context.addSeparator();
  }

  /**
   * Register the action receivers for the attach classifier command.
   */
  protected void registerReceivers()
  {
    // Superclass receivers are registered first, then the three classifier commands.
    super.registerReceivers();
    registerReceiver(ACT_ATTACH_CLASSIFIER, CUR_ATTACH_CLASSIFIER_RECEIVER);
    registerReceiver(ACT_PROPERTIES_ATTACH_CLASSIFIER, CUR_PROPERTIES_ATTACH_CLASSIFIER);
    registerReceiver(ACT_EDITSOURCE_ATTACH_CLASSIFIER, CUR_EDITSOURCE_ATTACH_CLASSIFIER);
  }

  public void removeElement(DiagramElement el, boolean removeTotal, boolean removeInternal) throws Exception
  {
    // removeTotal is forced to true whatever the caller passes.
    super.removeElement(el, true, removeInternal);
  }

  /**
   * Only RLifeline itself is presentable, not its subclasses.
   */
  public boolean isPresentable()
  { return getClass() == RLifeline.class; }

  /**
   * Get the list of allowable visual states associated with the shape associated
   * with this registered element.
   */
  public Object[] getShapeStates(Object shapeCode)
  {
    // The only state, the same value getDefaultState returns.
    return new Object[]{"symbolic"};
  }
  
  //**************************************************************************
  // DROPPING A CLASSIFIER ONTO A LIFELINE
  
  /**
   * We accept dropped classifiers.
   */
  protected boolean isValidDropType(MetaElement me)
  {
    return me.isTypeOf (MMClassifier.ME$);
  }

  /**
   * If a classifier has been dropped onto a lifeline, it becomes the type of the
   * property the lifeline represents.
   */
  protected final int dropElement(
    IDataElementManager         bmc,
    DiagramElementContainer     dec,
    DiagramElementContainer     source,
    DataElement                 containerDe,
    MetaElement                 containerMe,
    DataElement                 dropDe,
    CID                         dropCID,
    int                         count,
    boolean                     isCopy,
    boolean                     isShortcut,
    boolean                     isReparent)
    throws Exception
  {
    // store the drop value in the shape's property.
    DataElement property = bmc.getReferencedElement(containerDe, MMLifeline.REPRESENTS);
    // The dropped classifier's CID becomes the property's TYPE. count, copy, shortcut and reparent
    // flags are ignored.
    property.setProperty(MMProperty.TYPE, dropCID);
    return 2;
  }

  /**
   * Classifiers dropped onto a lifeline are referenced through REPRESENTS;
   * anything else returns null.
   */
  protected MetaReference isThisOneOfMyPossibleChildren(MetaElement containerMe, MetaElement childMe)
  { return childMe.isTypeOf(MMClassifier.ME$) ? MMLifeline.REPRESENTS : null; }
  
  @Override
  public Element getSelectedElement(DiagramElement element)
  {
    // Uses LifelineSelectedElement so the inspector shows the represented property through
    // LifelineInspectable.
    return new LifelineSelectedElement(element);
  }
  
  /**
   * Get the registered element for the classifier that's attached to this lifeline.
   */
  private static RegisteredElement getAttachedRegisteredElement(
      Diagram diagram, ElementReference classRef) throws Exception
  {
    // With no classifier attached there is nothing to look up.
    if (classRef == null)
      return null;

    RegisteredElement re;
    
    // UML classifier
    re = diagram.getRegisteredDiagram().getRegisteredElement(classRef.getType());
    if (re != null)
      return re;

    return null;
  }
  
  /**
   * Get the ElementReference to the class (StructuredClassifier or Class)
   * that's attached to the lifeline.
   */
  private static ElementReference getAttachedElementReference(DiagramElement item) throws Exception
  {
    // We only support top level shapes.
    DiagramElement topLevel;
    for (topLevel = item;
         topLevel != null && !topLevel.isTopLevelShape();
         topLevel = topLevel.getParentDiagramElement())
      ; // walk up to the top-level shape

    // Only lifelines carry an attached classifier. A nested shape resolves through its top-level
    // lifeline.
    if (topLevel instanceof SMLifeline)
    {
      SMLifeline ll = (SMLifeline)topLevel;
      
      // get the name shape
      DataSlotHolder dsh =
        (DataSlotHolder)ll.getShape("nameOfShape");
      if (dsh != null)
      {
        // Slot 0 of the name shape references the element whose TYPE CID names the attached
        // classifier. A missing shape, slot reference or type yields null.
        ElementReference ref = dsh.getSlotElementReference(0);
        if (ref != null)
        {
          DataElement de = (DataElement)ref.getElementReferenced(item.getDiagram().getApplicationContext());
          CID id = (CID)de.getProperty(MMProperty.TYPE);
          if (id != null)
          {
            ElementReference classRef = null;
            // Non-Java types are referenced by their CID
            if (!((Object)id.getMetaType()).equals(MMJavaClass.ME$) &&
                !((Object)id.getMetaType()).equals(MMJavaInterface.ME$) &&
                !((Object)id.getMetaType()).equals(MMJavaEnum.ME$))
            {
              // Java classes, interfaces and enums are resolved by UML path through the JCM
              // resolver. All other types are referenced by their CID.
              classRef = oracle.bm.common.Util.makeER(id);
            } else {
              // Java types are referenced through their UML path
              classRef = JCMResolveUtil.makeER(id.getUMLPath());
            }
            return classRef;
          }
        }
      }
    }
    return null;
  }
  
  
  /**
   * Create a fake proxy element wrapping a given element reference.
   * Only getPrimaryElement(), getParentDiagramElement(), getDiagram() and
   * isDataSlot() are implemented; other methods throw NoSuchMethodError.
   */
  private static DiagramElement getFakeProxyElement(
    final Diagram diagram,
    final DiagramElement fakeParent,
    final ElementReference classRef)
  {
    // Methods are matched by name only, so every overload of these four answers the same. Pass the
    // proxy only to code that calls nothing else, or NoSuchMethodError is thrown.
    return (DiagramElement)Proxy.newProxyInstance(
      RLifeline.class.getClassLoader(),
      new Class[]{DiagramElement.class},
      new InvocationHandler()
    {
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
      {
        if (method.getName().equals("getPrimaryElement"))
          return classRef;
        else if (method.getName().equals("getParentDiagramElement"))
          return fakeParent;
        else if (method.getName().equals("getDiagram"))
          return diagram;
        else if (method.getName().equals("isDataSlot"))
          return Boolean.FALSE;
        else
          throw new NoSuchMethodError("Not stubbed");
      }
    });
  }

    @Override
    public CID convertElementReferenceToCID(ElementReference elementReference)
    {
        Object id = elementReference.getReferenceID();
        if (id instanceof JID)
        {
            // References whose id is a JID become name-based CIDs keyed by the qualified name. All
            // others use the superclass conversion.
            return CID.createNameBased(elementReference.getType(), ((JID)id).getQualifiedName());
        }
        return super.convertElementReferenceToCID(elementReference);
    }
}
