// Stand-in for the IDE host's source content of a project.
package oracle.ide.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * The Java source roots of a project: its {@code src} folder if there is one, else the project
 * folder itself.
 */
public final class ProjectContent
{
  private static final Map<Project, ProjectContent> s_contents = new WeakHashMap<>();

  private final Project m_project;
  private URLPath m_javaRoots;

  private ProjectContent(Project project)
  {
    m_project = project;
  }

  public static synchronized ProjectContent getInstance(Project project)
  {
    return s_contents.computeIfAbsent(project, ProjectContent::new);
  }

  public synchronized URLPath getJavaRootDirs()
  {
    if (m_javaRoots == null)
    {
      m_javaRoots = new URLPath();
      URL base = m_project.getURL();
      if (base != null)
      {
        URL src = URLFactory.newDirURL(base, "src");
        m_javaRoots.add(URLFileSystem.isDirectory(src) ? src : base);
      }
    }
    return m_javaRoots;
  }

  /** All contents of the project: a content set of its source roots, or of its folder if none. */
  public ContentSet getAllContents()
  {
    URLPath path = new URLPath(getJavaRootDirs());
    if (path.isEmpty() && m_project.getURL() != null)
    {
      path.add(m_project.getURL());
    }
    return new ContentSet("all", path);
  }

  public synchronized void setJavaRootDirs(URLPath path)
  {
    m_javaRoots = path;
  }
}
