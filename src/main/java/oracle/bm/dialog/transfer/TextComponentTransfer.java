package oracle.bm.dialog.transfer;

import javax.swing.text.JTextComponent;

/**
 * Moves a String property of the target to and from a text component. A null value shows as
 * empty text.
 */
public class TextComponentTransfer extends PropertyTransfer
{
  private final JTextComponent m_component;

  /**
   * @exception NoSuchMethodException if the class lacks getX or setX(String)
   */
  public TextComponentTransfer(Class<?> storageClass, String property, JTextComponent component)
    throws NoSuchMethodException
  {
    super(storageClass, property, String.class);
    m_component = component;
  }

  public void copyUp(Object target) throws Exception
  {
    Object value = invokeGet(target);
    m_component.setText(value == null ? "" : value.toString());
  }

  public void copyDown(Object target) throws Exception
  {
    invokeSet(target, m_component.getText());
  }
}
