package oracle.bm.commonIde.inspector;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyGroup;

/**
 * Provides properties for a data object.
 */
public interface PropertyInfo {
  /**
   * Get the unique id used to identify this property.
   * @return the spid
   */
   public abstract SPID getSPID();

  /**
   * Gets the display name.
   * @return the display name e.g. for display in a property sheet.
   */
  public abstract String getDisplayName();

  /**
   * Gets the description.
   * @return the description e.g. for display in a status line.
   */
  public abstract String getDescription();

  /**
   * Gets the help id.
   * @return the help id associated with this property.
   */
  public abstract String getHelpId();

  /**
   * Gets the group.
   * @return the PropertyGroup associated with this property.
   */
  public abstract PropertyGroup getGroup();

  /**
   * Gets the type.
   * @return the Class for the property value type.
   */
  public abstract Class getType();

  /**
   *  Gets the editor factory.
   *  @return the PropertyEditorFactory for the property.
   */
  public abstract PropertyEditorFactory getEditorFactory();

  /**
   * Gets the display value renderer.
   * @return the DisplayValueRenderer used to convert the property value to text.
   */
  public abstract DisplayValueRenderer getDisplayValueRenderer();

  /**
   * Gets the internal ids.
   * @return the internal ids of the property.
   */
  public abstract Object[] getInternalIds();

  /**
   * Gets the default value.
   * @return the default property value.
   */
  public abstract Object getDefaultValue();
}
