package oracle.bm.util.ui.table;

import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table in which one row at most is selected, the row of the cell being edited, columns stay in
 * place, and a cell left while editing keeps its edit.
 */
public class SingleSelectionTable extends JTable
{
  public SingleSelectionTable(TableModel model)
  {
    super(model);
    init();
  }

  public SingleSelectionTable(TableModel model, TableColumnModel columns)
  {
    super(model, columns);
    init();
  }

  private void init()
  {
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setRowSelectionAllowed(true);
    setColumnSelectionAllowed(false);
    getTableHeader().setReorderingAllowed(false);
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
  }

  /** Selects the row of the cell before its edit starts. */
  @Override
  public boolean editCellAt(int row, int column, EventObject e)
  {
    if (row >= 0 && row < getRowCount() && getSelectedRow() != row)
    {
      setRowSelectionInterval(row, row);
    }
    return super.editCellAt(row, column, e);
  }
}
