// Stand-in for the IDE host's URL filter by extension.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Accepts folders and files with one of its extensions (all files when it has none).
 */
public class DefaultURLFilter implements URLFilter
{
  private final String m_description;
  private final List<String> m_extensions = new ArrayList<>();

  public DefaultURLFilter(String description)
  {
    m_description = description;
  }

  public DefaultURLFilter(String description, String[] extensions)
  {
    this(description);
    if (extensions != null)
    {
      for (String e : extensions)
      {
        addExtension(e);
      }
    }
  }

  /** Adds an extension, with or without its dot. */
  public void addExtension(String extension)
  {
    if (extension != null)
    {
      m_extensions.add(extension.startsWith(".") ? extension : "." + extension);
    }
  }

  public String[] getExtensions()
  {
    return m_extensions.toArray(new String[0]);
  }

  public String getDescription()
  {
    return m_description;
  }

  public boolean accept(URL url)
  {
    if (url == null)
    {
      return false;
    }
    if (m_extensions.isEmpty() || URLFileSystem.isDirectory(url))
    {
      return true;
    }
    for (String e : m_extensions)
    {
      if (URLFileSystem.hasSuffix(url, e))
      {
        return true;
      }
    }
    return false;
  }

  public String toString()
  {
    return m_description;
  }
}
