// Stand-in for the IDE host's database object API: a view.
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLQuery;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SelectObject;

/**
 * A view. A declarative view holds its query as an object; otherwise it holds only SQL text.
 * Its columns are those of the query's SELECT items.
 */
public class View extends Relation
{
  public static final String TYPE = "VIEW";

  private SQLQuery m_query;
  private String m_sqlText;

  public View()
  {
  }

  public View(String name, Schema schema)
  {
    super(name, schema);
  }

  public String getType()
  {
    return TYPE;
  }

  /** Whether the view's query is held as an object (and can be edited by a query builder). */
  public boolean isDeclarative()
  {
    return m_query != null;
  }

  public SQLQuery getSQLQuery()
  {
    return m_query;
  }

  /** Sets the query, which the view then owns. */
  public void setSQLQuery(SQLQuery query)
  {
    m_query = query;
    if (query != null)
    {
      query.setParent(this);
      m_sqlText = null;
    }
  }

  /** The query's SQL text. */
  public String getSQLText()
  {
    return m_query != null ? m_query.getSQLText() : m_sqlText;
  }

  /** Sets the query as text only; the view is then not declarative. */
  public void setSQLText(String text)
  {
    m_sqlText = text;
    m_query = null;
  }

  /**
   * One column per SELECT item, named as the item. A column taken straight from a used relation
   * has that column's data type.
   */
  public Column[] getColumns()
  {
    List<Column> cols = new ArrayList<>();
    if (m_query != null)
    {
      for (SelectObject so : m_query.getSelectObjects())
      {
        Column c = new Column(so.getName());
        c.setParent(this);
        c.setID(TemporaryObjectID.createID(c));
        Column base = findBaseColumn(so);
        if (base != null && base.getDataTypeUsage() != null)
        {
          c.setDataTypeUsage(base.getDataTypeUsage().copyTo(null));
          c.setNotNull(base.isNotNull());
        }
        cols.add(c);
      }
    }
    return cols.toArray(new Column[0]);
  }

  /** The relation column an item such as {@code E.ENAME} selects, or null. */
  private Column findBaseColumn(SelectObject so)
  {
    String text = (so.getExpression() == null) ? null : so.getExpression().getSQLText();
    if (text == null || !SQLQueryBuilder.isIdentifierPath(text))
    {
      return null;
    }
    List<String> parts = SQLQueryBuilder.splitPath(text);
    if (parts.size() != 2)
    {
      return null;
    }
    for (FromObject from : m_query.getFromObjects())
    {
      if (from.getExpression() instanceof RelationUsage && parts.get(0).equalsIgnoreCase(from.getName()))
      {
        Relation r = ((RelationUsage) from.getExpression()).getRelation();
        return (r == null || r == this) ? null : r.getColumn(parts.get(1));
      }
    }
    return null;
  }

  public List<DBObject> getOwnedObjects()
  {
    List<DBObject> owned = new ArrayList<>();
    if (m_query != null)
    {
      owned.add(m_query);
    }
    for (Constraint c : getConstraints())
    {
      owned.add(c);
    }
    return owned;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    View v = (View) copy;
    v.m_sqlText = m_sqlText;
    v.m_query = null;
    v.setSQLQuery(copyChild(m_query, v, copyIDs));
  }
}
