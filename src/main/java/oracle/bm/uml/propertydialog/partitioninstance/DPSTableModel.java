package oracle.bm.uml.propertydialog.partitioninstance;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.elementdialog.ListTableModel;
import oracle.bm.uml.metamodel.MMDeploymentProfileSelector;
import oracle.bm.uml.metamodel.MMMessagingAdapter;
import oracle.ide.util.Assert;

/**
 * Table model for the deployment profile selectors of a partition instance.
 */

public class DPSTableModel extends ListTableModel
{
    /**
     * This buffer is reused for every column-0 call. Each call returns its own String from
     * toString().
     */
    private final StringBuffer m_buffer = new StringBuffer();

    public DPSTableModel(final AssociatedList list)
    {
        // The model has two columns: 0 is the adapter and 1 is the deployment profile URL.
        super(list, 2);
    }
    
    /** Override to prevent editing except for the URL column.
     * @param row row to check
     * @param column column to check
     * @return if the given cell is editable
     */
    public boolean isCellEditable(int row, int column)
    {
        return (column == 1);
    }

    /** Override so we can correctly display our columns.
     * @see oracle.bm.edit.elementdialog.ListTableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int column)
    {
        Object returnValue = super.getValueAt(row, column);

        // For column 0, super returns the selector element itself. It is shown as "name
        // (targetClass)", for example "Orders (OrderHandler)", or just "name" when there is no
        // target class.
        if (column == 0)
        {
            DataElement de = (DataElement)returnValue;

            DataElement mea = null;
            try
            {
                mea = de.getCacheUser().getReferencedElement(de, MMDeploymentProfileSelector.MESSAGING_ADAPTER_REFERENCE);
            }
            catch (UnresolvedElementException urex)
            {
                // If the adapter reference cannot be resolved, the cell shows an empty string.
                Assert.printStackTrace(urex);
            }

            m_buffer.setLength(0);
            if (null != mea)
            {
                m_buffer.append(mea.getProperty(MMMessagingAdapter.NAME));

                Object targetClass = mea.getProperty(MMMessagingAdapter.TARGET_CLASS);
                if (null != targetClass)
                {
                    m_buffer.append(" (").append(targetClass).append(')');
                }
            }
            returnValue = m_buffer.toString();
        }
        
        return returnValue;
    }
}
