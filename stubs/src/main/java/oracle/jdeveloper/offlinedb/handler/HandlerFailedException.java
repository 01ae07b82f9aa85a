// Stand-in for the IDE host's offline database: an offline database action did not happen.
package oracle.jdeveloper.offlinedb.handler;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;

/**
 * Thrown when a handler does not carry out its action (refused or cancelled).
 */
public class HandlerFailedException extends DBException
{
  public HandlerFailedException(String message)
  {
    super(message);
  }

  public HandlerFailedException(String message, DBObject object)
  {
    super(message, object);
  }
}
