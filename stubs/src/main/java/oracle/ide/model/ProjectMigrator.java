// Stand-in for the IDE host's migrator of projects.
package oracle.ide.model;

/**
 * Names the node migrator that upgrades projects, and the version that projects are migrated to,
 * which a migrated project keeps in its settings under {@link #VERSION_PROPERTY}.
 */
public final class ProjectMigrator
{
  public static final String MIGRATOR_NAME = "oracle.ide.model.ProjectMigrator";
  public static final String VERSION_PROPERTY = MIGRATOR_NAME + ".version";
  public static final String VERSION = "1";

  private ProjectMigrator()
  {
  }
}
