// Stand-in for the IDE host's node factory: one node per URL, created by the recognizers.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one node for each URL. Nodes are made from the class that {@link Recognizer} names for the
 * URL. Observers attached for a node class hear of nodes of that class being cached and uncached.
 */
public final class NodeFactory
{
  public static final int NODE_CACHED = UpdateMessage.newMessageID("NodeFactory.NODE_CACHED");
  public static final int NODE_UNCACHED = UpdateMessage.newMessageID("NodeFactory.NODE_UNCACHED");

  private static final Map<String, Node> s_cache = new LinkedHashMap<>();
  private static final Map<Class, DefaultSubject> s_observers = new LinkedHashMap<>();

  private NodeFactory()
  {
  }

  private static String key(URL url)
  {
    return url == null ? null : url.toExternalForm();
  }

  /** The cached node of the URL, or null. */
  public static Node find(URL url)
  {
    if (url == null)
    {
      return null;
    }
    synchronized (s_cache)
    {
      return s_cache.get(key(url));
    }
  }

  /** The cached node of the URL, or a new node of the class the recognizers name for it. */
  public static Node findOrCreate(URL url)
  {
    if (url == null)
    {
      return null;
    }
    Node node = find(url);
    if (node != null)
    {
      return node;
    }
    Class cls = Recognizer.recognizeURL(url);
    return cls == null ? null : findOrCreate(cls, url);
  }

  /** The cached node of the URL, or a new node of the given class. */
  public static Node findOrCreate(Class nodeClass, URL url)
  {
    try
    {
      return findOrCreateOrFail(nodeClass, url);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** As {@link #findOrCreate(URL)}, but throws when no node can be made. */
  public static Node findOrCreateOrFail(URL url)
    throws InstantiationException, IllegalAccessException
  {
    Node node = find(url);
    if (node != null)
    {
      return node;
    }
    Class cls = Recognizer.recognizeURL(url);
    if (cls == null)
    {
      throw new InstantiationException("No node class for " + url);
    }
    return findOrCreateOrFail(cls, url);
  }

  /** As {@link #findOrCreate(Class, URL)}, but throws when the node cannot be made. */
  public static Node findOrCreateOrFail(Class nodeClass, URL url)
    throws InstantiationException, IllegalAccessException
  {
    Node node;
    synchronized (s_cache)
    {
      node = s_cache.get(key(url));
      if (node != null)
      {
        return node;
      }
      try
      {
        node = (Node) nodeClass.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        InstantiationException ie = new InstantiationException(nodeClass.getName());
        ie.initCause(e);
        throw ie;
      }
      node.setURLQuietly(url);
      s_cache.put(key(url), node);
    }
    notify(node, NODE_CACHED);
    return node;
  }

  /** Puts an existing node in the cache under its URL. */
  public static void addToCache(Node node)
  {
    synchronized (s_cache)
    {
      s_cache.put(key(node.getURL()), node);
    }
    notify(node, NODE_CACHED);
  }

  /** Removes the node of the URL from the cache. */
  public static Node uncache(URL url)
  {
    Node node;
    synchronized (s_cache)
    {
      node = s_cache.remove(key(url));
    }
    if (node != null)
    {
      notify(node, NODE_UNCACHED);
    }
    return node;
  }

  /** Removes the node of the URL from the cache; the flag is accepted for the host's signature. */
  public static Node uncache(URL url, boolean closeNode)
  {
    Node node = find(url);
    if (node != null && closeNode)
    {
      try
      {
        node.close();
      }
      catch (Exception e)
      {
        // the node is uncached all the same
      }
    }
    return uncache(url);
  }

  /** An iterator over a snapshot of the cached nodes. */
  public static Iterator getCachedNodes()
  {
    synchronized (s_cache)
    {
      return new ArrayList<Node>(s_cache.values()).iterator();
    }
  }

  /** Follows a node that moved from one URL to another. */
  static void recache(Node node, URL oldURL, URL newURL)
  {
    synchronized (s_cache)
    {
      if (oldURL != null && s_cache.get(key(oldURL)) == node)
      {
        s_cache.remove(key(oldURL));
        if (newURL != null)
        {
          s_cache.put(key(newURL), node);
        }
      }
    }
  }

  /** Attaches an observer told of the caching of nodes of the class (and its subclasses). */
  public static void attach(Observer observer, Class nodeClass)
  {
    synchronized (s_observers)
    {
      s_observers.computeIfAbsent(nodeClass, c -> new DefaultSubject()).attach(observer);
    }
  }

  public static void detach(Observer observer, Class nodeClass)
  {
    synchronized (s_observers)
    {
      DefaultSubject s = s_observers.get(nodeClass);
      if (s != null)
      {
        s.detach(observer);
      }
    }
  }

  private static void notify(Node node, int id)
  {
    List<DefaultSubject> subjects = new ArrayList<>();
    synchronized (s_observers)
    {
      for (Map.Entry<Class, DefaultSubject> e : s_observers.entrySet())
      {
        if (e.getKey().isInstance(node))
        {
          subjects.add(e.getValue());
        }
      }
    }
    UpdateMessage msg = new UpdateMessage(id, node);
    for (DefaultSubject s : subjects)
    {
      s.notifyObservers(node, msg);
    }
  }
}
