// Stand-in for the IDE host's registry of value appliers on editor components.
package oracle.bali.inspector.editor;

import javax.swing.JComponent;

/**
 * Keeps a {@link PropertyValueApplier} as a client property of an editor component.
 */
public final class PropertyValueApplierUtil
{
  /** The client property key. */
  public static final String KEY = "oracle.bali.inspector.editor.PropertyValueApplier";

  private PropertyValueApplierUtil()
  {
  }

  public static void storePropertyValueApplier(JComponent component, PropertyValueApplier applier)
  {
    component.putClientProperty(KEY, applier);
  }

  /** Returns the applier kept on the component, or null. */
  public static PropertyValueApplier retrievePropertyValueApplier(JComponent component)
  {
    Object o = component.getClientProperty(KEY);
    return o instanceof PropertyValueApplier ? (PropertyValueApplier) o : null;
  }
}
