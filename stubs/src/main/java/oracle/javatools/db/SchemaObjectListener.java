// Stand-in for the IDE host's database object API: listener on one schema object.
package oracle.javatools.db;

/**
 * Told when a provider has replaced the stored state of a schema object.
 */
public interface SchemaObjectListener
{
  void schemaObjectUpdated(DBObjectChange change);
}
