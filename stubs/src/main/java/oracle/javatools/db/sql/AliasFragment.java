// Stand-in for the IDE host's database object API: an expression with an alias.
package oracle.javatools.db.sql;

import java.util.Collections;
import java.util.List;

import oracle.javatools.db.AbstractDBObject;
import oracle.javatools.db.DBObject;

/**
 * An expression with an optional alias (a FROM or SELECT item). Its name is the alias, or a name
 * taken from the expression when there is no alias.
 */
public abstract class AliasFragment extends AbstractSQLFragment
{
  private String m_alias;
  private SQLFragment m_expression;

  protected AliasFragment()
  {
  }

  protected AliasFragment(SQLFragment expression, String alias)
  {
    setExpression(expression);
    setAlias(alias);
  }

  public String getAlias()
  {
    return m_alias;
  }

  public void setAlias(String alias)
  {
    m_alias = (alias == null || alias.trim().isEmpty()) ? null : alias.trim();
  }

  public SQLFragment getExpression()
  {
    return m_expression;
  }

  /** Sets the expression, which this item then owns. */
  public void setExpression(SQLFragment expression)
  {
    m_expression = expression;
    if (expression instanceof AbstractDBObject)
    {
      ((AbstractDBObject) expression).setParent(this);
    }
  }

  /** The alias, or the name the expression gives. */
  public String getName()
  {
    return m_alias != null ? m_alias : getExpressionName();
  }

  /** Sets the alias. */
  public void setName(String name)
  {
    setAlias(name);
  }

  /** The name of the item when it has no alias. */
  protected String getExpressionName()
  {
    return m_expression == null ? null : m_expression.getSQLText();
  }

  public String getSQLText()
  {
    String expr = (m_expression == null) ? "" : m_expression.getSQLText();
    return m_alias == null ? expr : expr + " " + m_alias;
  }

  public List<DBObject> getOwnedObjects()
  {
    return m_expression == null ? Collections.emptyList()
                                : Collections.singletonList((DBObject) m_expression);
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    AliasFragment a = (AliasFragment) copy;
    a.m_alias = m_alias;
    a.setExpression(copyChild(m_expression, a, copyIDs));
  }
}
