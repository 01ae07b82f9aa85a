// Stand-in for the IDE host's Java settings of a project.
package oracle.jdeveloper.model;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;

/**
 * The Java settings of a project, kept in the project's properties: the default package (by
 * default the project's name made a package name) and the package last worked in.
 */
public class JavaProject
{
  private static final String s_DEFAULT_PACKAGE = "javaProject.defaultPackage";
  private static final String s_RECENT_PACKAGE = "javaProject.mostRecentPackage";
  private static final Map<Project, JavaProject> s_projects = new WeakHashMap<>();

  private final Project m_project;

  private JavaProject(Project project)
  {
    m_project = project;
  }

  public static synchronized JavaProject getInstance(Project project)
  {
    return s_projects.computeIfAbsent(project, JavaProject::new);
  }

  public Project getProject()
  {
    return m_project;
  }

  /** The package new classes go in by default. */
  public String getDefaultPackage()
  {
    String pkg = m_project == null ? null : m_project.getProperty(s_DEFAULT_PACKAGE);
    return pkg != null ? pkg : packageName(m_project == null ? "" : m_project.getShortLabel());
  }

  public void setDefaultPackage(String pkg)
  {
    if (m_project != null)
    {
      m_project.setProperty(s_DEFAULT_PACKAGE, pkg == null ? "" : pkg);
    }
  }

  /** The package last used; the default package until one is set. */
  public String getMostRecentPackage()
  {
    String pkg = m_project == null ? null : m_project.getProperty(s_RECENT_PACKAGE);
    return pkg != null ? pkg : getDefaultPackage();
  }

  public void setMostRecentPackage(String pkg)
  {
    if (m_project != null && pkg != null)
    {
      m_project.setProperty(s_RECENT_PACKAGE, pkg);
    }
  }

  /** A name made a package name: lower case, letters, digits and underscores only. */
  static String packageName(String name)
  {
    StringBuilder b = new StringBuilder();
    for (char c : name.toLowerCase().toCharArray())
    {
      if (b.length() == 0 ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c))
      {
        b.append(c);
      }
    }
    return b.length() == 0 ? "project" : b.toString();
  }
}
