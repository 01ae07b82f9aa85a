// Stand-in for the IDE host's migrator of nodes, with helpers added by add-ins.
package oracle.ide.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.ProjectMigrator;
import oracle.ide.panels.TraversableContext;

/**
 * A named migrator of nodes; migrating runs each helper in the order added. The host has the
 * project migrator ({@link ProjectMigrator#MIGRATOR_NAME}).
 */
public class NodeMigrator
{
  private static final Map<String, NodeMigrator> s_migrators = new HashMap<>();

  static
  {
    registerNodeMigrator(new NodeMigrator(ProjectMigrator.MIGRATOR_NAME));
  }

  private final String m_name;
  private final List<NodeMigratorHelper> m_helpers = new ArrayList<>();

  public NodeMigrator(String name)
  {
    m_name = name;
  }

  public static void registerNodeMigrator(NodeMigrator migrator)
  {
    synchronized (s_migrators)
    {
      s_migrators.put(migrator.m_name, migrator);
    }
  }

  /** The migrator of the name, or null. */
  public static NodeMigrator getNodeMigrator(String name)
  {
    synchronized (s_migrators)
    {
      return s_migrators.get(name);
    }
  }

  public String getName()
  {
    return m_name;
  }

  public synchronized void addHelper(NodeMigratorHelper helper)
  {
    if (!m_helpers.contains(helper))
    {
      m_helpers.add(helper);
    }
  }

  public synchronized void removeHelper(NodeMigratorHelper helper)
  {
    m_helpers.remove(helper);
  }

  /** Runs every helper on the nodes. */
  public void migrate(MigrationInfo[] infos, TraversableContext context)
  {
    List<NodeMigratorHelper> helpers;
    synchronized (this)
    {
      helpers = new ArrayList<>(m_helpers);
    }
    for (NodeMigratorHelper h : helpers)
    {
      h.migrate(infos, context);
    }
  }
}
