package oracle.bm.util.ui.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A cell editor that toggles a Boolean value with a check box; a click ends the edit.
 */
public class BooleanEditor extends ComponentCellEditor
{
  public BooleanEditor(JCheckBox checkBox)
  {
    super(checkBox);
    checkBox.addActionListener(new ActionListener()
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
    ((JCheckBox) component).setSelected(Boolean.TRUE.equals(value));
  }

  public Object getCellEditorValue()
  {
    return Boolean.valueOf(((JCheckBox) getComponent()).isSelected());
  }
}
