package oracle.bm.util.ui.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * A cell editor that chooses the value from a combo box; choosing ends the edit.
 */
public class ListEditor extends ComponentCellEditor
{
  public ListEditor(JComboBox comboBox)
  {
    super(comboBox);
    // as a cell editor the list's selection is the combo box's value only when an entry is chosen
    // (clicked or Enter), while the list shows, not while it is browsed
    comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
    comboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if ("comboBoxChanged".equals(e.getActionCommand()))
        {
          stopCellEditing();
        }
      }
    });
  }

  @Override
  protected void setValue(Component component, Object value)
  {
    ((JComboBox) component).setSelectedItem(value);
  }

  public Object getCellEditorValue()
  {
    return ((JComboBox) getComponent()).getSelectedItem();
  }
}
