package oracle.bm.edit.inspector;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.edit.control.DefaultController;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

/**
 * Element editor for the inspector; it registers no transaction listener.
 */
public class InspectorElementEditor extends ElementEditor
{
  /**
   * Constructor.
   *
   * @param type element type
   * @param context context
   * @param controller new page's controller
   */
  public InspectorElementEditor(MetaElement type, 
                               IModelerProjectContext context,
                               DefaultController controller)
  { 
      // The controller is stored here; this constructor does no setup with it.
      super(type, context);
      m_controller = controller;
  }
  
  
  // overrides ElementEditor#initializeTransactionListener
  protected void initializeTransactionListener()
  { /* no support */ }


  /**
   * Set property handler, generating a PropertyEvent for any change.
   *
   * @param mp property to set
   * @param value new value
   */
  public void setProperty(MetaProperty mp, Object value)
  {
    // Requires a current element, and throws IllegalStateException without one.
    if (getCurrentElement() == null)
      throw new IllegalStateException("No element to set value on");

    // capture old value
    Object oldValue = getCurrentElement().getProperty(mp);

    // The old value must be read before the super call. A change is reported when exactly one
    // value is null, or when equals says they differ; two nulls count as unchanged.
    boolean changed = (   ((oldValue != null) && (value == null))
                       || ((oldValue == null) && (value != null))
                       || ((value != null) && !value.equals(oldValue)));


    // pass on the call
    super.setProperty(mp, value);

    // notify listeners of the change
    if (changed)
      firePropertyUpdate(mp, changed);
  }
  
  private DefaultController m_controller;
}
