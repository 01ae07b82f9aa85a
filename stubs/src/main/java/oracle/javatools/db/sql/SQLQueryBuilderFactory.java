// Stand-in for the IDE host's database object API: makes query builders.
package oracle.javatools.db.sql;

import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;

/**
 * Makes query builders over a provider's objects.
 */
public final class SQLQueryBuilderFactory
{
  private SQLQueryBuilderFactory()
  {
  }

  /** A builder over a new, empty query. */
  public static SQLQueryBuilder createBuilder(DBObjectProvider provider)
  {
    return new SQLQueryBuilder(provider, null, new SQLQuery());
  }

  /** A builder that edits the given query in place; names without schema are in schema. */
  public static SQLQueryBuilder createBuilder(DBObjectProvider provider, Schema schema, SQLQuery query)
    throws SQLQueryException
  {
    if (query == null)
    {
      throw new SQLQueryException("No query to build on");
    }
    return new SQLQueryBuilder(provider, schema, query);
  }
}
