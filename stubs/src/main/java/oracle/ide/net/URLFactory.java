// Stand-in for the IDE host's factory of URLs.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Makes URLs; answers null where a spec does not make a URL.
 */
public final class URLFactory
{
  private URLFactory()
  {
  }

  /**
   * The URL of the spec; null for a spec without a protocol (e.g. a relative path).
   */
  public static URL newURL(String spec)
  {
    if (spec == null)
    {
      return null;
    }
    int colon = spec.indexOf(':');
    // one letter before the colon is a Windows drive, not a protocol
    if (colon > 1 && spec.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*"))
    {
      try
      {
        return new URL(spec);
      }
      catch (MalformedURLException e)
      {
        return null;
      }
    }
    return null;
  }

  /** The URL of the protocol and path, e.g. ("file", "/tmp/a.txt"). */
  public static URL newURL(String protocol, String path)
  {
    if (protocol == null)
    {
      return newURL(path);
    }
    try
    {
      if ("file".equals(protocol))
      {
        return new URL("file", "", path);
      }
      return new URL(protocol + ":" + path);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /**
   * The URL of the relative spec against the base (a directory base should end with '/'). Under a
   * directory base, a spec with a leading '/' is taken below the base, not from the root.
   */
  public static URL newURL(URL base, String relativeSpec)
  {
    if (base == null)
    {
      return newURL(relativeSpec);
    }
    if (relativeSpec == null)
    {
      return base;
    }
    try
    {
      String rel = relativeSpec.replace('\\', '/');
      while (rel.startsWith("/") && base.toExternalForm().endsWith("/"))
      {
        rel = rel.substring(1);
      }
      return new URL(base, rel);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /** As {@link #newURL(URL, String)}, with the result ending in '/'. */
  public static URL newDirURL(URL base, String relativeSpec)
  {
    if (relativeSpec == null || relativeSpec.length() == 0)
    {
      return base == null ? null : newDirURL(base);
    }
    String rel = relativeSpec.replace('\\', '/');
    if (!rel.endsWith("/"))
    {
      rel = rel + "/";
    }
    URL dirBase = base == null ? null : newDirURL(base);
    return newURL(dirBase, rel);
  }

  /** The URL with a trailing '/' added if it lacks one. */
  public static URL newDirURL(URL url)
  {
    if (url == null)
    {
      return null;
    }
    String s = url.toExternalForm();
    return s.endsWith("/") ? url : newURL(s + "/");
  }

  /** The file URL of a directory path; the URL ends with '/'. */
  public static URL newDirURL(String path)
  {
    return newDirURL(newFileURL(path));
  }

  /** The file URL of a platform path. */
  public static URL newFileURL(String path)
  {
    if (path == null)
    {
      return null;
    }
    String p = path.replace('\\', '/');
    if (File.separatorChar == '\\' && p.length() > 1 && p.charAt(1) == ':')
    {
      p = "/" + p;
    }
    try
    {
      return new URL("file", "", p);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }

  /** The file URL of a file. */
  public static URL newFileURL(File file)
  {
    return file == null ? null : newFileURL(file.getAbsolutePath() + (file.isDirectory() ? "/" : ""));
  }

  /** The URL with its path replaced; protocol, host and port stay. */
  public static URL replacePathPart(URL url, String newPath)
  {
    if (url == null)
    {
      return null;
    }
    try
    {
      return new URL(url.getProtocol(), url.getHost(), url.getPort(), newPath);
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }
}
