// Stand-in for the IDE host's database object API: the event of an object update.
package oracle.javatools.db;

/**
 * Describes an update: the stored object (already holding its new state) and a copy of the state
 * it had before.
 */
public class DBObjectChange
{
  private final DBObject m_object;
  private final DBObject m_oldState;

  public DBObjectChange(DBObject object, DBObject oldState)
  {
    m_object = object;
    m_oldState = oldState;
  }

  /** The updated object. */
  public DBObject getDBObject()
  {
    return m_object;
  }

  /** A copy of the object as it was before the update, or null. */
  public DBObject getOldDBObject()
  {
    return m_oldState;
  }
}
