package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * The focus forwarder implements JavaBean focus request listener capability
 * whereby the request focus event on the associated bean will be passed onto
 * a component nestled within the JavaBean's JComponent parent.
 */
public class FocusForwarder extends FocusAdapter
{
  private Component m_component;

  /**
   * Construct the focus forwarder.
   *
   * @param component The component which is to request focus when the
   * associated JavaBean requests focus itself.
   */
  public FocusForwarder(Component component)
  {
    m_component = component;
  }

  /**
   * Request focus on the associated component.
   *
   * @param e The focus event.
   */
  public void focusGained(FocusEvent e)
  {
    // Every focus gain on the listened-to component is passed to m_component, so the outer
    // component never keeps focus itself.
    m_component.requestFocus();
  }
}
