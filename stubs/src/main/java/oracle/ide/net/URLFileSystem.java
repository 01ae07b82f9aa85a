// Stand-in for the IDE host's file system over URLs (file: and jar: URLs, over java.io).
package oracle.ide.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;

/**
 * File operations on URLs. {@code file:} URLs are served by java.io; {@code jar:} URLs can be read,
 * listed and tested for existence; other URLs can be read through java.net. Deletes and renames
 * are told to the listeners registered for a URL or a folder above it.
 */
public final class URLFileSystem
{
  private static final List<Object[]> s_listeners = new ArrayList<>();

  private URLFileSystem()
  {
  }

  /**
   * A listed file: its URL and whether it is a directory.
   */
  public static final class FileInfo
  {
    private final URL m_url;
    private final boolean m_directory;
    private final long m_lastModified;
    private final long m_length;

    public FileInfo(URL url, boolean directory, long lastModified, long length)
    {
      m_url = url;
      m_directory = directory;
      m_lastModified = lastModified;
      m_length = length;
    }

    public URL getURL()
    {
      return m_url;
    }

    public boolean isDirectory()
    {
      return m_directory;
    }

    public long lastModified()
    {
      return m_lastModified;
    }

    public long length()
    {
      return m_length;
    }

    public String toString()
    {
      return String.valueOf(m_url);
    }
  }

  //--------------------------------------------------------------------------------------------
  // Mapping to java.io
  //--------------------------------------------------------------------------------------------

  private static boolean isFile(URL url)
  {
    return url != null && "file".equals(url.getProtocol());
  }

  private static boolean isJar(URL url)
  {
    return url != null && "jar".equals(url.getProtocol());
  }

  /** The java.io file of a file: URL, else null. */
  public static File toFile(URL url)
  {
    if (!isFile(url))
    {
      return null;
    }
    try
    {
      URI uri = url.toURI();
      if (uri.getAuthority() == null)
      {
        return new File(uri);
      }
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      // a path with characters a URI does not take: use it as it stands
    }
    String path = url.getPath();
    if (path.indexOf('%') >= 0)
    {
      try
      {
        path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
      }
      catch (IllegalArgumentException e)
      {
        // keep the raw path
      }
    }
    return new File(path);
  }

  //--------------------------------------------------------------------------------------------
  // Names
  //--------------------------------------------------------------------------------------------

  /** The URL's path, e.g. {@code /a/b/c.txt}. */
  public static String getPath(URL url)
  {
    return url == null ? null : url.getPath();
  }

  private static String lastSegment(URL url)
  {
    String path = url.getPath();
    if (isJar(url))
    {
      int bang = path.indexOf("!/");
      if (bang >= 0 && bang + 2 == path.length())
      {
        path = path.substring(0, bang);
      }
    }
    if (path.endsWith("/"))
    {
      path = path.substring(0, path.length() - 1);
    }
    int slash = path.lastIndexOf('/');
    String name = slash >= 0 ? path.substring(slash + 1) : path;
    if (name.indexOf('%') >= 0)
    {
      try
      {
        name = URLDecoder.decode(name.replace("+", "%2B"), StandardCharsets.UTF_8);
      }
      catch (IllegalArgumentException e)
      {
        // keep the raw name
      }
    }
    return name;
  }

  /** The file name with its extension, e.g. {@code c.txt}. */
  public static String getFileName(URL url)
  {
    return url == null ? "" : lastSegment(url);
  }

  /** The file name without its extension, e.g. {@code c}. */
  public static String getName(URL url)
  {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /** The extension with its leading dot, lower-cased, e.g. {@code .txt}; empty when there is none. */
  public static String getSuffix(URL url)
  {
    String name = getFileName(url);
    int dot = name.lastIndexOf('.');
    return dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : "";
  }

  /** Whether the URL's extension is the given one (with or without the dot, any case). */
  public static boolean hasSuffix(URL url, String suffix)
  {
    if (suffix == null)
    {
      return false;
    }
    String s = suffix.startsWith(".") ? suffix : "." + suffix;
    return getSuffix(url).equalsIgnoreCase(s);
  }

  /** The URL with the extension {@code oldSuffix} replaced by {@code newSuffix}. */
  public static URL convertSuffix(URL url, String oldSuffix, String newSuffix)
  {
    if (url == null)
    {
      return null;
    }
    String path = url.getPath();
    String oldS = oldSuffix == null ? "" : oldSuffix;
    String newS = newSuffix == null ? "" : newSuffix;
    if (newS.length() > 0 && !newS.startsWith("."))
    {
      newS = "." + newS;
    }
    if (oldS.length() > 0 && path.toLowerCase(Locale.ROOT).endsWith(oldS.toLowerCase(Locale.ROOT)))
    {
      path = path.substring(0, path.length() - oldS.length());
    }
    return URLFactory.replacePathPart(url, path + newS);
  }

  /** The platform path of a file: URL, else the URL's text. */
  public static String getPlatformPathName(URL url)
  {
    if (url == null)
    {
      return null;
    }
    File f = toFile(url);
    return f != null ? f.getPath() : url.toExternalForm();
  }

  /** The folder that holds the URL (ending in '/'), or null at the root. */
  public static URL getParent(URL url)
  {
    if (url == null)
    {
      return null;
    }
    String path = url.getPath();
    if (path.endsWith("/"))
    {
      path = path.substring(0, path.length() - 1);
    }
    int slash = path.lastIndexOf('/');
    if (slash < 0 || (isJar(url) && path.endsWith("!")))
    {
      return null;
    }
    return URLFactory.replacePathPart(url, path.substring(0, slash + 1));
  }

  /**
   * The URL with the relative spec taken off the end of its path, e.g. ({@code /r/a/b/}, "a/b/")
   * gives {@code /r/}; null when the path does not end with the spec.
   */
  public static URL getBaseParent(URL url, String relativeSpec)
  {
    if (url == null || relativeSpec == null)
    {
      return null;
    }
    String path = url.getPath();
    if (!path.endsWith(relativeSpec))
    {
      return null;
    }
    return URLFactory.replacePathPart(url, path.substring(0, path.length() - relativeSpec.length()));
  }

  private static String dirPath(URL base)
  {
    String p = base.getPath();
    if (!p.endsWith("/"))
    {
      int slash = p.lastIndexOf('/');
      p = slash >= 0 ? p.substring(0, slash + 1) : "/";
    }
    return p;
  }

  private static boolean sameRoot(URL a, URL b)
  {
    return a.getProtocol().equals(b.getProtocol())
      && String.valueOf(a.getHost()).equals(String.valueOf(b.getHost()))
      && a.getPort() == b.getPort();
  }

  /** Whether the URL lies at or below the base folder. */
  public static boolean isBaseURLFor(URL base, URL url)
  {
    if (base == null || url == null || !sameRoot(base, url))
    {
      return false;
    }
    String b = base.getPath();
    if (!b.endsWith("/"))
    {
      b = b + "/";
    }
    String u = url.getPath();
    return u.startsWith(b) || (u + "/").equals(b);
  }

  /** As {@link #toRelativeSpec(URL, URL, boolean)} with {@code mustBeUnderneath} false. */
  public static String toRelativeSpec(URL url, URL base)
  {
    return toRelativeSpec(url, base, false);
  }

  /**
   * The spec of the URL relative to the base: to the base itself if it ends in '/', else to the
   * folder holding it. If the URL is not under it, the spec climbs with "../" (the URL's full spec
   * when the URLs have different roots), or is null when {@code mustBeUnderneath} is set.
   */
  public static String toRelativeSpec(URL url, URL base, boolean mustBeUnderneath)
  {
    if (url == null || base == null)
    {
      return null;
    }
    if (!sameRoot(url, base))
    {
      return mustBeUnderneath ? null : url.toExternalForm();
    }
    String b = dirPath(base);
    String u = url.getPath();
    if (u.startsWith(b))
    {
      return u.substring(b.length());
    }
    if (mustBeUnderneath)
    {
      return null;
    }
    String[] bs = b.split("/");
    String[] us = u.split("/", -1);
    int common = 0;
    while (common < bs.length && common < us.length - 1 && bs[common].equals(us[common]))
    {
      common++;
    }
    StringBuilder sb = new StringBuilder();
    for (int i = common; i < bs.length; i++)
    {
      if (bs[i].length() > 0)
      {
        sb.append("../");
      }
    }
    for (int i = common; i < us.length; i++)
    {
      sb.append(us[i]);
      if (i < us.length - 1)
      {
        sb.append('/');
      }
    }
    return sb.toString();
  }

  //--------------------------------------------------------------------------------------------
  // Queries
  //--------------------------------------------------------------------------------------------

  public static boolean exists(URL url)
  {
    if (url == null)
    {
      return false;
    }
    if (isFile(url))
    {
      return toFile(url).exists();
    }
    if (isJar(url))
    {
      return jarEntryKind(url) != 0;
    }
    try (InputStream in = url.openStream())
    {
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public static boolean isDirectory(URL url)
  {
    if (isFile(url))
    {
      return toFile(url).isDirectory();
    }
    if (isJar(url))
    {
      return jarEntryKind(url) == 2;
    }
    return false;
  }

  public static boolean isReadOnly(URL url)
  {
    if (isFile(url))
    {
      File f = toFile(url);
      return f.exists() && !f.canWrite();
    }
    return true;
  }

  /** Whether the file can be written: an existing writable file, or a new file in a writable folder. */
  public static boolean canWrite(URL url)
  {
    if (!isFile(url))
    {
      return false;
    }
    File f = toFile(url);
    if (f.exists())
    {
      return f.canWrite();
    }
    File parent = f.getAbsoluteFile().getParentFile();
    return parent != null && parent.isDirectory() && parent.canWrite();
  }

  public static boolean canRead(URL url)
  {
    if (isFile(url))
    {
      return toFile(url).canRead();
    }
    return exists(url);
  }

  /** The modification time, 0 when unknown. */
  public static long lastModified(URL url)
  {
    if (isFile(url))
    {
      return toFile(url).lastModified();
    }
    return 0;
  }

  public static long length(URL url)
  {
    return isFile(url) ? toFile(url).length() : 0;
  }

  //--------------------------------------------------------------------------------------------
  // Listing
  //--------------------------------------------------------------------------------------------

  /** The URLs in the folder (folders end with '/'), or null if it is not a folder. */
  public static URL[] list(URL dir)
  {
    return list(dir, null);
  }

  /** The URLs in the folder that the filter accepts, or null if it is not a folder. */
  public static URL[] list(URL dir, URLFilter filter)
  {
    FileInfo[] infos = ls(dir, filter);
    if (infos == null)
    {
      return null;
    }
    URL[] urls = new URL[infos.length];
    for (int i = 0; i < infos.length; i++)
    {
      urls[i] = infos[i].getURL();
    }
    return urls;
  }

  /** The entries of the folder that the filter accepts, or null if it is not a folder. */
  public static FileInfo[] ls(URL dir, URLFilter filter)
  {
    if (dir == null)
    {
      return null;
    }
    List<FileInfo> out = new ArrayList<>();
    if (isFile(dir))
    {
      File d = toFile(dir);
      File[] files = d.listFiles();
      if (files == null)
      {
        return null;
      }
      java.util.Arrays.sort(files);
      URL base = URLFactory.newDirURL(dir);
      for (File f : files)
      {
        URL u = f.isDirectory() ? URLFactory.newDirURL(base, f.getName())
                                : URLFactory.newURL(base, encodeName(f.getName()));
        if (u != null && (filter == null || filter.accept(u)))
        {
          out.add(new FileInfo(u, f.isDirectory(), f.lastModified(), f.length()));
        }
      }
    }
    else if (isJar(dir))
    {
      for (FileInfo info : jarList(dir))
      {
        if (filter == null || filter.accept(info.getURL()))
        {
          out.add(info);
        }
      }
    }
    else
    {
      return null;
    }
    return out.toArray(new FileInfo[0]);
  }

  private static String encodeName(String name)
  {
    return name.replace("%", "%25").replace("#", "%23").replace("?", "%3F");
  }

  /** 0: missing, 1: file, 2: directory. */
  private static int jarEntryKind(URL url)
  {
    try
    {
      JarURLConnection c = (JarURLConnection) url.openConnection();
      c.setUseCaches(false);
      String entry = c.getEntryName();
      try (JarFile jar = new JarFile(toFile(c.getJarFileURL())))
      {
        if (entry == null || entry.length() == 0)
        {
          return 2;
        }
        String dirEntry = entry.endsWith("/") ? entry : entry + "/";
        if (!entry.endsWith("/") && jar.getJarEntry(entry) != null
            && !jar.getJarEntry(entry).isDirectory())
        {
          return 1;
        }
        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); )
        {
          if (e.nextElement().getName().startsWith(dirEntry))
          {
            return 2;
          }
        }
        return 0;
      }
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  private static List<FileInfo> jarList(URL dir)
  {
    List<FileInfo> out = new ArrayList<>();
    try
    {
      JarURLConnection c = (JarURLConnection) dir.openConnection();
      c.setUseCaches(false);
      String prefix = c.getEntryName() == null ? "" : c.getEntryName();
      if (prefix.length() > 0 && !prefix.endsWith("/"))
      {
        prefix = prefix + "/";
      }
      String jarBase = "jar:" + c.getJarFileURL().toExternalForm() + "!/";
      Set<String> seen = new LinkedHashSet<>();
      try (JarFile jar = new JarFile(toFile(c.getJarFileURL())))
      {
        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); )
        {
          JarEntry je = e.nextElement();
          String name = je.getName();
          if (!name.startsWith(prefix) || name.length() == prefix.length())
          {
            continue;
          }
          String rest = name.substring(prefix.length());
          int slash = rest.indexOf('/');
          boolean isDir = slash >= 0;
          String child = isDir ? rest.substring(0, slash + 1) : rest;
          if (seen.add(child))
          {
            out.add(new FileInfo(new URL(jarBase + prefix + child), isDir,
                                 isDir ? 0 : je.getTime(), isDir ? 0 : je.getSize()));
          }
        }
      }
    }
    catch (Exception e)
    {
      // not a listable jar: empty
    }
    return out;
  }

  //--------------------------------------------------------------------------------------------
  // Reading and writing
  //--------------------------------------------------------------------------------------------

  public static InputStream openInputStream(URL url) throws IOException
  {
    if (url == null)
    {
      throw new FileNotFoundException("null URL");
    }
    if (isFile(url))
    {
      return new FileInputStream(toFile(url));
    }
    return url.openStream();
  }

  /** Opens the file for writing, making its folders first. */
  public static OutputStream openOutputStream(URL url) throws IOException
  {
    if (!isFile(url))
    {
      throw new IOException("Cannot write to " + url);
    }
    File f = toFile(url);
    File parent = f.getAbsoluteFile().getParentFile();
    if (parent != null && !parent.exists())
    {
      parent.mkdirs();
    }
    boolean created = !f.exists();
    OutputStream out = new FileOutputStream(f);
    if (created)
    {
      fire(URLFileSystemEvent.CREATED, url, null);
    }
    return out;
  }

  public static boolean mkdir(URL url)
  {
    return isFile(url) && toFile(url).mkdir();
  }

  /** Makes the folder and the folders above it; true if it exists afterwards. */
  public static boolean mkdirs(URL url)
  {
    if (!isFile(url))
    {
      return false;
    }
    File f = toFile(url);
    return f.mkdirs() || f.isDirectory();
  }

  /** Deletes a file or an empty folder; the listeners of the file's cached node hear of it too. */
  public static boolean delete(URL url)
  {
    if (!isFile(url))
    {
      return false;
    }
    boolean done = toFile(url).delete();
    if (done)
    {
      fire(URLFileSystemEvent.DELETED, url, null);
      Node node = NodeFactory.find(url);
      if (node != null)
      {
        node.fireNodeDeleted();
      }
    }
    return done;
  }

  /** Moves a file; falls back to copy and delete across devices. */
  public static boolean renameTo(URL from, URL to)
  {
    if (!isFile(from) || !isFile(to))
    {
      return false;
    }
    File src = toFile(from);
    File dst = toFile(to);
    File parent = dst.getAbsoluteFile().getParentFile();
    if (parent != null && !parent.exists())
    {
      parent.mkdirs();
    }
    boolean done = src.renameTo(dst);
    if (!done && src.isFile())
    {
      try
      {
        Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        done = true;
      }
      catch (IOException e)
      {
        done = false;
      }
    }
    if (done)
    {
      fire(URLFileSystemEvent.RENAMED, from, to);
    }
    return done;
  }

  /** Copies a file (from any readable URL) to a file: URL, replacing what is there. */
  public static void copy(URL from, URL to) throws IOException
  {
    if (!isFile(to))
    {
      throw new IOException("Cannot write to " + to);
    }
    File dst = toFile(to);
    File parent = dst.getAbsoluteFile().getParentFile();
    if (parent != null && !parent.exists())
    {
      parent.mkdirs();
    }
    try (InputStream in = openInputStream(from))
    {
      Files.copy(in, dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /** Sets or clears the file's read-only flag; answers whether the file now has the flag asked. */
  public static boolean setReadOnly(URL url, boolean readOnly)
  {
    if (!isFile(url))
    {
      return false;
    }
    File f = toFile(url);
    if (!f.exists())
    {
      return false;
    }
    if (readOnly)
    {
      return f.setReadOnly() || !f.canWrite();
    }
    return f.setWritable(true) || f.canWrite();
  }

  /**
   * Makes an empty temporary file, in the given folder or the system's temporary folder; the
   * suffix gets a dot if it lacks one.
   */
  public static URL createTempFile(String prefix, String suffix, URL dir) throws IOException
  {
    String s = suffix == null ? null : (suffix.startsWith(".") ? suffix : "." + suffix);
    File d = dir == null ? null : toFile(dir);
    File f = File.createTempFile(prefix, s, d);
    f.deleteOnExit();
    return URLFactory.newFileURL(f);
  }

  //--------------------------------------------------------------------------------------------
  // Listeners
  //--------------------------------------------------------------------------------------------

  /** Registers a listener for changes of the URL or, for a folder, of anything below it. */
  public static void addURLFileSystemListener(URL url, URLFileSystemListener l)
  {
    synchronized (s_listeners)
    {
      s_listeners.add(new Object[] { url, l });
    }
  }

  public static void removeURLFileSystemListener(URL url, URLFileSystemListener l)
  {
    synchronized (s_listeners)
    {
      s_listeners.removeIf(e -> e[1] == l && (url == null || url.equals(e[0])));
    }
  }

  private static void fire(int type, URL url, URL newURL)
  {
    List<URLFileSystemListener> targets = new ArrayList<>();
    synchronized (s_listeners)
    {
      for (Object[] e : s_listeners)
      {
        URL watched = (URL) e[0];
        if (watched == null || watched.equals(url) || isBaseURLFor(watched, url))
        {
          targets.add((URLFileSystemListener) e[1]);
        }
      }
    }
    if (targets.isEmpty())
    {
      return;
    }
    URLFileSystemEvent event = new URLFileSystemEvent(URLFileSystem.class, type, url, newURL);
    for (URLFileSystemListener l : targets)
    {
      l.notifyEvent(event);
    }
  }
}
