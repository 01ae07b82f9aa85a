// Stand-in for the IDE host's paths settings of a Java project.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

/**
 * The paths of a project: its Java source path is the project's {@code src} folder unless set.
 */
public class PathsConfiguration
{
  private static final Map<Project, PathsConfiguration> s_configs = new WeakHashMap<>();

  private final Project m_project;
  private URLPath m_sourcePath;

  private PathsConfiguration(Project project)
  {
    m_project = project;
  }

  public static synchronized PathsConfiguration getInstance(Project project)
  {
    return s_configs.computeIfAbsent(project, PathsConfiguration::new);
  }

  /** The source roots; by default the project's {@code src} folder (a directory URL, ending in "/"). */
  public synchronized URLPath getProjectSourcePath()
  {
    if (m_sourcePath != null)
    {
      return new URLPath(m_sourcePath);
    }
    URLPath path = new URLPath();
    URL base = m_project == null ? null : m_project.getURL();
    if (base != null)
    {
      path.add(URLFactory.newDirURL(base, "src"));
    }
    return path;
  }

  /** Sets the source roots; null goes back to the default. */
  public synchronized void setProjectSourcePath(URLPath path)
  {
    m_sourcePath = path == null ? null : new URLPath(path);
  }
}
