// Stand-in for the IDE host's note of a node to migrate.
package oracle.ide.migration;

import oracle.ide.model.Node;

/**
 * A node to migrate and the version it was written by.
 */
public class MigrationInfo
{
  private final Node m_node;
  private final String m_version;

  public MigrationInfo(Node node, String version)
  {
    m_node = node;
    m_version = version;
  }

  public Node getNode()
  {
    return m_node;
  }

  public String getVersion()
  {
    return m_version;
  }
}
