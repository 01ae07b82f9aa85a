package oracle.bm.edit.field;

import java.awt.Component;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaProperty;

/**
 * Every component which can be enabled or disabled should create an
 * enablement handler.
 */
public class EnablementHandler implements IPropertyUpdateListener,
  IElementListener
{
  protected final Component m_component;
  protected final MetaProperty m_property;

  /**
   * Construct an enablement handler.
   *
   * @param editor The element editor.
   * @param property The property.
   * @param component The component to set the enable/disable state for.
   */
  public EnablementHandler(ElementEditor editor, MetaProperty property,
    Component component)
  {
    if (editor == null)
      throw new IllegalArgumentException("Missing editor");

    if (property == null)
      throw new IllegalArgumentException("Missing property");

    if (component == null)
      throw new IllegalArgumentException("Missing component");

    m_component = component;
    m_property = property;
    // Listens both for updates to this property and for element switches.
    editor.addPropertyUpdateListener(property, this);
    editor.addElementListener(this);
    // Sets the initial state at once, so the component is right before any event arrives.
    setEnablement(editor);
  }

  /**
   * Handle property updates and set the enable/disable state for the
   * component if the update is not a change of the property value.
   *
   * @param pue The event.
   */
  public void propertyUpdated(PropertyUpdateEvent pue)
  {
    // Value changes are ignored here. Only non-value updates can change enablement.
    if (!pue.isValueChange())
      setEnablement(pue.getEditor());
  }

  /**
   * Handle element changes and set the component enable/disable state.
   *
   * @param e The event.
   */
  public void elementChanged(ElementEvent e)
  {
    setEnablement(e.getEditor());
  }

  /**
   * Set the component enable/disable state.
   *
   * @param editor The editor.
   */
  protected void setEnablement(ElementEditor editor)
  {
    m_component.setEnabled(editor.isPropertyEnabled(m_property));
  }
}
