// Stand-in for the IDE host's database object API: the base of every database object.
package oracle.javatools.db;

/**
 * A named database object with an ID, an owning object (null for schema objects) and free
 * properties.
 */
public interface DBObject
{
  String getName();

  void setName(String name);

  /** The object type, e.g. TABLE, VIEW, COLUMN, CONSTRAINT, FROM, SELECT. */
  String getType();

  DBObjectID getID();

  void setID(DBObjectID id);

  /** The object that owns this one (a column's table, a FROM item's query), or null. */
  DBObject getParent();

  Object getProperty(String name);

  void setProperty(String name, Object value);

  /**
   * Copies this object, with all the objects it owns, into {@code target}, or into a new object
   * of the same class when target is null.
   *
   * @param copyIDs whether the copy takes this object's IDs
   * @return the copy
   */
  DBObject copyTo(DBObject target, boolean copyIDs);
}
