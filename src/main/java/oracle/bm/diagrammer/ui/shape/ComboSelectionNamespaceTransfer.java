/*
 * Copies a JComboBox selection to and from a Namespace entry keyed by the attribute name, storing
 * the selected item itself rather than its index; validate accepts every state.
 */
package oracle.bm.diagrammer.ui.shape;

import javax.swing.JComboBox;

import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

/**
 * Transfer between a combo box and an object namespace attribute.
 * The getSelectedItem() method is used to access the selected item
 * in the combo box.
 */
public class ComboSelectionNamespaceTransfer implements Transfer
{
  private JComboBox m_component;
  private Object m_storageObject;
  private Class m_storageClass;
  private String m_attribute;

  public ComboSelectionNamespaceTransfer(Class storageClass, String attribute, JComboBox component)
    throws Exception
  {
    m_attribute = attribute;
    m_component = component;
  }

  /**
   * A null stored value clears the selection with index -1, and any other value goes to
   * setSelectedItem, which in an uneditable combo leaves the selection unchanged if the value is
   * not in the list.
   */
  public void copyUp(Object target) throws Exception
  {
    Object selected = invokeGet(target);
    if (selected == null)
      m_component.setSelectedIndex(-1);
    else m_component.setSelectedItem(selected);
  }

  /**
   * The selected item is stored as is, so an empty selection writes null, which copyUp later turns
   * back into no selection.
   */
  public void copyDown(Object target) throws Exception
  {
    invokeSet(target, m_component.getSelectedItem());
  }

  public boolean validate()
  {
    return true;
  }

  protected Object invokeGet(Object target)
    throws Exception
  {
    Namespace ns = (Namespace)target;
    return ns.get(m_attribute);
  }

  protected void invokeSet(Object target, Object input)
    throws Exception
  {
    Namespace ns = (Namespace)target;
    ns.put(m_attribute, input);
  }
}
