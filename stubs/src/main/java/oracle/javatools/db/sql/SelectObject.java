// Stand-in for the IDE host's database object API: an item of a query's SELECT list.
package oracle.javatools.db.sql;

/**
 * A SELECT item: an expression with an optional alias. Without an alias an expression such as
 * {@code E.ENAME} is named by its last part, {@code ENAME}.
 */
public class SelectObject extends AliasFragment
{
  public static final String TYPE = "SELECT";

  public SelectObject()
  {
  }

  public SelectObject(SQLFragment expression, String alias)
  {
    super(expression, alias);
  }

  public String getType()
  {
    return TYPE;
  }

  protected String getExpressionName()
  {
    String text = super.getExpressionName();
    if (text != null && SQLQueryBuilder.isIdentifierPath(text))
    {
      return SQLQueryBuilder.splitPath(text).get(SQLQueryBuilder.splitPath(text).size() - 1);
    }
    return text;
  }
}
