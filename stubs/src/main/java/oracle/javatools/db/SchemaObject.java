// Stand-in for the IDE host's database object API: an object that lives in a schema.
package oracle.javatools.db;

/**
 * A top-level database object (table, view, sequence, synonym) held by a provider in a schema.
 */
public interface SchemaObject extends DBObject
{
  Schema getSchema();

  void setSchema(Schema schema);

  /** Registers a listener told when the provider replaces this object's state. */
  void addObjectListener(SchemaObjectListener listener);

  void removeObjectListener(SchemaObjectListener listener);
}
