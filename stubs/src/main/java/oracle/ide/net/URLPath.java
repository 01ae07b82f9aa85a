// Stand-in for the IDE host's ordered list of root URLs.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of URLs without duplicates, such as source or model roots.
 */
public class URLPath
{
  private final List<URL> m_entries = new ArrayList<>();

  public URLPath()
  {
  }

  public URLPath(URL url)
  {
    add(url);
  }

  public URLPath(URL[] urls)
  {
    add(urls);
  }

  public URLPath(URLPath other)
  {
    add(other);
  }

  public void add(URL url)
  {
    if (url != null && !contains(url))
    {
      m_entries.add(url);
    }
  }

  public void add(URL[] urls)
  {
    if (urls != null)
    {
      for (URL u : urls)
      {
        add(u);
      }
    }
  }

  public void add(URLPath other)
  {
    if (other != null)
    {
      for (URL u : other.m_entries)
      {
        add(u);
      }
    }
  }

  public boolean remove(URL url)
  {
    return m_entries.removeIf(u -> same(u, url));
  }

  public void removeAll()
  {
    m_entries.clear();
  }

  private static boolean same(URL a, URL b)
  {
    return a.toExternalForm().equals(b.toExternalForm());
  }

  public boolean contains(URL url)
  {
    if (url == null)
    {
      return false;
    }
    for (URL u : m_entries)
    {
      if (same(u, url))
      {
        return true;
      }
    }
    return false;
  }

  public URL[] getEntries()
  {
    return m_entries.toArray(new URL[0]);
  }

  /** The first entry, or null when empty. */
  public URL getFirstEntry()
  {
    return m_entries.isEmpty() ? null : m_entries.get(0);
  }

  public int size()
  {
    return m_entries.size();
  }

  public boolean isEmpty()
  {
    return m_entries.isEmpty();
  }

  public Iterator<URL> iterator()
  {
    return new ArrayList<>(m_entries).iterator();
  }

  /**
   * The URL of the relative path under the first entry where it exists, or null.
   */
  public URL toQualifiedURL(String relativePath)
  {
    if (relativePath == null)
    {
      return null;
    }
    for (URL root : m_entries)
    {
      URL url = URLFactory.newURL(URLFactory.newDirURL(root), relativePath);
      if (url != null && URLFileSystem.exists(url))
      {
        return url;
      }
    }
    return null;
  }

  /**
   * The path of the URL relative to the first entry it lies under, or null if it is under none.
   */
  public String toRelativePath(URL url)
  {
    if (url == null)
    {
      return null;
    }
    for (URL root : m_entries)
    {
      URL dir = URLFactory.newDirURL(root);
      if (URLFileSystem.isBaseURLFor(dir, url))
      {
        return URLFileSystem.toRelativeSpec(url, dir, true);
      }
    }
    return null;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof URLPath))
    {
      return false;
    }
    URLPath p = (URLPath) o;
    if (p.m_entries.size() != m_entries.size())
    {
      return false;
    }
    for (int i = 0; i < m_entries.size(); i++)
    {
      if (!same(m_entries.get(i), p.m_entries.get(i)))
      {
        return false;
      }
    }
    return true;
  }

  public int hashCode()
  {
    int h = 1;
    for (URL u : m_entries)
    {
      h = 31 * h + u.toExternalForm().hashCode();
    }
    return h;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (URL u : m_entries)
    {
      if (sb.length() > 0)
      {
        sb.append(java.io.File.pathSeparatorChar);
      }
      sb.append(URLFileSystem.getPlatformPathName(u));
    }
    return sb.toString();
  }
}
