// Stand-in for the IDE host's database object API: a SELECT query.
package oracle.javatools.db.sql;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.db.AbstractDBObject;
import oracle.javatools.db.DBObject;

/**
 * A SELECT query: its SELECT items, FROM items and optional WHERE condition. The query of a view
 * has the view as parent.
 */
public class SQLQuery extends AbstractSQLFragment
{
  public static final String TYPE = "SQLQuery";

  private final List<SelectObject> m_selects = new ArrayList<>();
  private final List<FromObject> m_froms = new ArrayList<>();
  private SQLFragment m_where;

  public SQLQuery()
  {
  }

  public String getType()
  {
    return TYPE;
  }

  public SelectObject[] getSelectObjects()
  {
    return m_selects.toArray(new SelectObject[0]);
  }

  public void setSelectObjects(SelectObject[] selects)
  {
    m_selects.clear();
    if (selects != null)
    {
      for (SelectObject s : selects)
      {
        s.setParent(this);
        m_selects.add(s);
      }
    }
  }

  public FromObject[] getFromObjects()
  {
    return m_froms.toArray(new FromObject[0]);
  }

  public void setFromObjects(FromObject[] froms)
  {
    m_froms.clear();
    if (froms != null)
    {
      for (FromObject f : froms)
      {
        f.setParent(this);
        m_froms.add(f);
      }
    }
  }

  /** The WHERE condition, or null. */
  public SQLFragment getWhereClause()
  {
    return m_where;
  }

  public void setWhereClause(SQLFragment where)
  {
    m_where = where;
    if (where instanceof AbstractDBObject)
    {
      ((AbstractDBObject) where).setParent(this);
    }
  }

  public String getSQLText()
  {
    StringBuilder sb = new StringBuilder("SELECT ");
    if (m_selects.isEmpty())
    {
      sb.append('*');
    }
    for (int i = 0; i < m_selects.size(); i++)
    {
      sb.append(i > 0 ? ", " : "").append(m_selects.get(i).getSQLText());
    }
    if (!m_froms.isEmpty())
    {
      sb.append(" FROM ");
      for (int i = 0; i < m_froms.size(); i++)
      {
        sb.append(i > 0 ? ", " : "").append(m_froms.get(i).getSQLText());
      }
    }
    if (m_where != null)
    {
      sb.append(" WHERE ").append(m_where.getSQLText());
    }
    return sb.toString();
  }

  public List<DBObject> getOwnedObjects()
  {
    List<DBObject> owned = new ArrayList<>(m_froms);
    owned.addAll(m_selects);
    if (m_where != null)
    {
      owned.add(m_where);
    }
    return owned;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    SQLQuery q = (SQLQuery) copy;
    q.m_selects.clear();
    q.m_froms.clear();
    for (FromObject f : m_froms)
    {
      q.m_froms.add(copyChild(f, q, copyIDs));
    }
    for (SelectObject s : m_selects)
    {
      q.m_selects.add(copyChild(s, q, copyIDs));
    }
    q.setWhereClause(copyChild(m_where, q, copyIDs));
  }
}
