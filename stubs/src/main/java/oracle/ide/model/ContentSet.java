// Stand-in for the IDE host's content set: a named set of root folders of a project.
package oracle.ide.model;

import oracle.ide.net.URLPath;

/**
 * A named list of root folders of a project.
 */
public class ContentSet
{
  private final String m_name;
  private URLPath m_path;

  public ContentSet(String name)
  {
    this(name, new URLPath());
  }

  public ContentSet(String name, URLPath path)
  {
    m_name = name;
    m_path = path;
  }

  /** The content set's key, under which nodes are added to a project. */
  public String getContentSetName()
  {
    return m_name;
  }

  /** All root folders of the content set. */
  public URLPath getAllRootDirs()
  {
    return new URLPath(m_path);
  }

  public URLPath getURLPath()
  {
    return m_path;
  }

  public void setURLPath(URLPath path)
  {
    m_path = path;
  }
}
