package oracle.bm.diagrammer.ui.shape;

import javax.swing.JComboBox;

import oracle.bm.dialog.transfer.Transfer;
import oracle.ide.util.Namespace;

/**
 * Transfer between a combo and an integer namespace attribute.
 * An integer of -1 means no selection is made for the combo box.
 * The getSelectedIndex() method is used to access the selected index
 * in the combo box.
 */
public class ComboIndexNamespaceTransfer implements Transfer
{
  private JComboBox m_component;
  private Object m_storageObject;
  private Class m_storageClass;
  protected String m_attribute;

  public ComboIndexNamespaceTransfer(Class storageClass, String attribute, JComboBox component)
    throws Exception
  {
    m_attribute = attribute;
    m_component = component;
  }

  protected void setSelected(int index)
  {
    m_component.setSelectedIndex(index);
  }

  public void copyUp(Object target) throws Exception
  {
    // The stored value must be an Integer. JComboBox.setSelectedIndex throws
    // IllegalArgumentException for any index below -1 or at or past the item count.
    setSelected(((Integer)invokeGet(target)).intValue());
  }

  protected int getSelected()
  {
    return m_component.getSelectedIndex();
  }

  public void copyDown(Object target) throws Exception
  {
    invokeSet(target, getSelected());
  }

  public boolean validate()
  {
    return true;
  }

  protected Object invokeGet(Object target)
    throws Exception
  {
    Namespace ns = (Namespace)target;
    Integer index = (Integer)ns.get(m_attribute);
    // A missing attribute reads as -1, which clears the combo selection.
    if (index == null) index = new Integer(-1);
    return index;
  }

  protected void invokeSet(Object target, int input)
    throws Exception
  {
    Namespace ns = (Namespace)target;
    // -1 is written as null, and invokeGet maps null back to -1, so "no selection" round-trips.
    if( input == -1 )
        ns.put(m_attribute, null);
    else
        ns.put(m_attribute, new Integer(input));
  }
}
