/*
 * Table cell editor built on StringEditor around a supplied text field. It ignores the values the
 * table hands it.
 */
package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JTextField;

import oracle.bm.util.ui.table.StringEditor;

public class TextCellEditor 
    extends StringEditor
{

    public TextCellEditor(JTextField textField)
    {
        super(textField);
    }

    /**
     * The text field keeps whatever text its owner has already set.
     */
    protected void setValue(Component component, 
                            Object    value)
    {
        // Intentionally empty.
    }

}
