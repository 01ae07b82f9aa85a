/*
 * Renders list entries that are DataElements as the value of one fixed MetaProperty rather than as
 * the element itself. Any other value, including null, goes to DefaultListCellRenderer unchanged,
 * and that renderer shows null as empty text.
 */
package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaProperty;

public class PropertyCellRenderer extends DefaultListCellRenderer {

    private MetaProperty m_property;

    public PropertyCellRenderer(MetaProperty property)
    {
        // A property is required because every DataElement entry is read through it.
        if (property == null) {
            throw new IllegalArgumentException("Missing property");
        }

        m_property = property;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) 
    {
        if (value instanceof DataElement) {
            // The property value replaces the element before the superclass sets the label text.
            value = ((DataElement)value).getProperty(m_property);
        }

        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }

}
