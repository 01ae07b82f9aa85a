// Stand-in for the IDE host's database object API: a source of database objects.
package oracle.javatools.db;

import oracle.javatools.db.datatypes.DataType;

/**
 * Holds schemas and schema objects and applies the naming rules of its database.
 */
public interface DBObjectProvider
{
  /** The provider's name. */
  String getName();

  Schema[] listSchemas() throws DBException;

  /** The schema of that name (exact or internal form), or null. */
  Schema getSchema(String name) throws DBException;

  /** Adds a schema; with replace false an existing one of that name is an error. */
  void createSchema(Schema schema, boolean replace) throws DBException;

  /** The (internal) names of the objects of that type in the schema. */
  String[] listObjects(String type, Schema schema) throws DBException;

  /** The objects of those types in the schema. */
  SchemaObject[] listObjects(String[] types, Schema schema) throws DBException;

  /** The stored object of that type, schema and name, or null. */
  SchemaObject getObject(String type, Schema schema, String name) throws DBException;

  /** Stores a new object; with replace false an existing one of that name is an error. */
  void createObject(SchemaObject obj, boolean replace) throws DBException;

  /** The stored object takes the state of the update, and its listeners are told. */
  void updateObject(SchemaObject original, SchemaObject update) throws DBException;

  /** As {@link #updateObject}, for several objects at once (all or none). */
  void updateObjects(SchemaObject[] originals, SchemaObject[] updates) throws DBException;

  /** Removes stored objects, and the foreign keys referencing their keys. */
  void deleteObjects(SchemaObject[] objs) throws DBException;

  /** Checks the object against the provider's rules. */
  void validateObject(DBObject obj) throws ValidationException;

  /** The name as stored: unquoted names in upper case, quoted names as written. */
  String getInternalName(String name, String type);

  /** The name as written in SQL: quoted when it is not a plain upper-case identifier. */
  String getExternalName(String name, String type);

  boolean isValidName(String type, String name);

  /** The seed, or the seed with a number, that no object of the schema has as name. */
  String getUniqueName(String type, Schema schema, String seed);

  CascadeManager getCascadeManager();

  /** The data type of that name, or null when the provider knows none. */
  DataType getOrCreateDataType(String name);

  void addProviderListener(DBObjectProviderListener listener);

  void removeProviderListener(DBObjectProviderListener listener);
}
