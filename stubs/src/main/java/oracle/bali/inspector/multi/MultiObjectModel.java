// Stand-in for the IDE host's property model of several objects at once.
package oracle.bali.inspector.multi;

import java.util.ArrayList;
import java.util.List;
import oracle.bali.inspector.PropertyModel;

/**
 * Shows the properties that all property models of the selection have (matched by COLUMN_ID), in
 * the first model's order. Values are read from the first model; a value written goes to every
 * model.
 */
public class MultiObjectModel extends PropertyModel
{
  private SelectionModel m_selection;
  /** For each row: the row index in each model. */
  private int[][] m_rows = new int[0][];

  public MultiObjectModel()
  {
  }

  public SelectionModel getSelectionModel()
  {
    return m_selection;
  }

  public void setSelectionModel(SelectionModel selection)
  {
    m_selection = selection;
    rebuild();
    fireModelChanged();
  }

  private PropertyModel model(int i)
  {
    return (PropertyModel) m_selection.getObjectAt(i);
  }

  private void rebuild()
  {
    List<int[]> rows = new ArrayList<int[]>();
    int n = m_selection != null ? m_selection.getSize() : 0;
    if (n > 0)
    {
      PropertyModel first = model(0);
      for (int r = 0; r < first.getRowCount(); r++)
      {
        Object id = first.getData(COLUMN_ID, r);
        int[] at = new int[n];
        at[0] = r;
        boolean all = true;
        for (int m = 1; m < n && all; m++)
        {
          at[m] = findRow(model(m), id);
          all = at[m] >= 0;
        }
        if (all)
        {
          rows.add(at);
        }
      }
    }
    m_rows = rows.toArray(new int[0][]);
  }

  private static int findRow(PropertyModel model, Object id)
  {
    for (int r = 0; r < model.getRowCount(); r++)
    {
      Object other = model.getData(COLUMN_ID, r);
      if (other == id || (other != null && other.equals(id)))
      {
        return r;
      }
    }
    return -1;
  }

  public Object[] getColumnMapping()
  {
    if (m_selection == null || m_selection.getSize() == 0)
    {
      return new Object[] { COLUMN_ID, COLUMN_VALUE };
    }
    return model(0).getColumnMapping();
  }

  public int getRowCount()
  {
    return m_rows.length;
  }

  public Object getValueAt(int row, int column)
  {
    if (row < 0 || row >= m_rows.length)
    {
      return DOES_NOT_EXIST;
    }
    return model(0).getValueAt(m_rows[row][0], column);
  }

  /**
   * Writes the value into the row of every model (the column is looked up by identifier in each).
   */
  public void setValueAt(Object data, int row, int column)
  {
    Object columnId = getColumnMapping()[column];
    for (int m = 0; m < m_rows[row].length; m++)
    {
      PropertyModel pm = model(m);
      int col = pm.getColumnIndex(columnId);
      if (col >= 0)
      {
        pm.setValueAt(data, m_rows[row][m], col);
      }
    }
    fireModelChanged();
  }

  public String getTargetDisplayName()
  {
    int n = m_selection != null ? m_selection.getSize() : 0;
    if (n == 1)
    {
      return model(0).getTargetDisplayName();
    }
    return n + " objects";
  }

  public void invalidateValueData()
  {
    int n = m_selection != null ? m_selection.getSize() : 0;
    for (int m = 0; m < n; m++)
    {
      model(m).invalidateValueData();
    }
    rebuild();
    fireModelChanged();
  }
}
