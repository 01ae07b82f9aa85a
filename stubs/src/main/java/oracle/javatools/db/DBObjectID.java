// Stand-in for the IDE host's database object API: the ID of a database object.
package oracle.javatools.db;

/**
 * Identifies a database object; it is resolved back to the object through its provider.
 */
public interface DBObjectID
{
  /** The type of the identified object. */
  String getType();

  /** The ID of the owning object, or null for a schema object. */
  DBObjectID getParent();

  /** The identified object, or null when it no longer exists. */
  DBObject resolveID() throws DBException;
}
