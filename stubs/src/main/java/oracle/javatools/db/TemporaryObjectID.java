// Stand-in for the IDE host's database object API: the ID of an object not yet stored.
package oracle.javatools.db;

/**
 * Identifies an object that no provider holds yet; it resolves to that very object. Two
 * temporary IDs are equal when they identify the same object.
 */
public class TemporaryObjectID implements DBObjectID
{
  private final DBObject m_object;

  private TemporaryObjectID(DBObject object)
  {
    m_object = object;
  }

  /** A temporary ID for the object. */
  public static TemporaryObjectID createID(DBObject object)
  {
    if (object == null)
    {
      throw new IllegalArgumentException("No object for a temporary ID");
    }
    return new TemporaryObjectID(object);
  }

  public String getType()
  {
    return m_object.getType();
  }

  /** The ID of the nearest owner that has an ID, or null for a schema object. */
  public DBObjectID getParent()
  {
    DBObject p = m_object.getParent();
    while (p != null && p.getID() == null)
    {
      p = p.getParent();
    }
    return p == null ? null : p.getID();
  }

  /** The object itself. */
  public DBObject resolveID()
  {
    return m_object;
  }

  public boolean equals(Object o)
  {
    return o instanceof TemporaryObjectID && ((TemporaryObjectID) o).m_object == m_object;
  }

  public int hashCode()
  {
    return System.identityHashCode(m_object);
  }

  public String toString()
  {
    return getType() + "::" + m_object.getName();
  }
}
