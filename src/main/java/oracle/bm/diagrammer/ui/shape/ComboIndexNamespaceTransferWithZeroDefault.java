/*
 * Changes only how a missing value is read: when the namespace has no Integer under the attribute,
 * the combo is set to index 0, the first item, instead of -1, which clears the selection. Writing
 * is inherited, so an empty selection is still stored as null and reads back as 0.
 */
package oracle.bm.diagrammer.ui.shape;

import javax.swing.JComboBox;

import oracle.ide.util.Namespace;

/**
 * Specialized version of ComboIndexNamespaceTransfer that defaults to
 * selected index "0" as opposed to "-1".
 */
public class ComboIndexNamespaceTransferWithZeroDefault
  extends ComboIndexNamespaceTransfer
{

  public ComboIndexNamespaceTransferWithZeroDefault(Class storageClass,
                                                    String attribute,
                                                    JComboBox component)
    throws Exception
  {
    super(storageClass, attribute, component);
  }

  protected Object invokeGet(Object target)
    throws Exception
  {
    Namespace ns = (Namespace)target;
    Integer index = (Integer)ns.get(m_attribute);
    if (index == null) index = new Integer(0);
    return index;
  }

}
