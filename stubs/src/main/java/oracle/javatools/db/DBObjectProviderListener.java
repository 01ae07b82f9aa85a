// Stand-in for the IDE host's database object API: listener on a provider.
package oracle.javatools.db;

/**
 * Told when objects are added to or removed from a provider.
 */
public interface DBObjectProviderListener
{
  void schemaObjectsAdded(DBObjectProvider provider, Schema schema, SchemaObject[] objs);

  void schemaObjectsRemoved(DBObjectProvider provider, Schema schema, SchemaObject[] objs);
}
