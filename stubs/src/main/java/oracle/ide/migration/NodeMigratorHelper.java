// Stand-in for the IDE host's helper that migrates nodes of some kind.
package oracle.ide.migration;

import oracle.ide.panels.TraversableContext;

/**
 * Migrates the nodes it is given.
 */
public abstract class NodeMigratorHelper
{
  protected NodeMigratorHelper()
  {
  }

  public abstract void migrate(MigrationInfo[] infos, TraversableContext context);
}
