// Stand-in for the IDE host's database object API: a table.
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A table: its columns in order and its constraints.
 */
public class Table extends Relation
{
  public static final String TYPE = "TABLE";

  private final List<Column> m_columns = new ArrayList<>();

  public Table()
  {
  }

  public Table(String name, Schema schema)
  {
    super(name, schema);
  }

  public String getType()
  {
    return TYPE;
  }

  public Column[] getColumns()
  {
    return m_columns.toArray(new Column[0]);
  }

  /** Appends a column; adding one that is already here does nothing. */
  public void addColumn(Column col)
  {
    if (col != null && !m_columns.contains(col))
    {
      m_columns.add(col);
      col.setParent(this);
    }
  }

  /**
   * Removes the column (by instance, then by ID). It is also taken out of this table's key
   * constraints, and a key constraint left without columns is dropped.
   */
  public void removeColumn(Column col)
  {
    if (col == null)
    {
      return;
    }
    Column found = null;
    for (Column c : m_columns)
    {
      if (c == col || (col.getID() != null && col.getID().equals(c.getID())))
      {
        found = c;
        break;
      }
    }
    if (found == null)
    {
      return;
    }
    for (Constraint con : getConstraints())
    {
      if (con instanceof ColumnConstraint)
      {
        ColumnConstraint cc = (ColumnConstraint) con;
        if (cc.removeColumn(found) && cc.getColumns().length == 0)
        {
          removeConstraint(con);
        }
      }
    }
    m_columns.remove(found);
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    Table t = (Table) copy;
    t.m_columns.clear();
    for (Column c : m_columns)
    {
      t.m_columns.add(copyChild(c, t, copyIDs));
    }
    // Constraints are copied after the columns they name.
    super.copyState(copy, copyIDs);
  }
}
