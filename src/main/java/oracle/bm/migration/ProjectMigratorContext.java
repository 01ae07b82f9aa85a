package oracle.bm.migration;

import java.net.URL;

import oracle.ide.model.Project;

/**
 * This class adds the ability to get and set a {@link Project} instance
 * along with the URL from {@link URLMigratorContext}.
 */
public class ProjectMigratorContext extends URLMigratorContext
{

  /**
   * The project is kept in the shared property map under this key, so the key must not clash with
   * the URLMigratorContext keys.
   */
  public static final String s_PROJECT_KEY = "ProjectMigratorContext.Project";

  public ProjectMigratorContext(Project project, URL url)
  {
    // The superclass stores the URL and an empty temporary-file list before the project is set.
    super(url);
    setProject(project);
  }

  protected final void setProject(Project project)
  {
    setProperty(s_PROJECT_KEY, project);
  }

  public final Project getProject()
  {
    return (Project)getProperty(s_PROJECT_KEY);
  }

}
