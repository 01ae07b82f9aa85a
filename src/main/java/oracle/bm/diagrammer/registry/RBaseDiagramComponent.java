package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.dropHandler.CompoundDropHandler;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.diagrammer.ui.PreferenceBridge;
import oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

/**
 * Base class for all diagram type classes. It is assumed that all of the subclasses of this
 * always have a  constructor with a single arg of type string which is the type passed into the 
 * constructor. 
 */
public class RBaseDiagramComponent extends RBaseRegisteredDiagram implements RegisteredDiagram
{
  /**
   * Key of the fallback shape that getRegisteredElement returns for unregistered types.
   */
  public static final String    s_WILDCARD          = "*";
  /**
   * The package prefix is the class name up to this marker.
   */
  public static final String    s_REGISTRYBIT       = ".registry.";
  public static final String    s_CFG_FILE          = ".cfg.";
  public static final String    s_RES_FILE          = ".res.";
  public static final String    s_DIAGRAM_PROPERTIES = "DiagramResource";

  public static Class[]         s_hintPanelParameterTypes = { String.class };
  public static String[]        s_hintPanelParameters   = { "ShapePanelNode" };

  /**
   * Values are a Class, a RegisteredElement or null. A Class is replaced by its instance on first
   * lookup in m_registeredElement only. m_registeredShape keeps the form it was registered in and
   * is used only for its keys.
   */
  private HashMap               m_registeredElement = new HashMap();
  private HashMap               m_registeredShape   = new HashMap();

  private ResourcePicker        m_diagramProperties;
  private HashMap               m_diagramComponents = new HashMap();
  private String                m_prefix;
  private List                  m_rootDropHandlers  = new ArrayList();
  private Map                   m_dropHandlersByName = new HashMap();
  private List                  m_modelBridges      = new ArrayList();
  /**
   * Each loaded flag is set so its loading step runs once.
   */
  private boolean               m_propertiesLoaded  = false;
  private boolean               m_componentsLoaded  = false;
  private boolean               m_elementsLoaded    = false;
  private boolean               m_dropHandlersLoaded = false;
  private boolean               m_modelBridgesLoaded = false;
  private String                m_propertiesLocation = null;

  /**
   * Constructor.
   * @param diagramType type must not be null
   */
  protected RBaseDiagramComponent(String diagramType, boolean presentable)
    throws MissingResourceException
  {
    super(diagramType, presentable);
    // This runs from the constructor, before any subclass constructor body.
    fillInBlanks();
  }

  private void fillInBlanks()
  {
    // fill in m_prefix
    if (m_prefix == null)
    {
      String className = getClass().getName();
      // For example, class "a.b.registry.X" gives prefix "a.b" and properties
      // "a.b.res.DiagramResource". A class name without ".registry." makes indexOf return -1 and
      // substring throws StringIndexOutOfBoundsException.
      int registryBit = className.indexOf(s_REGISTRYBIT);
      m_prefix = className.substring(0, registryBit);
    }

    // fill in properties name
    if (m_propertiesLocation == null)
    {
      // set the properties name
      m_propertiesLocation = m_prefix + s_RES_FILE + s_DIAGRAM_PROPERTIES;
    }
  }

  @Override
  public boolean isRegisteredDiagram()
  {
    return true;
  }

  @Override
  public boolean isRegisteredShape()
  {
    return false;
  }

  @Override
  public boolean isRegisteredEdge()
  {
    return false;
  }

  @Override
  public boolean isRegisteredNode()
  {
    return false;
  }

  @Override
  public boolean isRegisteredContainer()
  {
    return true;
  }

  /**
   * Pass through method.
   * @param shapeObject shape core
   * @param shortName type, cannot be null
   */
  public void registerShape(String shortName, RegisteredShape shapeObject)
  {
    registerElementImpl(shortName, shapeObject);
  }

  public void registerShape(String shortName, RegisteredShape shapeObject, boolean isPrimary)
  {
    registerElementImpl(shortName, shapeObject);
  }

  public void registerElement(String shortName, RegisteredElement shapeObject)
  {
    registerElementImpl(shortName, shapeObject);
  }

  /**
   * Register a shape.
   * @param shortName shape type for the shape, cannot be null
   * @param shapeObject shape impl can be Class, RegisteredElement, String (name to be parsed) or null.
   */
  protected void registerShape(String shortName, Object shapeObject)
  {
    registerElementImpl(shortName, shapeObject);
  }

  /**
   * Register a shape.
   * @param shortName shape type for the shape, cannot be null
   * @param shapeObject shape impl can be Class, RegisteredElement, String (name to be parsed) or null.
   */
  protected void registerShape(String shortName, Object shapeObject, boolean isPrimary)
  {
    registerElementImpl(shortName, shapeObject);
  }

  protected void registerEdge(String parentEdge, String shortName, Object shapeObject,
    boolean isPrimary)
  {
    registerEdge(parentEdge, shortName, shapeObject);
  }

  /**
   * The parent edge must already be registered, here or in getParent(). When called from
   * registerElements, m_elementsLoaded is already true, so these lookups do not recurse. With
   * assertions disabled, a parent that is not a compound edge fails at the cast below.
   */
  protected void registerEdge(String parentEdge, String shortName, Object shapeObject)
  {
    RegisteredShape parentRs = getRegisteredShape(parentEdge);

    if (parentRs == null)
    {
      parentRs = getParent().getRegisteredShape(parentEdge);
    }

    assert parentRs != null : "Cannot find parent edge";
    assert parentRs instanceof RegisteredCompoundEdge : "Parent in not type of compound egde";
    registerElementImpl(shortName, shapeObject);

    // Read back through the lookup so a Class or class name becomes the stored instance. The
    // parent then holds the same object that later lookups return.
    RegisteredShape rs = getRegisteredShape(shortName);
    assert rs != null : "Failed to register the secondary shape";
    assert rs instanceof RegisteredEdge : "Must be a registered edge";
    ((RegisteredCompoundEdge) parentRs).registerEdge((RegisteredEdge) rs);
  }

  /**
   * Load the diagram properties, once.
   * @exception MissingResourceException
   */
  public void verifyProperties() throws MissingResourceException
  {
    if (m_propertiesLoaded)
    {
      return;
    }
    // The flag is set before the bundles load. The diagram-specific bundle is passed first and the
    // shared framework bundle second.
    m_propertiesLoaded = true;
    m_diagramProperties = new ResourcePicker(getBundle(m_propertiesLocation),
      getBundle("oracle.bm.diagrammer.res.DiagramResource"));
  }

  /**
   * Verify the elements have been properly registered, called internally.
   * @exception MissingResourceException
   */
  @Override
  public void verifyElements() throws MissingResourceException
  {
    if (m_elementsLoaded)
    {
      return;
    }

    // mark as loaded before registering so nested calls return early;
    // reset if a resource is missing so a later call retries
    try
    {
      m_elementsLoaded = true;
      registerElements();
    }
    catch (MissingResourceException mre)
    {
      m_elementsLoaded = false;
      throw mre;
    }
  }

  /**
   * Subclass hook that fills the registry through the register methods. Through verifyElements it
   * runs once per successful load.
   */
  protected void registerElements()
  {
  }

  /**
   * Accepts null, a Class, a RegisteredElement or a class name String. Any other type fails the
   * String cast with ClassCastException. A null entry is stored, but lookups treat it like an
   * unknown type and fall back to the wildcard.
   */
  private void registerElementImpl(String shortName, Object shapeObject)
  {
    Object toBeStored;
    //
    //We will parse
    //
    if (shapeObject == null)
    {
      toBeStored = null;
    }
    else if (shapeObject.getClass() == Class.class)
    {
      // convert to an object.
      toBeStored = (Class) shapeObject;
    }
    else if (shapeObject instanceof RegisteredElement)
    {
      toBeStored = (RegisteredElement) shapeObject;
    }
    else
    {
      try
      {
        // A named class is loaded now but instantiated only on first lookup.
        toBeStored = Class.forName((String) shapeObject);
      }
      catch (ClassNotFoundException cnfe)
      {
        throw new IllegalStateException(shapeObject + " doesn't resolve to anything");
      }
    }

    boolean isRegisteredShape = false;
    if (toBeStored instanceof RegisteredShape)
    {
      isRegisteredShape = true;
    }
    else if (toBeStored instanceof Class)
    {
      // A Class counts as a shape if it implements RegisteredShape. This is decided without
      // instantiating it.
      isRegisteredShape = RegisteredShape.class.isAssignableFrom((Class) toBeStored);
    }
    m_registeredElement.put(shortName, toBeStored);
    if (isRegisteredShape)
    {
      m_registeredShape.put(shortName, toBeStored);
    }
  }

  /**
   * Get a resource of type bundle.
   * @param item bundle name
   * @return ResourceBundle bundle
   * @exception MissingResourceException
   */
  private ResourceBundle getBundle(String item) throws MissingResourceException
  {
    ResourceBundle defaultB;

    defaultB = BundleLoader.getBundle(item);

    return defaultB;
  }

  public boolean setDefaultCore(Diagram diagram)
  {
    // DiagramRoot must have a core provider set, or this throws NullPointerException.
    InfoMap core = getDefaultCoreProvider().getDefaultCore(this);
    if (core != null)
    {
      diagram.restoreDiagrammerPreferences(core);
    }
    // Preferences are restored only when a core exists. The result tells whether one was found.
    return core != null;
  }

  /**
   * Looks up the default core for a shape type, following string aliases.
   * @return InfoMap
   */
  public InfoMap getDefaultShapeCore(String type)
  {
    InfoMap diagramCore = getDefaultCoreProvider().getDefaultCore(this);

    if (diagramCore == null)
    {
      return null;
    }

    Object object = type;
    // A String value names another key, so "A" -> "B" -> InfoMap resolves "A" to that InfoMap. A
    // missing key yields null. Names must not form a cycle, or this never ends. A final value that
    // is neither String nor InfoMap throws ClassCastException.
    do
    {
      object = diagramCore.get((String) object);
    }
    while (object instanceof String);
    return (InfoMap) object;
  }

  public boolean isManagingOwnCores()
  {
    return false;
  }

  public CoreProvider getDefaultCoreProvider()
  {
    return DiagramRoot.getDefaultCoreProvider();
  }

  public PreferenceBridge getPreferenceBridge()
  {
    return null;
  }

  /**
   * This call would be made to make sure what the diagrammer is doing is okay. 
   * @param shape shape to remove
   * @param removeTotal is full removal being requested
   */
  public void removeElement(DiagramElement shape, boolean removeTotal) throws Exception
  {
    throw new IllegalStateException("No implemented for diagrams");
  }

  /**
   * This call would be made to make sure what the diagrammer is doing is okay. 
   * @param shape shape to remove
   * @param removeTotal is full removal being requested
   */
  public void removeElement(DiagramElement shape, boolean removeTotal, boolean removeInternal)
    throws Exception
  {
    throw new IllegalStateException("No implemented for diagrams");
  }

  /**
   * This call would be made to make sure what the diagrammer is doing is okay. 
   * @param context
   * @param elem
   * @param destroy
   * @return boolean false
   */
  public boolean isRemovableFromContext(ShapeSet context, DiagramElement elem, boolean destroy)
  {
    return false;
  }

  /**
  * This will prevent shape types like those not desired to be show from destroying the users context.
  */
  public boolean canShowShapeTypeButNotReallyInterested(String shapeType)
  {
    // Loads the registrations first so the check sees every registered shape.
    verifyElements();
    return m_registeredShape.containsKey(shapeType);
  }

  /**
   * Whether the given shape type is registered for this diagram.
   */
  public boolean areYouReallyInterested(String shapeType)
  {
    verifyElements();
    return m_registeredShape.containsKey(shapeType);
  }

  public Object getProperty(String name)
  {
    verifyProperties();
    // A type-qualified entry takes precedence over the plain name.
    String string = m_diagramProperties.getStringResource(getType(), name);
    if (string != null)
    {
      return string;
    }

    return m_diagramProperties.getStringResource(name);
  }

  public ResourcePicker getDiagramResource()
  {
    verifyProperties();
    return m_diagramProperties;
  }

  public String getPackagePrefix()
  {
    return m_prefix;
  }

  public RegisteredShape getRegisteredShape(String shapeType)
  {
    RegisteredElement re = getRegisteredElement(shapeType);
    // Decided by the element's own isRegisteredShape, not by m_registeredShape.
    return (re != null && re.isRegisteredShape()) ? (RegisteredShape) re : null;
  }

  public RegisteredElement getRegisteredElement(String elementType)
  {
    verifyElements();
    Object item = m_registeredElement.get(elementType);

    // Unknown types fall back to the wildcard shape. The wildcard itself is not looked up again,
    // so this cannot recurse.
    if (item == null && !elementType.equals(s_WILDCARD))
    {
      return getRegisteredShape(s_WILDCARD);
    }
    else if (item instanceof RegisteredElement)
    {
      return (RegisteredElement) item;
    }
    else if (item instanceof Class)
    {
      try
      {
        Class target = (Class) item;
        // Replacing the Class keeps one instance per type for this diagram. On failure null is
        // returned and the Class stays, so the next lookup retries.
        RegisteredElement instance = (RegisteredElement) target.newInstance();
        m_registeredElement.put(elementType, instance);
        return instance;
      }
      catch (Throwable th)
      {
        // Very common it they have not registered the shapes.
        th.printStackTrace();
      }
    }

    if (item == null && elementType.equals(s_WILDCARD))
    {
    }

    return null;
  }

  public RegisteredElement getRegisteredElementForTemplate(URL template)
  {
    return null;
  }

  /**
   * Return an iterator.
   * @return Iterator
   */
  public Iterator getRegisteredShapeTypes()
  {
    verifyElements();
    return m_registeredShape.keySet().iterator();
  }

  @Override
  public Set getRegisteredShapeTypeSet()
  {
    // Unlike getRegisteredShapeTypes, this does not load registrations first. It is a live key
    // view and stays empty until elements are loaded.
    return m_registeredShape.keySet();
  }

  @Override
  public String toString()
  {
    StringBuffer buf = new StringBuffer("RegisteredDiagram[type=");
    buf.append(getType());
    buf.append(", shapes=");
    // Counts all registered elements, not only shapes.
    buf.append(m_registeredElement.size());
    buf.append("]");
    return buf.toString();
  }

  /**
    * @see DiagramElementContainer#canAcceptList(DiagramElementContainer, ElementReference[], boolean)
    */
  public int canAcceptList(DiagramElementContainer dec, ElementReference[] list,
    boolean defaultOperator)
  {
    return 0;
  }

  /**
    * @see DiagramElementContainer#canAcceptList(DiagramElementContainer, InfoMap[], boolean)
    */
  public int canAcceptList(DiagramElementContainer dec, InfoMap[] list, boolean defaultOperator)
  {
    verifyElements();

    // Returns on the first entry whose primary type is a registered shape. Returns 0 when none is,
    // including for an empty list.
    for (int counter = 0; counter < list.length; counter++)
    {
      ElementReference ref = getPrimaryReference(list[counter]);
      if (canShowShapeTypeButNotReallyInterested(ref.getType()))
      {
        if (defaultOperator)
        {
          return 2;
        }
        else
        {
          return 6;
        }
      }
    }

    return 0;
  }

  /**
   * @see DiagramElementContainer#dropList(Frame, DiagramElementContainer, DiagramElementContainer, ElementReference[], Point2D.Float, boolean, boolean, boolean)
    */
  public boolean dropList(Frame modalContext, DiagramElementContainer containerContext,
    DiagramElementContainer source, ElementReference[] list, Point2D.Float pointLP, boolean isCopy,
    boolean isShortcut, boolean isReparent)
  {
    return false;
  }

  /**
   * @see DiagramElementContainer#dropList(Frame, DiagramElementContainer, DiagramElementContainer, InfoMap[], Point2D.Float, boolean, boolean, boolean)
    */
  public boolean dropList(Frame modalContext, DiagramElementContainer containerContext,
    DiagramElementContainer source, InfoMap[] list, Point2D.Float pointLP, boolean isCopy,
    boolean isShortcut, boolean isReparent)
  {
    // for now, we know that we're going to be storing all elements
    ((Diagram) containerContext).createShapesFromInfo(list, true, pointLP);
    // containerContext must be a Diagram, or the cast above throws ClassCastException.
    return true;
  }

  public Object getPreferencesUI()
  {
    assert false : "Invalid code path";
    return null;
  }

  public Object getPreferencesUIForDiagram()
  {
    return DiagrammerOptionsPanel.PanelContentHandler.class;
  }

  protected void registerDropHandlers()
  {

  }

  protected final void registerDropHandler(String name, DropHandler handler)
  {
    m_dropHandlersByName.put(name, handler);
    m_rootDropHandlers.add(handler);
  }

  protected final void registerDropHandler(String parentDropHandler, String name,
    DropHandler handler)
  {
    // Looked up here first, then in getParent(). During registerDropHandlers the loaded flag is
    // already set, so this lookup does not recurse. Child handlers are not added to the root list,
    // so they are reachable only by name and through their parent.
    DropHandler parentDh = getRegisteredDropHandler(parentDropHandler);

    if (parentDh == null)
    {
      parentDh = getParent().getRegisteredDropHandler(parentDropHandler);
    }

    assert parentDh instanceof CompoundDropHandler : "Parent is not type of compound drop handler";
    // With assertions disabled, a non-compound parent still gets the name registered but the
    // handler is not attached.
    m_dropHandlersByName.put(name, handler);
    if (parentDh instanceof CompoundDropHandler)
    {
      ((CompoundDropHandler) parentDh).registerDropHandler(handler);
    }
  }

  /**
   * Returns the root drop handlers, registering them on first use.
   */
  public DropHandler[] getRegisteredDropHandlers()
  {
    if (!m_dropHandlersLoaded)
    {
      // Set before registering so nested lookups from registerDropHandler do not re-run
      // registration.
      m_dropHandlersLoaded = true;
      registerDropHandlers();
    }
    // Returns a new array each call. Changes to it do not affect the registry.
    return (DropHandler[]) m_rootDropHandlers.toArray(new DropHandler[m_rootDropHandlers.size()]);
  }

  public DropHandler getRegisteredDropHandler(String symbolicName)
  {
    if (!m_dropHandlersLoaded)
    {
      m_dropHandlersLoaded = true;
      registerDropHandlers();
    }
    return (DropHandler) m_dropHandlersByName.get(symbolicName);
  }

  /* (non-Javadoc)
   * @see oracle.bm.diagrammer.registry.RegisteredDiagram#registerDeepCopy(oracle.bm.diagrammer.util.DeepCopyFacility)
   */
  public void registerDeepCopy(DeepCopyFacility dFacility)
  {
  }

  protected void registerModelBridges()
  {
  }

  protected final void registerModelBridge(ModelBridge handler)
  {
    // Only valid inside registerModelBridges, before the loaded flag is set.
    assert !m_modelBridgesLoaded : "Cannot register a model bridge now";
    m_modelBridges.add(handler);
  }

  public ModelBridge[] getRegisteredModelBridges()
  {
    if (!m_modelBridgesLoaded)
    {
      registerModelBridges();
      // Must be set after registerModelBridges, or every registerModelBridge call inside it would
      // fail the assertion.
      m_modelBridgesLoaded = true;
    }
    return (ModelBridge[]) m_modelBridges.toArray(new ModelBridge[m_modelBridges.size()]);
  }

}
