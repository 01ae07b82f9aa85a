// Stand-in for the IDE host's two-dimensional data model.
package oracle.bali.ewt.model;

/**
 * A grid of values addressed by column and row.
 */
public interface TwoDModel
{
  int getColumnCount();

  int getRowCount();

  /** Returns the value at the column and row. */
  Object getData(int column, int row);

  /** Sets the value at the column and row. */
  void setData(int column, int row, Object data);
}
