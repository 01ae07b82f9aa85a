package oracle.bm.dialog.transfer;

import javax.swing.AbstractButton;

/**
 * Moves a Boolean property of the target to and from a check box or radio button. A null value
 * shows as not selected.
 */
public class ToggleButtonTransfer extends PropertyTransfer
{
  private final AbstractButton m_button;

  /**
   * @exception NoSuchMethodException if the class lacks getX or setX(Boolean)
   */
  public ToggleButtonTransfer(Class<?> storageClass, String property, AbstractButton button)
    throws NoSuchMethodException
  {
    super(storageClass, property, Boolean.class);
    m_button = button;
  }

  public void copyUp(Object target) throws Exception
  {
    m_button.setSelected(Boolean.TRUE.equals(invokeGet(target)));
  }

  public void copyDown(Object target) throws Exception
  {
    invokeSet(target, Boolean.valueOf(m_button.isSelected()));
  }
}
