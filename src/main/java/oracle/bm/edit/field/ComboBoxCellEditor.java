package oracle.bm.edit.field;

import java.awt.Component;

import javax.swing.JComboBox;

import oracle.bm.util.ui.table.ListEditor;

/**
 * The cell editor for combo box cells in tables and lists of forms.
 */
public class ComboBoxCellEditor extends ListEditor
{
  /**
   * Construct a combo box cell editor.
   *
   * @param comboBox The combo box.
   */
  public ComboBoxCellEditor(JComboBox comboBox)
  {
    // The combo box is the editing component, and its own model supplies the shown value, which is
    // why setValue below does nothing.
    super(comboBox);
  }

  /**
   * Assign the value to the combo box component. As it will already
   * be there because it is a combo box then just do nothing. This saves
   * having to pass an extra parameter to the constructor.
   *
   * @param component The component.
   * @param value The value.
   */
  protected void setValue(Component component, Object value)
  {
  }
}
