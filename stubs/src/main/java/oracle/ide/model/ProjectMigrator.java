// Stand-in for the IDE host's migrator of projects.
package oracle.ide.model;

/**
 * Names the node migrator that upgrades projects.
 */
public final class ProjectMigrator
{
  public static final String MIGRATOR_NAME = "oracle.ide.model.ProjectMigrator";

  private ProjectMigrator()
  {
  }
}
