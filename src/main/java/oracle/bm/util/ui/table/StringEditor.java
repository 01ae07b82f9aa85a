/*
 * Edits a table cell through one text field: the value's string, or empty for null, is loaded when
 * editing starts, and the field's text is the result.
 */
package oracle.bm.util.ui.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A cell editor that edits text in a text field; Enter ends the edit.
 */
public class StringEditor extends ComponentCellEditor
{
  public StringEditor(JTextField textField)
  {
    super(textField);
    // Enter fires the field's action, which commits the edit.
    textField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        stopCellEditing();
      }
    });
  }

  @Override
  protected void setValue(Component component, Object value)
  {
    ((JTextField) component).setText(value == null ? "" : value.toString());
  }

  public Object getCellEditorValue()
  {
    return ((JTextField) getComponent()).getText();
  }
}
