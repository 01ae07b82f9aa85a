// Stand-in for the IDE host's array-backed two-dimensional model.
package oracle.bali.ewt.model;

/**
 * A fixed-size grid of values kept in an array.
 */
public class ArrayTwoDModel implements TwoDModel
{
  private final Object[][] m_data;
  private final int m_columns;
  private final int m_rows;

  public ArrayTwoDModel(int columns, int rows)
  {
    m_columns = columns;
    m_rows = rows;
    m_data = new Object[columns][rows];
  }

  public int getColumnCount()
  {
    return m_columns;
  }

  public int getRowCount()
  {
    return m_rows;
  }

  public Object getData(int column, int row)
  {
    return m_data[column][row];
  }

  public void setData(int column, int row, Object data)
  {
    m_data[column][row] = data;
  }
}
