package oracle.bm.diagrammer.registry;

import java.net.URL;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Set;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.resolve.ModelBridge;
import oracle.bm.diagrammer.ui.PreferenceBridge;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.util.ResourcePicker;

/**
 * A diagram type is both a registered element and a container that accepts dropped shapes.
 */
public interface RegisteredDiagram extends RegisteredElement, RegisteredContainer
{
  /**
   * Resource keys. The suffix gives the kind of value: .text for text, .help for help topics,
   * .image for icons, .page for palette pages, .id for identifiers.
   */
  public static final String s_NAME                      = "Name.text";
  public static final String s_FILE_PREFIX               = "FilePrefix.text";
  public static final String s_SHORT_COMPONENT_NAME      = "ShortName.text";
  public static final String s_PLURAL_NAME               = "PluralName.text";
  /**
   * Two help keys: one for the diagram itself and one used when creating it.
   */
  public static final String s_HELP_TOPIC                = "HelpTopic.help";
  public static final String s_HELP_TOPIC_CREATE         = "HelpTopicCreate.help";
  /**
   * Key for the large icon. The constant that follows it is a relative image path, not a key.
   */
  public static final String s_LARGE_ICON                = "LargeIcon.image";
  public static final String s_DEFAULT_LARGE_ICON_LOCATION = "images/LargeIcon.gif";
  /**
   * Key for the small icon. The constant that follows it is a relative image path, not a key.
   */
  public static final String s_SMALL_ICON                = "SmallIcon.image";
  public static final String s_DEFAULT_SMALL_ICON_LOCATION = "images/SmallIcon.gif";
  public static final String s_DEFAULT_PALETTE_PAGE      = "DefaultPalette.page";
  /**
   * Key for the technology scope id; isPresentable is judged against this scope.
   */
  public static final String s_TECHNOLOGY_SCOPE_ID       = "TechnologyScope.id";

  /**
   * Sets the default core that should be used when loading the diagram.
   */
  public boolean setDefaultCore(Diagram dia);


  /**
   * Gets the default core that should be used when creating a shape.
   */
  public InfoMap getDefaultShapeCore(String type);

  /**
   * Return true if the diagram instance manages its cores.  This means that
   * Diagrammer should not worry about releasing and associating in
   * stopDnD/pasteData.
   */
  public boolean isManagingOwnCores();

  public CoreProvider getDefaultCoreProvider();

  public PreferenceBridge getPreferenceBridge();


  /**
   * Returns an object that encapsulates the UI of the preferences.
   */
  public Object getPreferencesUI();


  /**
   * Returns an object that encapsulates the UI of the preferences specific to
   * diagrams.
   */
  public Object getPreferencesUIForDiagram();


  public boolean canShowShapeTypeButNotReallyInterested(String shapetype);

  public boolean areYouReallyInterested(String shape);


  /**
   * Returns the type name of this diagram.
   */
  public String getType();


  /**
   * Returns the value associated with the information field in resource
   * picker for the element as well as some other registered fields for
   * basic values.
   *
   * @param info key for information value
   * @return value from resource picker
   */
  public Object getProperty(String info);


  /**
   * Returns the resource picker associated with the diagram.
   *
   * @return resource picker
   */
  public ResourcePicker getDiagramResource();


  /**
   * Returns the package prefix for those classes.
   *
   * @return package prefix
   */
  public String getPackagePrefix();


  /**
   * Convenience method to return a RegisteredElement given a unique ID.
   *
   * @param rdrUID a unique ID that targets a type
   * @return RegisteredElement associated with that unique type or null if no
   *         particular type is found
   */
  public RegisteredElement getRegisteredElement(String rdrUID);


  /**
   * If given a UID of a shape, this will return the registered shape associated
   * with it.
   *
   * @param rdrUID shape UID
   * @return registered shape instance
   */
  public RegisteredShape getRegisteredShape(String rdrUID);


  /**
   * Returns the RegisteredElement instance for the specified URL template.
   *
   * @param template file URL
   * @return RegisteredElement representing it
   */
  public RegisteredElement getRegisteredElementForTemplate(URL template);

  /**
   * Returns an iterator of the registered shape types for this diagram type.
   *
   * @return Iterator of shape types
   */
  public Iterator getRegisteredShapeTypes();


  /**
   * Returns a set that contains all of the registered shape types that must
   * include a diagram shape type since the diagram shape type is the parent
   * of everything in a particular diagram.
   *
   * @return Set instance of all shape types
   */
  public Set getRegisteredShapeTypeSet();


  /**
   * Returns the list of drop handlers for this diagram type.
   *
   * @return array of drop handlers
   */
  public DropHandler[] getRegisteredDropHandlers();


  /**
   * Given a UID, return the drop handler associated with that from the
   * registered drop handlers for this diagram.
   *
   * @param rdrUID UID that represents the drop handler
   * @return DropHandler instance
   */
  public DropHandler getRegisteredDropHandler(String rdrUID);


  /**
   * Registers the deep copy facility with the diagram.
   *
   * @param deep deep copy facility
   */
  public void registerDeepCopy(DeepCopyFacility deep);


  /**
   * Returns a list of the model bridges for this diagram type.  This is used
   * to query the diagram of interesting links that it should make when it
   * initializes or manipulates links, for example, when it makes a shape
   * or when it moves a shape or drops it.
   *
   * @return list of model bridges
   */
  public ModelBridge[] getRegisteredModelBridges();


  /**
   * Sets the diagram def for use.
   *
   * @param def properties to be used when creating elements in this diagram
   */
  public void setParent(RegisteredDiagramAddin def);


  /**
   * Returns the diagram that encapsulated the base information for this diagram.
   *
   * @return diagram def that was used by this diagram
   */
  public RegisteredDiagramAddin getParent();


  /**
   * Returns the diagram change listener.
   *
   * @return diagram change listener
   */
  public DiagramChangeListener createDiagramChangeListener();


  /**
   * If the diagram is for external consumption under this technology scope, it
   * should return true.  Otherwise, it should return false to indicate that
   * the entire diagram is a support diagram.
   */
  public boolean isPresentable();


  public ComponentVersion[] getDiagramVersionData();


  /**
   * Runs a quick test to make sure that all of the resources are found.
   *
   * @throws MissingResourceException if there is any missing resource for this diagram
   */
  public void verifyElements() throws MissingResourceException;
}
