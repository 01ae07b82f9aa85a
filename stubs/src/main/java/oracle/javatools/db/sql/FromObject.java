// Stand-in for the IDE host's database object API: an item of a query's FROM clause.
package oracle.javatools.db.sql;

/**
 * A FROM item: a relation usage, a join or a subquery, with an optional alias.
 */
public class FromObject extends AliasFragment
{
  public static final String TYPE = "FROM";

  public FromObject()
  {
  }

  public FromObject(SQLFragment expression, String alias)
  {
    super(expression, alias);
  }

  public String getType()
  {
    return TYPE;
  }

  /** Without an alias a relation usage is named by its relation's name. */
  protected String getExpressionName()
  {
    if (getExpression() instanceof RelationUsage)
    {
      return ((RelationUsage) getExpression()).getRelationName();
    }
    return super.getExpressionName();
  }
}
