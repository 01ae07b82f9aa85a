package oracle.bm.commonIde.data.project;

import java.net.URL;
import java.util.StringTokenizer;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

/**
 * The modeler settings of a project, kept in the project's settings: the modelers path (the
 * roots of the model files, the project's "modelers" content set) and the version of the
 * modelers that last wrote the project. A project without settings has the folder
 * {@code model} under the project folder as its one root.
 */
public class ModelerProjectSettings
{
  /**
   * The key of the modelers content set, under which model nodes are added to a project.
   */
  public static final String s_MODELERS_CONTENT_SET_KEY = "modelersContentSet";

  /**
   * The project setting that holds the modelers path; its change is what path listeners watch.
   */
  private static final String s_PATH_PROPERTY = "contentProvidersPath";
  private static final String s_VERSION_PROPERTY = "modelersVersion";
  private static final String s_DEFAULT_ROOT = "model";
  private static final String s_SEPARATOR = "\n";

  private final Project m_project;

  private ModelerProjectSettings(Project project)
  {
    m_project = project;
  }

  /**
   * The settings of the project, or null for no project. Settings not stored yet read as their
   * defaults.
   */
  public static ModelerProjectSettings getSettings(Project project)
  {
    return project == null ? null : new ModelerProjectSettings(project);
  }

  /**
   * The settings of the project, storing the default modelers path if none is stored yet; null
   * for no project.
   */
  public static ModelerProjectSettings ensureSettings(Project project)
  {
    ModelerProjectSettings settings = getSettings(project);
    if (settings != null && project.getProperty(s_PATH_PROPERTY) == null)
    {
      settings.setModelersPath(settings.getModelersPath());
    }
    return settings;
  }

  /**
   * A copy of the modelers path.
   */
  public URLPath getModelersPath()
  {
    String stored = m_project.getProperty(s_PATH_PROPERTY);
    URLPath path = new URLPath();
    if (stored != null)
    {
      for (StringTokenizer st = new StringTokenizer(stored, s_SEPARATOR); st.hasMoreTokens(); )
      {
        URL url = URLFactory.newURL(st.nextToken());
        if (url != null)
        {
          path.add(url);
        }
      }
    }
    else
    {
      URL base = m_project.getURL();
      if (base != null)
      {
        path.add(URLFactory.newDirURL(base, s_DEFAULT_ROOT));
      }
    }
    return path;
  }

  /**
   * Stores the modelers path; the project's observers are told of the change.
   */
  public void setModelersPath(URLPath path)
  {
    StringBuilder sb = new StringBuilder();
    URL[] entries = path == null ? new URL[0] : path.getEntries();
    for (int i = 0; i < entries.length; i++)
    {
      if (i > 0)
      {
        sb.append(s_SEPARATOR);
      }
      sb.append(entries[i].toExternalForm());
    }
    m_project.setProperty(s_PATH_PROPERTY, sb.toString());
  }

  /**
   * Adds the entries not yet on the modelers path at its end.
   */
  public void appendModelersPath(URLPath entries)
  {
    URLPath path = getModelersPath();
    path.add(entries);
    setModelersPath(path);
  }

  /**
   * The modelers path as the modelers content set.
   */
  public ContentSet getContentSet()
  {
    return new ContentSet(s_MODELERS_CONTENT_SET_KEY, getModelersPath());
  }

  /**
   * The version of the modelers that last wrote the project's models; 0 if none is recorded.
   */
  public float getModelersVersion()
  {
    String stored = m_project.getProperty(s_VERSION_PROPERTY);
    if (stored == null)
    {
      return 0.0f;
    }
    try
    {
      return Float.parseFloat(stored);
    }
    catch (NumberFormatException nfe)
    {
      return 0.0f;
    }
  }

  public void setModelersVersion(float version)
  {
    m_project.setProperty(s_VERSION_PROPERTY, Float.toString(version));
  }
}
