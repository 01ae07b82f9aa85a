// Stand-in for the IDE host's database object API: empty provider listener.
package oracle.javatools.db;

/**
 * A provider listener that does nothing; subclasses override what they need.
 */
public class DBObjectProviderAdapter implements DBObjectProviderListener
{
  public void schemaObjectsAdded(DBObjectProvider provider, Schema schema, SchemaObject[] objs)
  {
  }

  public void schemaObjectsRemoved(DBObjectProvider provider, Schema schema, SchemaObject[] objs)
  {
  }
}
