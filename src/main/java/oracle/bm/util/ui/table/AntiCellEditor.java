package oracle.bm.util.ui.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The editor of a column that cannot be edited: no cell of it ever starts editing.
 */
public class AntiCellEditor extends AbstractCellEditor implements TableCellEditor
{
  public AntiCellEditor()
  {
  }

  @Override
  public boolean isCellEditable(EventObject event)
  {
    return false;
  }

  @Override
  public boolean shouldSelectCell(EventObject event)
  {
    return true;
  }

  public Object getCellEditorValue()
  {
    return null;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                               int row, int column)
  {
    return null;
  }
}
