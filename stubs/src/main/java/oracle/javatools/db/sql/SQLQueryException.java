// Stand-in for the IDE host's database object API: a query could not be built or changed.
package oracle.javatools.db.sql;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;

/**
 * Thrown when a query cannot be built or changed as asked.
 */
public class SQLQueryException extends DBException
{
  public SQLQueryException(String message)
  {
    super(message);
  }

  public SQLQueryException(String message, DBObject object)
  {
    super(message, object);
  }
}
