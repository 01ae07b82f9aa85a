/*
 * Combines several registered diagram components into one diagram registration. Components are
 * appended through registerDiagramComponent. Many queries either merge the answers of every
 * component (shape types, versions, action items, property data) or return the first non-null
 * answer. Element and drop handler lookups walk the components backwards, so later registrations
 * win. Resource properties, element sets and component classes load lazily on first use behind
 * flags, so repeat calls return early. New diagrams and interaction views are built by reflection
 * from classes found through getComponent, and each new diagram receives its components' change
 * listeners.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JMenu;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.property.DiagramProperties;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.ui.PreferenceBridge;
import oracle.bm.diagrammer.ui.diagrammer.DiagramOptionsPanel;
import oracle.bm.diagrammer.ui.diagrammer.DiagrammerOptionsPanel;
import oracle.bm.diagrammer.ui.shape.BaseNavigable;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.util.MultiplexResourceBundle;
import oracle.bm.util.ResourcePicker;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.MenuManager;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

//
//  Composite diagram has list of registered diagrams
//
//
/**
 * This class allows multiple diagram extensions to add "pieces" of functionality
 * to the currently displayed diagram.
 *
 */
public class RCompositeDiagram extends RBaseRegisteredDiagram implements RegisteredDiagramAddin  {

// ---    static finals    ----------------------------------------------------

  public static final String s_WILDCARD = "*";

  /**
   * Marker searched for in the concrete class name when no prefix is given; the text before it
   * becomes the package prefix.
   */
  public static final String s_REGISTRYBIT = ".registry.";
  public static final String s_CFG_FILE = ".cfg.";
  /**
   * Joined with the prefix and s_DIAGRAM_PROPERTIES to form the default resource bundle name, e.g.
   * prefix "a.b" gives "a.b.res.DiagramResource".
   */
  public static final String s_RES_FILE = ".res.";
  public static final String s_DIAGRAM_PROPERTIES = "DiagramResource";

  /**
   * Parameter-type arrays matching the constructor signatures looked up reflectively by
   * createInteractionView and createNewDiagram; each is built on first request.
   */
  private static Class[]  s_viewParameters = null;
  private static Class[]  s_diagramParameters;
  private static Class[]  s_diagramGenericParameters;

  /**
   * Signature of the view constructor: a single Diagram argument.
   */
  private static final Class[] getViewParameters() {
    if (s_viewParameters == null) {
      s_viewParameters = new Class[] {Diagram.class};
    }
    return s_viewParameters;
  }

  /**
   * Signature (AppContext, String) for diagram constructors that take a context and a name.
   */
  public static final Class[] getDiagramParameters() {
    if (s_diagramParameters == null) {
      s_diagramParameters = new Class[] {AppContext.class, String.class};
    }
    return s_diagramParameters;
  }

  /**
   * Signature (AppContext, String, String); createNewDiagram looks up this constructor on the
   * diagram class.
   */
  public static final Class[] getDiagramGenericParameters() {
    if (s_diagramGenericParameters == null) {
      s_diagramGenericParameters = new Class[] {AppContext.class, String.class, String.class};
    }
    return s_diagramGenericParameters;
  }


  // -----------------------------------------------------------------------------


  //
  // Parameter types and values for creating the hint panel dynamically.
  //

  public static Class[] s_hintPanelParameterTypes =
                            { String.class };
  /**
   * Argument values matching s_hintPanelParameterTypes, one String per declared type.
   */
  public static String[] s_hintPanelParameters =
                            { "ShapePanelNode"};


// -----    local fields   ---------------------------------------------------

  //
  //  Data table of resource
  //

  private ResourcePicker m_diagramProperties;
  /**
   * Maps a component name to either a Class or a class-name String; getComponent replaces a String
   * with its resolved Class on first lookup.
   */
  private HashMap m_diagramComponents = new HashMap();
  /**
   * Union of the shape types of all components, filled once by verifyElements and returned
   * directly by the shape-type getters.
   */
  private Set m_combinedShapeSet = new HashSet();

  /**
   * Number of filled slots in m_registeredDiagramComponents; only indices below this count are
   * read anywhere.
   */
  private int m_registeredDiagramComponentCount = 0;
  /**
   * Fixed capacity of 20; registering a 21st component throws ArrayIndexOutOfBoundsException
   * because the array never grows.
   */
  private RegisteredDiagram[] m_registeredDiagramComponents =
    new RegisteredDiagram[20];
  private String m_prefix;

  //
  //  export info
  //

  private List m_toolBarDefault = new ArrayList();
  /**
   * Maps a toolbar page name to its String[] of shape types, filled by registerToolBar.
   */
  private Map m_toolBarMap = new HashMap();


  //
  //  Interface property information
  //

  private PropertyInfo[] m_propertyData;
  /**
   * Load-once flags for verifyProperties, verifyElements and verifyComponents.
   */
  private boolean m_propertiesLoaded = false;
  private boolean m_elementsLoaded = false;
  private boolean m_componentsLoaded = false;
  /**
   * Set after the first addMenuItems call so components add their menu items only once.
   */
  private boolean m_menuItemsDone;
  //
  //  Properties location
  //

  private String m_propertiesLocation = null;
  /**
   * Sorted, deduplicated versions of all components; a zero-length array records "already
   * computed, none found".
   */
  private ComponentVersion[] m_cachedVersionData = null;


  // ------  member methods --------------------------------------------------


  /**
   * @throws java.util.MissingResourceException is thrown if a dependency is not
   * found.
   * @param diagramType is a string that represents the name of this diagram
   */
  protected RCompositeDiagram(String diagramType)
    throws MissingResourceException  //WARN - this throws runtime exception
  {
    // Delegates with isPresentable true, so a prefix and a properties location are derived from
    // the class name.
    this(diagramType, true);
  }


  /**
   * @throws java.util.MissingResourceException is thrown if a dependency is not
   * found.
   * @param isPresentable is a boolean that indicates if the user  would
   * ordinarily get info about this kind of diagram
   * @param diagramType is a string that represents the name of this diagram
   */
  protected RCompositeDiagram(String diagramType, boolean isPresentable)
    throws MissingResourceException //WARN - this throws runtime exception
  {
    super(diagramType, isPresentable);
    // Assigned here because the field is final and this constructor has no synthetic flag
    // parameter.
    this.m_isSynthetic = false;
    // Runs after the fields are set so that only missing values are derived.
    fillInBlanks();
  }

  /**
   * @param diagramType the string to be used as the display name for
   * this RegisteredDiagram
   * @param prefix the prefix to the package
   * @param diagramProperties a string that represents the name of the
   * ResourcePicker (can be null)
   * @param isPresentable a boolean indicating whether this RegisteredDiagram
   * should be considered for end-user access facilities such as splash panels,
   * the Overview panel, etc.
   */
  public RCompositeDiagram(String diagramType,
                    String prefix, String diagramProperties,
                    boolean isPresentable)
  {
    // Passes isSynthetic false, so a top-level instance advertises the common diagram properties
    // in getPropertyData.
    this(diagramType, prefix, diagramProperties, isPresentable, false);
  }

  /**
   * @param diagramType the string to be used as the display name for
   * this RegisteredDiagram
   * @param prefix the prefix to the package. Can be null.
   * @param diagramProperties a string that represents the name of the
   * ResourcePicker (can be null).
   * @param isPresentable a boolean indicating whether this RegisteredDiagram
   * should be considered for end-user access facilities such as splash panels,
   * the Overview panel, etc.
   * @param isSynthetic flag distinguishing "real" diagram extensions
   * from "synthesized" ones. No common diagram properties are
   * advertised for synthetic extensions.
   */
  public RCompositeDiagram(String diagramType,
                           String prefix,
                           String diagramProperties,
                           boolean isPresentable,
                           boolean isSynthetic) {
    super(diagramType, isPresentable);
    this.m_isSynthetic = isSynthetic;
    this.m_prefix = prefix;
    this.m_propertiesLocation = diagramProperties;
    // Fills in the prefix or properties location only where the caller passed null.
    fillInBlanks();
  }

  //
  //  Derives the prefix and properties location when they were not given
  //

  private void fillInBlanks() {
    // For class "x.y.registry.ZDiagram", indexOf finds ".registry." at 3, so the prefix becomes
    // "x.y". A class name without the marker gives -1 and substring throws
    // StringIndexOutOfBoundsException.
    if (m_prefix == null) {
      //
      //  We pick the prefix off the subclass name up to the registry bit
      //
      String className = this.getClass().getName();
      int registryBit = className.indexOf(s_REGISTRYBIT);
      m_prefix = className.substring(0, registryBit);
    }

    if (m_propertiesLocation == null) {
      // With prefix "x.y" this yields "x.y.res.DiagramResource", later loaded by verifyProperties.
      m_propertiesLocation = m_prefix + s_RES_FILE + s_DIAGRAM_PROPERTIES;
    }
  }


// ---  methods implemented of RegisteredDiagram below -----------------------



  /**
   * Builds the complete version list from each of the subcomponents on
   * demand and caches it. The list is sorted. If the diagram has no
   * component versions, returns null.
   */
  @Override
  public ComponentVersion[] getDiagramVersionData() {
    if (m_cachedVersionData == null) {
      // A HashSet removes versions reported by more than one component, going by ComponentVersion
      // equality.
      Set s = new HashSet(5 * 17);
      getDiagramVersionDataImpl(this, s);
      if (s.isEmpty()) {
        // Caching an empty array rather than null stops later calls from walking the components
        // again when none report versions.
        m_cachedVersionData = new ComponentVersion[0];
      }
      else {
        List tmp = new ArrayList(s.size());
        tmp.addAll(s);
        // Sorting relies on ComponentVersion being Comparable; the sorted order is what callers
        // receive.
        Collections.sort(tmp);
        m_cachedVersionData = (ComponentVersion[])tmp.toArray(new ComponentVersion[tmp.size()]);
      }
    }
    
    // Callers get null, not an empty array, when no component has versions.
    if (m_cachedVersionData.length == 0) {
      return null;
    }
    else {
      return m_cachedVersionData;
    }
  }

  //
  //  Collects the version data of each registered component into the set
  //

  private void getDiagramVersionDataImpl(RCompositeDiagram rd, Set s) {
    // Visits only the direct components; a nested composite contributes through its own
    // getDiagramVersionData, which collects its children in turn.
    for (int i = 0; i < rd.m_registeredDiagramComponentCount; i++) {
      RegisteredDiagram tmp = rd.m_registeredDiagramComponents[i];
      ComponentVersion[] versions = tmp.getDiagramVersionData();
      if (versions != null) {
        for (int v = 0; v < versions.length; v++) {
          s.add(versions[v]);
        }
      }
    }
  }


  @Override
  public boolean isRegisteredDiagram() {
    return true;
  }

  @Override
  public boolean isRegisteredShape() {
    return false;
  }

  @Override
  public boolean isRegisteredEdge() {
    return false;
  }

  @Override
  public boolean isRegisteredNode() {
    return false;
  }

  @Override
  public boolean isRegisteredContainer() {
    return true;
  }


  /**
   * Assumes that fewer components are registered than the component
   * array can hold.
   *
   */
  @Override
  public void registerDiagramComponent(RegisteredDiagram rd) {
    // Sets the back pointer before storing, so a component sees this composite as its parent;
    // getPropertyData uses getParent() to tell nested diagrams from top-level ones.
    rd.setParent(this);
    m_registeredDiagramComponents[m_registeredDiagramComponentCount++] = rd;
  }

  /**
   * Assumes that fewer components are registered than the component
   * array can hold. No parent backpointer is set.
   */
  @Override
  public void registerDiagramComponentFor(RegisteredDiagram rd) {
    // Stores the component without calling setParent, so it keeps whatever parent it already had.
    m_registeredDiagramComponents[m_registeredDiagramComponentCount++] = rd;
  }

  public void verifyProperties()
            throws MissingResourceException
  {
    // The flag is set before any bundle loads, so a nested call made while loading returns at
    // once.
    if (m_propertiesLoaded) return;

    m_propertiesLoaded = true;
    MultiplexResourceBundle mrb = MultiplexResourceBundle.getBundle();
    // Bundles are added in order: this diagram's own bundle first, then each component's resource
    // in registration order.
    mrb.addBundle(this.getBundle(m_propertiesLocation));
    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      mrb.addBundle(rd.getDiagramResource());
    }
    // Lookups go through the multiplexed bundle, with the shared diagrammer DiagramResource bundle
    // passed as the second argument.
    m_diagramProperties = new ResourcePicker (mrb,
                                              getBundle("oracle.bm.diagrammer.res.DiagramResource"));
  }


  @Override
  public void verifyElements()
            throws MissingResourceException
  {
    if (m_elementsLoaded) return;

    m_elementsLoaded = true;

    // Each component verifies its own elements before its shape-type set is merged, so the union
    // reflects fully loaded components.
    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      rd.verifyElements();
      m_combinedShapeSet.addAll(rd.getRegisteredShapeTypeSet());
    }

    m_elementsLoaded = true;

  }

  protected void registerElements() {
    // override if desired
  }

  private ResourceBundle getBundle(String item)
    throws MissingResourceException //WARN - this throws runtime exception
  {

    // Delegates to BundleLoader, which raises MissingResourceException when the bundle cannot be
    // found.
    ResourceBundle defaultB = 
      BundleLoader.getBundle(item);
      return defaultB;

  }

  @Override
  public Diagram createNewDiagram(AppContext context, String type, String name)
    throws Exception
  {

    Class diagramClass;
    Object nodeNew;

    // The diagram class comes from the component registry, searching this composite's map first
    // and then its components; a missing entry yields null and getConstructor then fails.
    diagramClass = getComponent("classForDiagram");

    boolean alternate = false;

    // Looks up the three-argument (AppContext, String, String) constructor and marks the alternate
    // path, so the call below passes the type and a null third argument.
    Constructor cons =
      diagramClass.getConstructor(RCompositeDiagram.getDiagramGenericParameters());
      alternate = true;

    nodeNew = null;
    try {
      if (alternate) {
        nodeNew = cons.newInstance(new Object[] {context, type, null});
      }
      else {
        nodeNew = cons.newInstance(new Object[] {context, name});
      }
    }
    catch (InvocationTargetException ite) {
      // An exception thrown inside the constructor is unwrapped and rethrown as itself; an Error
      // cause is rethrown still wrapped in InvocationTargetException.
      ite.printStackTrace();
      if (ite.getTargetException() instanceof Exception) {
        throw(Exception) ite.getTargetException();
      }
      else {
        throw ite;
      }
    }

    //
    //  Handle diagram listeners
    //

    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      // Each component may supply a listener; the new diagram registers every non-null one, in
      // registration order.
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      DiagramChangeListener l = rd.createDiagramChangeListener();
      if (l != null) {
        ((Diagram) nodeNew).addDiagramChangeListener(l);
      }
    }

    return (Diagram) nodeNew;
  }

  @Override
  public Diagram createNewDiagram(AppContext context,
                                  ElementReference[] list,
                                  ElementReference parentDiagramObject)
  {
    return null;
  }

  @Override
  public Diagram createNewDiagram(AppContext context,
                                  ElementReference parentDiagramObject)
  {
    return null;
  }

  @Override
  public Diagram createDiagram(AppContext context,
                               ElementReference diagramStorageObject)
  {
    return null;
  }

  @Override
  public Diagram loadDiagram(AppContext context,
                             ElementReference diagramStorageObject)
  {
    return null;
  }

  @Override
  public boolean setDefaultCore(Diagram diagram) {

    // This diagram's own default core takes precedence. Only when it has none are the components
    // asked, and the first that applies a core ends the search.
    InfoMap core = getCore();
    if (core == null) {
      for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
        if (m_registeredDiagramComponents[i].setDefaultCore(diagram)) {
          return true;
        }
      }
    }

    if (core != null) {
      // Only reached with a non-null core, which restores the diagram's preferences from this
      // diagram's own defaults.
      diagram.restoreDiagrammerPreferences(core);
    }

    // False means neither this diagram nor any component had a default core.
    return core != null;
  }

  @Override
  public InfoMap getDefaultShapeCore(String shapeType) {
    // This diagram's own core map is tried first; components are asked in registration order only
    // if the type is not found there.
    InfoMap object = getCore(shapeType);

    if (object == null) {
      for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
        object = m_registeredDiagramComponents[i].getDefaultShapeCore(shapeType);
        if (object != null) {
          break;
        }
      }
    }

    // The check runs only with assertions enabled; otherwise a null core is returned to the
    // caller.
    assert object != null : "Cannot find default core for shape " + shapeType +
    ", is your defaults.xml correct?";

    return object;
  }


  protected InfoMap getCore(String shapeType) {
    // Returns null when the provider has no defaults for this diagram.
    InfoMap diagramCore = getDefaultCoreProvider().getDefaultCore(this);

    if (diagramCore == null) {
      return null;
    }

    // String entries are aliases to other keys; follow them to the core
    Object object = (Object) shapeType;
    // With entries "A" to "B" and "B" to a map, looking up "A" returns "B", loops once, then
    // returns the map for "B". A missing key yields null and ends the loop. Aliases must not form
    // a cycle, or the loop never finishes.
    do {
      object = diagramCore.get((String) object);
    } while (object instanceof String);
    return (InfoMap) object;
  }

  protected InfoMap getCore() {
    return getDefaultCoreProvider().getDefaultCore(this);
  }


  @Override
  public boolean isManagingOwnCores() {
    return false;
  }

  @Override
  public CoreProvider getDefaultCoreProvider(){
    // Every composite shares the root provider rather than keeping its own.
    return DiagramRoot.getDefaultCoreProvider();
  }

  protected PreferenceBridge m_preferenceBridge;

  @Override
  public PreferenceBridge getPreferenceBridge() {
    if (m_preferenceBridge == null) {
      // Built on first request and then reused; subclasses may assign m_preferenceBridge first to
      // supply their own bridge.
      m_preferenceBridge = new DefaultPreferenceBridge();
    }
    return m_preferenceBridge;
  }

  @Override
  public DiagramView createInteractionView(Diagram diagram)
    throws Exception
  {
    Class viewClass = getComponent("classForInteractionView");
    // The view class must declare a public constructor taking a single Diagram.
    Constructor cons = viewClass.getConstructor(getViewParameters());
    Object viewNew = null;
    try {
      viewNew = cons.newInstance(new Object[] {diagram});
    }
    catch (InvocationTargetException ite) {
      // Both the wrapper and its cause are printed before the cause is rethrown, with the same
      // unwrapping as createNewDiagram.
      ite.printStackTrace();
      ite.getTargetException().printStackTrace();
      if (ite.getTargetException() instanceof Exception) {
        throw(Exception) ite.getTargetException();
      }
      else {
        throw ite;
      }
    }
    return (DiagramView) viewNew;
  }

  @Override
  public PageView createView(Diagram diagram) {
    throw new IllegalStateException("Don't call this method, not implemented");
  }

  @Override
  public void removeElement(DiagramElement shape, boolean removeTotal)
    throws Exception
  {
    throw new IllegalStateException("No implemented for diagrams");
  }

  @Override
  public void removeElement(DiagramElement shape, boolean removeTotal,
                            boolean removeInternal)
    throws Exception
  {
    throw new IllegalStateException("No implemented for diagrams");
  }

  @Override
  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element,
                                        boolean destroy) {
    return false;
  }

  @Override
  public boolean canShowShapeTypeButNotReallyInterested(String shapeType) {
    // Elements are loaded first, then the answer is true if any component reports true.
    verifyElements();
    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      if (rd.canShowShapeTypeButNotReallyInterested(shapeType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean areYouReallyInterested(String shapeType) {
    verifyElements();
    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      if (rd.areYouReallyInterested(shapeType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public Object getProperty(String name) {
    verifyProperties();
    // Resolution order: the key qualified by this diagram's type, then the bare key in the merged
    // bundles, then each component in registration order. Null means no source had it.
    Object string = m_diagramProperties.getStringResource(getType(), name);
    if (string == null) {
      string = m_diagramProperties.getStringResource(name);
    }
    if (string != null) {
      return string;
    }

    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      if ((string = rd.getProperty(name)) != null) {
        return string;
      }
    }
    return string;
  }

  @Override
  public String getPackagePrefix() {
    return m_prefix;
  }

  @Override
  public RegisteredShape getRegisteredShape(String shapeType) {
    // Null both when no component knows the type and when the element found is not a shape.
    RegisteredElement re = getRegisteredElement(shapeType);
    if (re != null && re.isRegisteredShape()) {
      return (RegisteredShape) re;
    }
    return null;
  }

  //
  //  Later registered components take precedence
  //

  @Override
  public RegisteredElement getRegisteredElement(String elementType) {
    verifyElements();
    // Walks from the last registered component down, so a later component's element of the same
    // type shadows an earlier one.
    for (int i = m_registeredDiagramComponentCount - 1; i >= 0; i--) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      RegisteredElement re;
      if ((re = rd.getRegisteredElement(elementType)) != null) {
        return re;
      }
    }
    return null;
  }

  @Override
  public RegisteredElement getRegisteredElementForTemplate(URL template) {
    verifyElements();
    // Same last-registered-first order as getRegisteredElement.
    for (int i = m_registeredDiagramComponentCount - 1; i >= 0; i--) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      RegisteredElement re;
      if ((re = rd.getRegisteredElementForTemplate(template)) != null) {
        return re;
      }
    }
    return null;
  }

  @Override
  public Set getRegisteredShapeTypeSet() {
    verifyElements();
    // Returns the live combined set, so changes a caller makes to it are visible to this
    // composite.
    return m_combinedShapeSet;
  }

  @Override
  public Iterator getRegisteredShapeTypes() {
    verifyElements();
    return m_combinedShapeSet.iterator();
  }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer("RCompositeDiagram[type=");
    buf.append(getType());
    buf.append("]");
    return buf.toString();
  }

  public int canAcceptList(DiagramElementContainer dec,
                           ElementReference[] list,
                           boolean defaultOperator) {
    return 0;
  }

  @Override
  public int canAcceptList(DiagramElementContainer dec,
                           InfoMap[] list,
                           boolean defaultOperator) {
    verifyElements();
    // The first element whose primary reference type some component can show decides the result: 2
    // with the default operator, 6 without. Otherwise the result is 0, including for an empty
    // list.
    for (int counter = 0; counter < list.length; counter++) {
      ElementReference ref = getPrimaryReference(list[counter]);
      if (canShowShapeTypeButNotReallyInterested(ref.getType())) {
        if (defaultOperator) {
          return 2;
        }
        return 6;
      }
    }
    return 0;
  }

  public boolean dropList(Frame modalContext,
                          DiagramElementContainer containerContext,
                          DiagramElementContainer source,
                          ElementReference[] list,
                          Point2D.Float pointLP,
                          boolean isCopy,
                          boolean isShortcut,
                          boolean isReparent) {
    return false;
  }

  @Override
  public boolean dropList(Frame modalContext,
                          DiagramElementContainer containerContext,
                          DiagramElementContainer source,
                          InfoMap[] list,
                          Point2D.Float pointLP,
                          boolean isCopy,
                          boolean isShortcut,
                          boolean isReparent) {
    int length = list.length;
    boolean create = !isCopy && !isShortcut;
    ((Diagram) containerContext).createShapesFromInfo(list, true, pointLP);
    return true;
  }

  @Override
  public Object getPreferencesUI() {
    PreferenceBridge pb = getPreferenceBridge();
    // The handler class must have a public (String, String, boolean) constructor; it is called
    // with this diagram's type, the diagram NLS key and true.
    Class diagramHandlerClazz = (Class) getPreferencesUIForDiagram();
    try {
      Constructor fac = diagramHandlerClazz.getConstructor(
        new Class[] {String.class, String.class, boolean.class});
      PanelContentHandler diagramContentHandler = (PanelContentHandler)
        fac.newInstance(new Object[] {getType(), PanelConstants.s_NLS_DIAGRAM, Boolean.TRUE});
      // The navigable node is labelled with the "ShortName.text" property, which must resolve or
      // toString throws NullPointerException.
      return new BaseNavigable(getProperty("ShortName.text").toString(),
                               DiagramOptionsPanel.class,
                               new Class[] {PreferenceBridge.class, PanelContentHandler.class},
                               new Object[] {pb, diagramContentHandler},
                               null, getType());
    }
    catch (NoSuchMethodException nsmex) {
      nsmex.printStackTrace();
    }
    catch (InvocationTargetException itex) {
      itex.printStackTrace();
    }
    catch (IllegalAccessException iaex) {
      iaex.printStackTrace();
    }
    catch (InstantiationException iex) {
      iex.printStackTrace();
    }
    // Any reflection failure is printed and reported as a null panel.
    return null;
  }

  @Override
  public Object getPreferencesUIForDiagram() {
    return DiagrammerOptionsPanel.PanelContentHandler.class;
  }

  @Override
  public Map getToolBarDefinitions() {
    // Works on a copy, so callers cannot alter m_toolBarMap. The default page is put last and
    // replaces a registered page with the same name.
    Map returnMap = new HashMap(m_toolBarMap);
    returnMap.put(getToolBarDefaultPage(),
                  m_toolBarDefault.toArray(new String[m_toolBarDefault.size()]));
    return returnMap;
  }

  @Override
  public String getToolBarDefaultPage() {
    // The default page is named by the diagram's "Name.text" property.
    return (String) getProperty("Name.text");
  }

  public void registerToolBar(String pageName, String[] typeList) {
    // A repeated page name replaces the earlier type list.
    m_toolBarMap.put(pageName, typeList);
  }

  @Override
  public ResourcePicker getDiagramResource() {
    // Loading on demand lets this resource be requested before any property lookup has run.
    if (m_diagramProperties == null) {
      verifyProperties();
    }
    return m_diagramProperties;
  }

  @Override
  public DropHandler[] getRegisteredDropHandlers() {
    List dropHandlerList = new ArrayList();
    // Handlers are gathered from the last registered component first, so later components'
    // handlers come earlier in the array. Each component must return a non-null array.
    for (int i = m_registeredDiagramComponentCount - 1; i >= 0; i--) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      DropHandler[] dh = rd.getRegisteredDropHandlers();
      for (int l = 0, n = dh.length; l < n; l++) {
        dropHandlerList.add(dh[l]);
      }
    }
    return (DropHandler[]) dropHandlerList.toArray(new DropHandler[dropHandlerList.size()]);
  }

  @Override
  public DropHandler getRegisteredDropHandler(String symbolicName) {
    // The last registered component that knows the symbolic name wins.
    for (int i = m_registeredDiagramComponentCount - 1; i >= 0; i--) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      DropHandler dh = rd.getRegisteredDropHandler(symbolicName);
      if (dh != null) {
        return dh;
      }
    }
    return null;
  }

  @Override
  public void registerDeepCopy(DeepCopyFacility dFacility) {
    // Components register their deep-copy support in reverse registration order.
    for (int i = m_registeredDiagramComponentCount - 1; i >= 0; i--) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      rd.registerDeepCopy(dFacility);
    }
  }

  @Override
  public ModelBridge[] getRegisteredModelBridges() {
    List modelBridgerList = new ArrayList();
    // Same reverse order and non-null array rule as getRegisteredDropHandlers.
    for (int i = m_registeredDiagramComponentCount - 1; i >= 0; i--) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      ModelBridge[] dh = rd.getRegisteredModelBridges();
      for (int l = 0, n = dh.length; l < n; l++) {
        modelBridgerList.add(dh[l]);
      }
    }
    return (ModelBridge[]) modelBridgerList.toArray(new ModelBridge[modelBridgerList.size()]);
  }

  @Override
  public void addMenuItems(MenuManager context, JMenu menu) {
    // Runs once per composite; later calls, even with a different menu, add nothing.
    if (!m_menuItemsDone) {
      super.addMenuItems(context, menu);
      for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
        RegisteredDiagram rd = m_registeredDiagramComponents[i];
        rd.addMenuItems(context, menu);
      }
      m_menuItemsDone = true;
    }
  }

  @Override
  public void addPopupItems(DiagramElement element, ContextMenu context,
                            PopupMenu popup)
    throws Exception
  {
    // A failure in the base items propagates, but each component runs inside its own try, so one
    // failing component does not stop the rest.
    super.addPopupItems(element, context, popup);
    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      try {
        RegisteredDiagram rd = m_registeredDiagramComponents[i];
        rd.addPopupItems(element, context, popup);
      }
      catch (Exception ex) {
        Assert.printStackTrace(ex);
      }
    }
  }

  @Override
  public Set getActionItems() {
    // Union of the base action items and those of every component, with duplicates removed by the
    // set.
    Set all = new HashSet();
    all.addAll(super.getActionItems());
    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      all.addAll(rd.getActionItems());
    }
    return all;
  }

  @Override
  public CmdUIReceiver getReceiverForKey(Object key) {
    CmdUIReceiver receiver = null;
    // Unlike element lookup, this walks in registration order, so the first registered component
    // with a receiver wins; the base class answers only when none does.
    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      RegisteredDiagram rd = m_registeredDiagramComponents[i];
      receiver = rd.getReceiverForKey(key);
      if (receiver != null) {
        break;
      }
    }
    return receiver != null ? receiver : super.getReceiverForKey(key);
  }

  //
  //  Components may be registered as class names; these are resolved
  //  and cached on first lookup
  //

  @Override
  public Class getComponent(String name) {
    // Runs the registerComponents hook once before the first lookup.
    verifyComponents();
    Object obj = m_diagramComponents.get(name);
    if (obj == null) {
      // Only components implementing RegisteredDiagramAddin are asked, in registration order.
      for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
        RegisteredDiagram rd = m_registeredDiagramComponents[i];
        if (rd instanceof RegisteredDiagramAddin) {
          obj = ((RegisteredDiagramAddin) rd).getComponent(name);
          if (obj != null) {
            break;
          }
        }
      }
    }

    if (obj == null) {
      return null;
    }

    // A class name found, even one supplied by a component, is resolved and cached in this
    // composite's own map, so later lookups skip both the search and Class.forName. A name that
    // fails to load is printed and yields null on every call.
    if (obj instanceof String) {
      try {
        Class clazz = Class.forName(obj.toString());
        m_diagramComponents.put(name, clazz);
        return clazz;
      }
      catch (Exception ex) {
        Assert.printStackTrace(ex);
        return null;
      }
    }
    // Any stored value that is neither a String nor a Class throws ClassCastException here.
    return (Class) obj;
  }

  protected void registerComponents() {
    // override if desired
  }

  /**
   * The value may be a Class or a fully qualified class name String; getComponent resolves names
   * when they are first looked up.
   */
  public void registerComponent(String key, Object component) {
    m_diagramComponents.put(key, component);
  }

  private void verifyComponents()
    throws MissingResourceException //WARN - this throws runtime exception
  {
    if (m_componentsLoaded) return;

    // The flag is set only after the hook returns, so a hook that throws runs again on the next
    // lookup.
    registerComponents();
    m_componentsLoaded = true;
  }

  @Override
  public DiagramChangeListener createDiagramChangeListener() {
    // Captured by the anonymous listener, which forwards each event to the component listeners in
    // registration order.
    final List listenerList = new ArrayList();
    DiagramChangeListener dcl = null;
    for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
      dcl = m_registeredDiagramComponents[i].createDiagramChangeListener();
      if (dcl != null) {
        listenerList.add(dcl);
      }
    }

    //
    //  Forward events to every component listener
    //
    if (listenerList.size() > 0) {
      // A combined listener is returned even when only one component supplied a listener.
      return new DiagramChangeListener() {
        @Override
        public void docChangePerformed(DiagramChangeEvent evt) {
          for (int i = 0; i < listenerList.size(); i++) {
            ((DiagramChangeListener) listenerList.get(i)).docChangePerformed(evt);
          }
        }
      };
    }
    // Null tells callers such as createNewDiagram that there is nothing to register.
    return null;
  }

  /**
   * Default preferences bridge. Exposes the presentable shapes of the
   * registered components, sorted by presentation name.
   */
  protected class DefaultPreferenceBridge implements PreferenceBridge {
    
    /**
     * Positions within each Object[] row built by getVisibleRegisteredShapes: presentation name,
     * shape type key, RegisteredShape.
     */
    protected static final int s_PRESENTATION_NAME_INDEX = 0;
    protected static final int s_TYPE_INDEX = 1;
    protected static final int s_REGISTERED_SHAPE_INDEX = 2;
    protected static final int s_MAX_INDEX = s_REGISTERED_SHAPE_INDEX;
     
    protected final boolean m_exposeAllComponents;
    protected final Set m_additionalExposedComponentTypes;
    /**
     * Orders rows by presentation name with String.compareTo; a shape whose presentation name is
     * null makes sorting throw NullPointerException.
     */
    protected final Comparator m_comparator = new Comparator() {
         @Override
         public int compare(Object o1, Object o2) {
          Object[] a1 = (Object[])o1;
          Object[] a2 = (Object[])o2;
          String s1 = (String)a1[s_PRESENTATION_NAME_INDEX];
          String s2 = (String)a2[s_PRESENTATION_NAME_INDEX];  
          return s1.compareTo(s2);
         }
       
        /**
         * Equal only to itself.
         *
         * @param o the object to compare
         * @return true only if o is this comparator
         */
        @Override
        public boolean equals(Object o) {
          return o == this;
        }
     };
     
    /**
     * Sorted type keys and a type-to-shape map, both built by lazyInit on first use and then
     * read-only.
     */
    protected List m_types = null;
    protected Map m_shapesByType = null;

    /**
    * Default constructor exposes only shapes from components
    * of the same type as this diagram.
    */
    public DefaultPreferenceBridge() {
      this(false);
    }

    /**
     * @param exposeAllComponents specifies whether shapes from all registered
     * components are to be exposed for user configuration, rather than only
     * those of components with this diagram's type
     */
    public DefaultPreferenceBridge(boolean exposeAllComponents) {
      m_exposeAllComponents = exposeAllComponents;
      m_additionalExposedComponentTypes = null;
    }
    
    
    /**
     * Exposes shapes from components of this diagram's type plus any component whose type is in
     * the given array; a null array throws NullPointerException.
     */
    public DefaultPreferenceBridge(String[] additionalExposedComponentTypes) {
      m_exposeAllComponents = false;
      m_additionalExposedComponentTypes = new HashSet();
      for (int i = 0; i < additionalExposedComponentTypes.length; i++) {
        m_additionalExposedComponentTypes.add(additionalExposedComponentTypes[i]);
      }
    }



    @Override
    public RegisteredDiagram getRegisteredDiagram() {
      return RCompositeDiagram.this;
    }


    @Override
    public Iterator getRegisteredShapeTypes() {
      lazyInit();
      return m_types.iterator();
    }


    @Override
    public RegisteredShape getRegisteredShape(String type) {
      lazyInit();
      return (RegisteredShape)m_shapesByType.get(type);
    }


    protected void lazyInit() {
      if (m_types == null) {
        // Initial capacity is 200 for fewer than 10 components, otherwise 20 per component, e.g.
        // 12 components give 240.
        List l = new ArrayList(m_registeredDiagramComponentCount < 10 ? 200 :
          m_registeredDiagramComponentCount * 20);
        // The search starts from the outer diagram's type and passes it down unchanged into nested
        // composites.
        getVisibleRegisteredShapes(l, RCompositeDiagram.this.getType(), m_registeredDiagramComponents,
          m_registeredDiagramComponentCount);
        Collections.sort(l, m_comparator);

        ArrayList arrTemp = new ArrayList(l.size());
        HashMap mapTemp = new HashMap(l.size());
        for (int i = 0, isize = l.size(); i < isize; i++) {
          Object[] data = (Object[])l.get(i);
          String key = (String)data[s_TYPE_INDEX];
          // A type reported by two components appears twice in the list, while the map keeps the
          // shape of whichever row sorts last.
          arrTemp.add(key);
          mapTemp.put(key, data[s_REGISTERED_SHAPE_INDEX]);
        }

        // Wrapped unmodifiable so callers iterating the types cannot change the cached data.
        m_types = Collections.unmodifiableList(arrTemp);
        m_shapesByType = Collections.unmodifiableMap(mapTemp);
      }
    }

    protected void getVisibleRegisteredShapes(List l, String type,
                                            RegisteredDiagram[] components, int count) {
      for (int i = 0; i < count; i++) {
        RegisteredDiagram rd = components[i];
        boolean typeMatch = type.equals(rd.getType());

        // Nested composites add no shapes of their own; their components are searched using the
        // outer type.
        if (rd instanceof RCompositeDiagram) {
          getVisibleRegisteredShapes(l, type,
                                   ((RCompositeDiagram)rd).m_registeredDiagramComponents,
                                   ((RCompositeDiagram)rd).m_registeredDiagramComponentCount);
        }
        else if (m_exposeAllComponents ||
            (m_additionalExposedComponentTypes != null ? typeMatch || m_additionalExposedComponentTypes.contains(rd.getType()) :
                                                                         typeMatch)) {
          Iterator it = rd.getRegisteredShapeTypes();
          while (it.hasNext()) {
            String key = (String)it.next();
            // Every shape type a component reports must yield a non-null shape, or isPresentable
            // throws.
            RegisteredShape rs = rd.getRegisteredShape(key);
            // hidden shapes not in preference
            if (rs.isPresentable()) {
              l.add(new Object[]
                    { rs.getPresentationName(), key, rs});
            }
          }
        }
      }
    }
  }



// ---  Implements InlinePropertyOwner  ---------------------------------------


  @Override
  public PropertyInfo[] getPropertyData() {
    // Computed once; if the combination below ends up null, the list is rebuilt on the next call.
    if (m_propertyData==null) {
      // Only top-level, non-synthetic diagrams contribute the common diagram properties
      if (getParent() == null && !isSynthetic()) {
        m_propertyData =
          new PropertyInfo[] {
            DiagramProperties.s_SHOW_PAGE_BREAKS,
            DiagramProperties.s_SHOW_GRID,
            DiagramProperties.s_SNAP_TO_GRID,
            DiagramProperties.s_GRID_SIZE,
            DiagramProperties.s_MAX_ENTRIES_IN_SHAPE_COMPARTMENT,
            DiagramProperties.s_MAX_SHAPE_WIDTH,
            DiagramProperties.s_LAYOUT_STYLE,
            DiagramProperties.s_CONTAINER_LAYOUT_STYLE,
            DiagramProperties.s_LAYOUT_DISTANCE,
            DiagramProperties.s_PAGE_ORIENTATION,
            DiagramProperties.s_ANTIALIAS_TEXT
          };
        }
      else {
        m_propertyData = null;
      }

      // Each component's properties are merged into the running list in registration order,
      // starting from null for nested or synthetic diagrams.
      for (int i = 0; i < m_registeredDiagramComponentCount; i++) {
        m_propertyData = PropertyUtil.combinePropertyLists(m_propertyData,
          m_registeredDiagramComponents[i].getPropertyData());
      }
    }
    return m_propertyData;
  }

  /**
   * Fixed at construction: false for the protected constructors, the caller's value for the public
   * five-argument one.
   */
  private final boolean m_isSynthetic;

  protected boolean isSynthetic() {
    return m_isSynthetic;
  }
}
