// Stand-in for the IDE host's recognizer: which node class a URL is opened as.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

/**
 * Maps URLs to node classes. The registered extensions are tried first, then the registered
 * recognizers and last the low-priority ones; a recognizer answers null for a URL it does not take.
 */
public abstract class Recognizer
{
  private static final Map<String, Class> s_extToClass = new HashMap<>();
  private static final Map<String, ContentType> s_extToContentType = new HashMap<>();
  private static final Map<Class, DocumentInfo> s_docInfos = new HashMap<>();
  private static final List<Recognizer> s_recognizers = new ArrayList<>();
  private static final List<Recognizer> s_lowPriority = new ArrayList<>();

  static
  {
    // the host opens plain text files as text nodes
    mapExtensionToClass(".txt", TextNode.class);
  }

  /**
   * The node class for the URL, or null if this recognizer does not take it.
   */
  public abstract Class recognize(URL url);

  private static String normalize(String ext)
  {
    if (ext == null)
    {
      return "";
    }
    ext = ext.toLowerCase(Locale.ROOT);
    return ext.startsWith(".") ? ext : "." + ext;
  }

  /** Opens files with the extension (with or without the dot) as nodes of the class. */
  public static void mapExtensionToClass(String ext, Class nodeClass)
  {
    synchronized (s_extToClass)
    {
      s_extToClass.put(normalize(ext), nodeClass);
    }
  }

  /** The class mapped to the extension, or null. */
  public static Class getClassForExtension(String ext)
  {
    synchronized (s_extToClass)
    {
      return s_extToClass.get(normalize(ext));
    }
  }

  public static void mapExtensionToContentType(String ext, ContentType type)
  {
    synchronized (s_extToContentType)
    {
      s_extToContentType.put(normalize(ext), type);
    }
  }

  /** The content type of the URL's extension, or null. */
  public static ContentType getContentType(URL url)
  {
    synchronized (s_extToContentType)
    {
      return s_extToContentType.get(normalize(URLFileSystem.getSuffix(url)));
    }
  }

  public static void registerDocumentInfo(Class nodeClass, DocumentInfo info)
  {
    synchronized (s_docInfos)
    {
      s_docInfos.put(nodeClass, info);
    }
  }

  public static DocumentInfo getDocumentInfo(Class nodeClass)
  {
    synchronized (s_docInfos)
    {
      return s_docInfos.get(nodeClass);
    }
  }

  public static void registerRecognizer(Recognizer r)
  {
    synchronized (s_recognizers)
    {
      s_recognizers.add(r);
    }
  }

  public static void registerLowPriorityRecognizer(Recognizer r)
  {
    synchronized (s_lowPriority)
    {
      s_lowPriority.add(r);
    }
  }

  /**
   * The node class for the URL: by its extension, then by the recognizers; null when none takes it.
   */
  public static Class recognizeURL(URL url)
  {
    if (url == null)
    {
      return null;
    }
    Class cls = getClassForExtension(URLFileSystem.getSuffix(url));
    if (cls != null)
    {
      return cls;
    }
    for (Recognizer r : snapshot(s_recognizers))
    {
      cls = r.recognize(url);
      if (cls != null)
      {
        return cls;
      }
    }
    for (Recognizer r : snapshot(s_lowPriority))
    {
      cls = r.recognize(url);
      if (cls != null)
      {
        return cls;
      }
    }
    return null;
  }

  private static List<Recognizer> snapshot(List<Recognizer> list)
  {
    synchronized (list)
    {
      return new ArrayList<>(list);
    }
  }
}
