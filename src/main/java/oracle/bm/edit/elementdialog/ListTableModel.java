/*
 * Shows an AssociatedList as JTable rows, with the list size as the row count and the same list
 * element in every column of a row. A listener set up in the constructor turns each list event
 * into the matching table event, so tables using this model redraw only the rows involved.
 */
package oracle.bm.edit.elementdialog;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.IListListener;
import oracle.bm.edit.editor.ListEvent;

/**
 * When you want to edit a list using a JTable.
 * 
 */
public class ListTableModel extends AbstractTableModel {
	
	private AssociatedList
		m_list;
		
	private int
		m_columnCount;


	
	public ListTableModel(AssociatedList list, int columnCount) {
		if (list == null) {
			throw new IllegalArgumentException("Missing list");
		} else if (columnCount <= 0) {
			throw new IllegalArgumentException("Not enough columns");
		}
		m_list = list;
		m_columnCount = columnCount;
		m_list.addListListener(new IListListener() {

			public void listChanged(ListEvent event) {
				int index = event.getIndex();
				// INSERT, DELETE and UPDATE each cover the single row at the event's index, and
				// LIST reloads the whole table.
				switch (event.getType()) {
					case ListEvent.INSERT:	// added
						fireTableRowsInserted(index, index);
						break;
					case ListEvent.DELETE:	// removed
						fireTableRowsDeleted(index, index);
						break;
					case ListEvent.UPDATE:	// overwritten
						fireTableRowsUpdated(index, index);
						break;
					case ListEvent.MOVE:	// moved
						// A move affects every row between the two positions. For example, moving
						// from 5 to 2 reports rows 2 through 5 as updated.
						fireTableChanged(new TableModelEvent(ListTableModel.this, Math.min(index, event.getNewIndex()), Math.max(index, event.getNewIndex()), TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
						break;
					case ListEvent.LIST:	// refreshed
						fireTableDataChanged();
						break;
				}
			}

		});
	}


	/* (non Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return m_columnCount;
	}

	
	/* (non Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return m_list.size();
	}

	
	/* (non Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Only the column index is checked here. Any row index is passed to the list's get as it
		// is.
		if (columnIndex >= 0 && columnIndex < m_columnCount) {
			return m_list.get(rowIndex);
		}
		throw new IndexOutOfBoundsException("Invalid column: " + columnIndex);
	}
	
	
	/* (non Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

}
