// Stand-in for the IDE host's database object API: a constraint over columns.
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A constraint naming columns of its relation. The columns are kept as references and found in
 * the current relation by instance, ID or name, so copies of the relation keep them.
 */
public abstract class ColumnConstraint extends Constraint
{
  private final List<Column> m_columns = new ArrayList<>();

  protected ColumnConstraint()
  {
  }

  protected ColumnConstraint(String name)
  {
    super(name);
  }

  /** The constraint's columns, as columns of its current relation. */
  public Column[] getColumns()
  {
    List<Column> out = new ArrayList<>();
    for (Column ref : m_columns)
    {
      Column c = bind(ref);
      if (c != null)
      {
        out.add(c);
      }
    }
    return out.toArray(new Column[0]);
  }

  public void setColumns(Column[] cols)
  {
    m_columns.clear();
    if (cols != null)
    {
      for (Column c : cols)
      {
        addColumn(c);
      }
    }
  }

  public void addColumn(Column col)
  {
    if (col != null)
    {
      m_columns.add(col);
    }
  }

  /** Removes the column; true when it was one of this constraint's columns. */
  public boolean removeColumn(Column col)
  {
    for (int i = 0; i < m_columns.size(); i++)
    {
      Column ref = m_columns.get(i);
      if (ref == col || bind(ref) == col)
      {
        m_columns.remove(i);
        return true;
      }
    }
    return false;
  }

  /** The column of the current relation that the reference names, or null. */
  private Column bind(Column ref)
  {
    Relation rel = getRelation();
    if (rel == null)
    {
      return ref;
    }
    Column[] cols = rel.getColumns();
    for (Column c : cols)
    {
      if (c == ref)
      {
        return c;
      }
    }
    DBObjectID id = ref.getID();
    if (id != null && !(id instanceof TemporaryObjectID))
    {
      for (Column c : cols)
      {
        if (id.equals(c.getID()))
        {
          return c;
        }
      }
    }
    for (Column c : cols)
    {
      if (ref.getName() != null && ref.getName().equals(c.getName()))
      {
        return c;
      }
    }
    return null;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    ColumnConstraint cc = (ColumnConstraint) copy;
    List<Column> current = new ArrayList<>();
    for (Column ref : m_columns)
    {
      Column c = bind(ref);
      current.add(c != null ? c : ref);
    }
    cc.m_columns.clear();
    cc.m_columns.addAll(current);
  }
}
