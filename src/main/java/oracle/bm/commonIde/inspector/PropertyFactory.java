package oracle.bm.commonIde.inspector;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyGroup;

/**
 * A utility class that encapsulates the creation of property information.
 */
public class PropertyFactory {
  /* Indirection marker */
  protected static final String s_INDIRECTION = "@>";

  /* Keys for resource string properties */
  protected static final String s_DISPLAY_NAME_KEY = "displayname";
  /**
   * Each key is the resource base key, a dot, then one of these suffixes. For example
   * "menu.file.open" gives "menu.file.open.description".
   */
  protected static final String s_DESCRIPTION_KEY = "description";
  protected static final String s_HELP_KEY = "helpid";

  /* Static renderer to get reused more often */
  public static final DisplayValueRenderer s_SIMPLE_RENDERER =
    new SimpleDisplayValueRenderer();


  /* Singleton instance */
  private static final PropertyFactory s_INSTANCE = new PropertyFactory();

  /**
   * Get the single instance.
   */
  public static final PropertyFactory getInstance() {
    // Every caller shares this one factory. It holds no per-call state, since the lookup buffers
    // are local to createProperty.
    return s_INSTANCE;
  }

  /**
   * PropertyFactory constructor.
   */
  private PropertyFactory() {
    // Private so that getInstance is the only way to obtain a factory.
    super();
  }

  /**
   * Create a property from the input values. All properties
   * created with this method also use the <code>LocalPropertyEditorManager</code>
   * to find a property editor factory.
   *
   * @param id The binding used to identify the property,
   * @param resources The resources needed to supply text for the property object,
   * @param resourceBaseKey The base text of each key, such as menu.file.open,
   * @param group The property group define to be associated with this property,
   * @param type The preferred editor/renderer for the property type,
   * @param defaultValue The default property value.
   *
   * @return The initialized <code>PropertyInfo</code>.
   */
  public PropertyInfo createProperty (
    Object id,
    ResourceBundle resources,
    String resourceBaseKey,
    PropertyGroup group,
    Class type,
    Object defaultValue) {
    //
    return createProperty(id,
                          null,
                          resources,
                          resourceBaseKey,
                          group,
                          type,
                          null,
                          null,
                          null,
                          defaultValue);
  }


  /**
   * Create a property from the input values. All properties
   * created with this method also use the <code>LocalPropertyEditorManager</code>
   * to find a property editor factory.
   *
   * @param id The binding used to identify the property,
   * @param resources The resources needed to supply text for the property object,
   * @param resourceBaseKey The base text of each key, such as menu.file.open,
   * @param group The property group define to be associated with this property,
   * @param type The preferred editor/renderer for the property type.
   *
   * @return The initialized <code>PropertyInfo</code>.
   */
  public PropertyInfo createProperty (
    Object id,
    ResourceBundle resources,
    String resourceBaseKey,
    PropertyGroup group,
    Class type) {
    //
    return createProperty(id,
                          resources,
                          resourceBaseKey,
                          group,
                          type,
                          null);
  }

  /**
   * Create a property from the input values.
   *
   * @param id The binding used to identify the property,
   * @param resources The resources needed to supply text for the property object,
   * @param resourceBaseKey The base text of each key, such as menu.file.open,
   * @param group The property group define to be associated with this property,
   * @param type The preferred editor/renderer for the property type,
   * @param factory The property editor factory to be used. Specify
   *        <code>null</code> to use the local property editor manager.
   *
   * @return The initialized <code>PropertyInfo</code>.
   */
  public PropertyInfo createProperty (
    Object id,
    ResourceBundle resources,
    String resourceBaseKey,
    PropertyGroup group,
    Class type,
    PropertyEditorFactory factory) {
    //
    return createProperty(id,
                          null,
                          resources,
                          resourceBaseKey,
                          group,
                          type,
                          factory,
                          null,
                          null,
                          null);
  }

  /**
   * Create a property from the input values.
   *
   * @param id The binding used to identify the property,
   * @param resources The resources needed to supply text for the property object,
   * @param resourceBaseKey The base text of each key, such as menu.file.open,
   * @param group The property group define to be associated with this property,
   * @param type The preferred editor/renderer for the property type,
   * @param factory The property editor factory to be used. Specify
   *        <code>null</code> to use the local property editor manager,
   * @param renderer The renderer to be used. Specify <code>null</code>
   *        to use the simple default,
   * @param internalIds Any additional ids to associate with this property.
   *        Specify <code>null</code> if none.
   *
   * @return The initialized <code>PropertyInfo</code>.
   */
  public PropertyInfo createProperty (
    Object id,
    ResourceBundle resources,
    String resourceBaseKey,
    PropertyGroup group,
    Class type,
    PropertyEditorFactory factory,
    DisplayValueRenderer renderer,
    Object[] internalIds) {
    //
    return createProperty(id,
                          null,
                          resources,
                          resourceBaseKey,
                          group,
                          type,
                          factory,
                          renderer,
                          internalIds,
                          null);
  }

  /**
   * Create a property override for the input property.
   *
   * @param id The binding used to identify the property,
   * @param overriddenProperty The property record to be overridden,
   * @param resources The resources needed to supply text for the property object,
   * @param resourceBaseKey The base text of each key, such as menu.file.open,
   * @param group The property group define to be associated with this property,
   * @param internalIds Any additional internal ids to associate with this property.
   *        Specify <code>null</code> if none.
   *
   * @return The initialized <code>PropertyInfo</code>.
   */
  public PropertyInfo createPropertyOverride(
    Object id,
    PropertyInfo overriddenProperty,
    ResourceBundle resources,
    String resourceBaseKey,
    PropertyGroup group,
    Object[] internalIds) {
    //
    return createProperty(id,
                          overriddenProperty,
                          resources,
                          resourceBaseKey,
                          group,
                          null,
                          null,
                          null,
                          internalIds,
                          null);
  }

  /**
   * Create a <code>PropertyGroup</code> based on the input group key.
   *
   * @param resources The resources used to locate text,
   * @param groupKey The base key for the group,
   *
   * @return The property group.
   */
  public PropertyGroup createPropertyGroup (
    ResourceBundle resources,
    String groupKey) {
    //
    return new ResourcePropertyGroup(resources, groupKey);
  }

  /**
   * Create a property from the input values. All properties created with
   * this method use the <code>LocalPropertyEditorManager</code> to find a
   * property editor factory.
   *
   * @param id The binding used to identify the property,
   * @param basedOn The property record used to fill in values,
   * @param resources The resources needed to supply text for the property object,
   * @param resourceBaseKey The base text of each key, such as menu.file.open,
   * @param group The property group define to be associated with this property,
   * @param type The preferred editor/renderer for the property type,
   * @param factory The property editor factory to be used. Specify
   *        <code>null</code> to use the local property editor manager,
   * @param renderer The renderer to be used. Specify <code>null</code>
   *        to use the simple default,
   * @param internalIds Any additional internal ids to associate with this property.
   *        Specify <code>null</code> if none.
   * @param defaultValue The default value of the property. Specify <code>null</code>
   *        if none.
   *
   * @return The initialized <code>PropertyInfo</code>.
   */
  protected PropertyInfo createProperty (
    Object id,
    PropertyInfo basedOn,
    ResourceBundle resources,
    String resourceBaseKey,
    PropertyGroup group,
    Class type,
    PropertyEditorFactory factory,
    DisplayValueRenderer renderer,
    Object[] internalIds,
    Object defaultValue) {
    //
    StringBuffer buffer = new StringBuffer(128);
    // Slots hold display name, description and help id, in that order. The order must match the
    // switch below and the positional arguments of the final createProperty call.
    String[] data = new String[3];
    String temp;
    //
    for ( int i = 0; i < data.length; i++ ) {
      //
      buffer.replace(0, buffer.length(), resourceBaseKey);
      // The buffer is reset to the base key on every pass, so each suffix is appended to a clean
      // prefix.
      buffer.append('.');
      // Case numbers must cover exactly 0 to data.length - 1. Adding a key means growing the array
      // and adding a case together.
      switch (i) {
        case 0:
          buffer.append(s_DISPLAY_NAME_KEY);
          break;
        case 1:
          buffer.append(s_DESCRIPTION_KEY);
          break;
        case 2:
          buffer.append(s_HELP_KEY);
          break;
        default:
          // Unreachable while data has three slots.
          throw new IllegalStateException("Internal error");
      }

      temp = buffer.toString();
      // A missing description or help id stays null and is passed on as null.
      data[i] = getResourceString(resources, temp);
      // Only the display name gets a placeholder. For an id whose toString is "size" it becomes
      // "!NLS:size". The id is dereferenced only on this path, so a null id fails only when the
      // name is missing.
      if ((i == 0) && (data[i] == null) ) {
        // Fall back so an instant error is detectable
        data[i] = "!NLS:" + id.toString();
      }
    }
    //
    return createProperty(id,
                          basedOn,
                          data[0],
                          data[1],
                          data[2],
                          group,
                          type,
                          factory,
                          renderer,
                          internalIds,
                          defaultValue);
  }

  /**
   * Create a writable property from the input values. All properties created
   * with this method use the <code>LocalPropertyEditorManager</code> to find a
   * property editor factory.
   *
   * @param id The binding used to identify the property,
   * @param basedOn The property used to copy values from,
   * @param displayName The name to be displayed in the property editor,
   * @param description The description to be displayed in a status line,
   * @param helpId a valid help topic id associated with the property,
   * @param group The property group define to be associated with this property,
   * @param type The preferred editor/renderer for the property type,
   * @param factory The property editor factory to be used. Specify
   *        <code>null</code> to use the local property editor manager,
   * @param renderer The renderer to be used. Specify <code>null</code>
   *        to use the simple default,
   * @param internalIds Any additional internal ids to associate with this property.
   *        Specify <code>null</code> if none.
   * @param defaultValue The default value of the property. Specify <code>null</code>
   *        if none.
   *
   * @return The initialized <code>PropertyInfo</code>.
   */
  protected PropertyInfo createProperty(
    Object id,
    PropertyInfo basedOn,
    String displayName,
    String description,
    String helpId,
    PropertyGroup group,
    Class type,
    PropertyEditorFactory factory,
    DisplayValueRenderer renderer,
    Object[] internalIds,
    Object defaultValue) {
    //
    boolean reuseEditorInfo = basedOn != null;
    //
    PropertyInfoImpl property =
      new PropertyInfoImpl(reuseEditorInfo ? basedOn.getSPID() : new SPID());
    //
    property.setDisplayName(displayName);
    // Text and group always come from the arguments, even for an override.
    property.setDescription(description);
    property.setHelpId(helpId);
    property.setGroup(group);
    //
    if ( reuseEditorInfo ) {
      // With basedOn set, the type, factory and renderer arguments are ignored. The new property
      // also reuses basedOn's SPID, so under SPID's reference equality it equals the overridden
      // property.
      property.setType(basedOn.getType());
      property.setEditorFactory(basedOn.getEditorFactory());
      property.setDisplayValueRenderer(basedOn.getDisplayValueRenderer());
     }
     else {
      property.setType(type);
      // A null factory or renderer is stored as null. PropertyHelperPropertyModel later
      // substitutes an editor found by type and the shared simple renderer.
      property.setEditorFactory(factory);
      property.setDisplayValueRenderer(renderer);
     }
    //
    property.setInternalIds(combine(id, internalIds));
    // Every overload except the first passes null here.
    property.setDefaultValue(defaultValue);
    //
    return property;
  }


  /**
   * Gets a string from the resource bundle. This method returns
   * <code>null</code> if the key wasn't found.
   *
   * @param rb The resource bundle to look into,
   * @param key The key to use. This methods checks for the use of s_INDIRECTION
   *        and handles it.
   *
   * @return A string from the resource bundle or <code>null</code>.
   */
  protected String getResourceString(ResourceBundle rb, String key) {
    //
    String temp = null;
    //
    if ( (key != null) && (key.length() != 0) ) {
      //
      try {
        //
        temp = rb.getString(key);
        //
        if ( !temp.startsWith(s_INDIRECTION) ) {
          //
          return temp;
        }
        //
        return getResourceString(rb, temp.substring(s_INDIRECTION.length()));
      }
      catch ( MissingResourceException rex ) {
        // A missing key yields null rather than an exception. This includes a key reached through
        // an "@>" indirection, where the text after the marker is looked up again as a key.
        temp = null;
      }
    }
    //
    return temp;
  }

  /**
   * Simple utility to combine an object with an array to create a
   * new array.
   *
   * @param val The object to insert at the head of the list,
   * @param vals An array of existing objects.
   *
   * @return the combined array.
   */
  protected Object[] combine (Object val, Object[] vals) {
    //
    Object[] temp;
    //
    if ( (vals == null) || (vals.length == 0) ) {
      //
      temp = new Object[] {val};
    }
    else {
      // The new array is one longer, with val at the front. For example val x and vals {a, b} give
      // {x, a, b}. Null or empty vals give {val}.
      temp = new Object[vals.length + 1];
      temp[0] = val;
      System.arraycopy(vals, 0, temp, 1, vals.length);
    }
    //
    return temp;
  }

  /**
   * A simple <code>PropertyInfo</code> implementation.
   */
  protected static class PropertyInfoImpl implements PropertyInfo {
    /* The unique id */
    private final SPID m_id;
    /* The display name */
    private String m_displayName = null;
    /* The description */
    private String m_description = null;
    /* The help id */
    private String m_helpId = null;
    /* The group */
    private PropertyGroup m_group = null;
    /* The type */
    private Class m_type = null;
    /* The property editor factory */
    private PropertyEditorFactory m_editor = null;
    /* The renderer */
    private DisplayValueRenderer m_renderer = null;
    /* The internal IDs */
    private Object[] m_internalIds = null;
    /* The default value */
    private Object m_defaultValue = null;


    /**
     * The SPID is fixed for the object's life; every other field is set after construction.
     */
    protected PropertyInfoImpl(SPID id) {
      super();
      m_id = id;
    }

    /**
     * Get the unique id used to identify this property.
     * @return the spid
     */
    public SPID getSPID() {
      return m_id;
    }

    /**
     * Gets the display name.
     * @return the display name e.g. for display in a property sheet.
     */
    public String getDisplayName() {
      return m_displayName;
    }

    /**
     * Gets the description.
     * @return the description e.g. for display in a status line.
     */
    public String getDescription() {
      return m_description;
    }

    /**
     * Gets the help id.
     * @return the help id associated with this property.
     */
    public String getHelpId() {
      return m_helpId;
    }

    /**
     * Gets the group.
     * @return the PropertyGroup associated with this property.
     */
    public PropertyGroup getGroup() {
      return m_group;
    }

    /**
     * Gets the type.
     * @return the Class for the property value type.
     */
    public Class getType() {
      return m_type;
    }

    /**
     *  Gets the editor factory.
     *  @return the PropertyEditorFactory for the property.
     */
    public PropertyEditorFactory getEditorFactory() {
      return m_editor;
    }

    /**
     * Gets the display value renderer.
     * @return the DisplayValueRenderer used to convert the property value to text.
     */
    public DisplayValueRenderer getDisplayValueRenderer() {
      return m_renderer;
    }

    /**
     * Gets the internal ids.
     * @return the internal ids of the property.
     */
    public Object[] getInternalIds() {
      // Returns the stored array itself; copying happens only in setInternalIds.
      return m_internalIds;
    }

    /**
     * Gets the default value.
     * @return the default property value.
     */
    public Object getDefaultValue() {
      return m_defaultValue;
    }


    /**
     * Text setters are protected, while group, type, factory, renderer, ids and default value have
     * public setters.
     */
    protected void setDisplayName(String name) {
      m_displayName = name;
    }

    protected void setDescription(String desc) {
      m_description = desc;
    }

    protected void setHelpId(String helpId) {
      m_helpId = helpId;
    }

    public void setGroup(PropertyGroup group) {
      m_group = group;
    }

    public void setType (Class type) {
      m_type = type;
    }

    public void setEditorFactory(PropertyEditorFactory factory) {
      m_editor = factory;
    }

    public void setDisplayValueRenderer(DisplayValueRenderer renderer) {
      m_renderer = renderer;
    }

    public void setInternalIds(Object[] internalIds) {
      // Copies the caller's array, so later changes to it do not reach this property. Null stays
      // null.
      if ( internalIds != null ) {
        m_internalIds = new Object[internalIds.length];
        System.arraycopy(internalIds, 0, m_internalIds, 0, internalIds.length);
      }
      else {
        m_internalIds = null;
      }
    }

    public void setDefaultValue(Object value) {
      m_defaultValue = value;
    }
  }
}
