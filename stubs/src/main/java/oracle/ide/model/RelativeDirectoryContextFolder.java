// Stand-in for the IDE host's folder shown for a directory below a project's roots.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * The folder at a relative path (e.g. a package path such as {@code a/b}) below a set of root
 * directories.
 */
public class RelativeDirectoryContextFolder extends DefaultFolder
{
  private final URLPath m_roots;
  private final String m_relPath;

  public RelativeDirectoryContextFolder(URLPath roots, String relativePath)
  {
    m_roots = roots == null ? new URLPath() : roots;
    m_relPath = relativePath == null ? "" : relativePath;
  }

  /** The relative path, '/'-separated, empty for the roots themselves. */
  public String getRelativePath()
  {
    return m_relPath;
  }

  public URLPath getRootDirectories()
  {
    return m_roots;
  }

  /** The directories that exist for the relative path below each root. */
  public URL[] getDirectories()
  {
    List<URL> dirs = new ArrayList<>();
    for (URL root : m_roots.getEntries())
    {
      URL dir = m_relPath.length() == 0 ? root : URLFactory.newDirURL(root, m_relPath);
      if (URLFileSystem.isDirectory(dir))
      {
        dirs.add(dir);
      }
    }
    return dirs.toArray(new URL[0]);
  }

  public String getShortLabel()
  {
    if (m_relPath.length() == 0)
    {
      return "";
    }
    String p = m_relPath.endsWith("/") ? m_relPath.substring(0, m_relPath.length() - 1) : m_relPath;
    return p.replace('/', '.');
  }
}
