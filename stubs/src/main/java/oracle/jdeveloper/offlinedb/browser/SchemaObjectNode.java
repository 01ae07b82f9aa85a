// Stand-in for the IDE host's offline database: a schema object shown in the project view.
package oracle.jdeveloper.offlinedb.browser;

import oracle.ide.model.Node;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * A node for a schema object of an offline database, as dragged from the project view.
 */
public class SchemaObjectNode extends Node
{
  private final OfflineDBObjectProvider m_provider;
  private final SchemaObject m_object;

  public SchemaObjectNode(OfflineDBObjectProvider provider, SchemaObject object)
  {
    m_provider = provider;
    m_object = object;
  }

  public SchemaObject getSchemaObject()
  {
    return m_object;
  }

  public OfflineDBObjectProvider getProvider()
  {
    return m_provider;
  }

  public String getShortLabel()
  {
    return m_object == null ? "" : m_object.getName();
  }
}
