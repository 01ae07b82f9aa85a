// Stand-in for the IDE host's database object API: the checked error of database calls.
package oracle.javatools.db;

/**
 * A failure of a database object call, naming the object it concerns when there is one.
 */
public class DBException extends Exception
{
  private final transient DBObject m_object;

  public DBException(String message)
  {
    this(message, (DBObject) null);
  }

  public DBException(String message, DBObject object)
  {
    super(message);
    m_object = object;
  }

  public DBException(String message, Throwable cause)
  {
    super(message, cause);
    m_object = null;
  }

  /** The object the failure concerns, or null. */
  public DBObject getObject()
  {
    return m_object;
  }
}
