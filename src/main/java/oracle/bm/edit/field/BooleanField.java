package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import oracle.bm.data.DataElement;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaLOV;
import oracle.bm.util.ui.table.BooleanEditor;
import oracle.bm.util.ui.table.BooleanRenderer;
import oracle.bm.util.ui.table.CellUtils;

/**
 * Checkbox over an LOV property. Checked means the property equals trueValue; unchecking stores
 * falseValue through PropertyButtonModel.
 */
public class BooleanField extends APropertyControl {
    private final String m_trueValue;
    private final String m_falseValue;

    public BooleanField(ElementEditor editor, MetaLOV property, String trueValue, String falseValue) {
        super(editor, property);
        // trueValue must be a string value of the property's domain, or the constructor throws
        // IllegalArgumentException.
        if (!property.getDomain().hasStrValue(trueValue))
            throw new IllegalArgumentException(trueValue + " not in " + property.getDomain().getName());
        m_trueValue = trueValue;
        m_falseValue = falseValue;
    }

    /** 
     * Layer in the AbstractControl class - no separate label
     * @return FALSE, the checkbox carries its own text
     */
    public boolean hasLabel() {
        // No separate label, because the UI checkbox already carries the prompt text.
        return false;
    }

    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * {@inheritDoc}  .
     */
    protected Component createFormComponent() {
        JCheckBox cb = new JCheckBox();
        // The form checkbox has no text and no filled background.
        cb.setContentAreaFilled(false);
        // Each component gets its own PropertyButtonModel bound to the editor, so form, UI and
        // cell editor stay in step through the property.
        cb.setModel(new PropertyButtonModel(m_editor, (MetaLOV)m_property, m_trueValue, m_falseValue));
        new EnablementHandler(m_editor, m_property, cb);
        return cb;
    }

    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * {@inheritDoc}  .
     */
    protected Component createUIComponent() {
        JCheckBox cb = new JCheckBox(getLabelText());
        cb.setModel(new PropertyButtonModel(m_editor, (MetaLOV)m_property, m_trueValue, m_falseValue));
        new EnablementHandler(m_editor, m_property, cb);
        return cb;
    }

    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * {@inheritDoc}  .
     */
    protected TableCellRenderer createCellRenderer() {
        // Rendering needs only the true value. Anything else shows as unchecked.
        return new BooleanPropertyRenderer((MetaLOV)m_property, m_trueValue);
    }

    /** 
     * Layer in the AbstractControl class - description of abstract behaviors to be inherited from base class.
     * {@inheritDoc}  .
     */
    public TableCellEditor createCellEditor() {
        // Separate model instance for the table editor. The check state follows the property, not
        // the cell value.
        JCheckBox cb = CellUtils.initCheckBox(new JCheckBox());
        cb.setModel(new PropertyButtonModel(m_editor, (MetaLOV)m_property, m_trueValue, m_falseValue));
        return new BooleanEditor(cb) {
            protected void setValue(Component component, Object value) {
                // the check state comes from the property model, not from the cell value
            }
        };
    }

    /**
     * The checkbox column keeps its width.
     */
    protected boolean isColumnResizable() {
        return false;
    }

    /**
     * inner class BooleanPropertyRenderer
     */
    private static class BooleanPropertyRenderer extends BooleanRenderer {
        private MetaLOV m_property;
        private String m_trueValue;

        public BooleanPropertyRenderer(MetaLOV property, String trueValue) {
            super(0, 0);
            m_property = property;
            m_trueValue = trueValue;
        }

        /** 
         * Renders the element's property as checked when it equals the true value.
         * {@inheritDoc}  .
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            // Cell values are DataElements. For trueValue "Y", a property of "N", any other string
            // or a null element all render unchecked.
            value =
                    value == null ? null : ((DataElement)value).getProperty(m_property);
            return super.getTableCellRendererComponent(table,
                                                       m_trueValue.equals(value) ?
                                                       Boolean.TRUE :
                                                       Boolean.FALSE,
                                                       isSelected, hasFocus,
                                                       row, column);
        }
    }

}
