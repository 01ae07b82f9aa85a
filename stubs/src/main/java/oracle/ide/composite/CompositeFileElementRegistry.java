// Stand-in for the IDE host's registry of composite element proxies.
package oracle.ide.composite;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Element;

/**
 * The registered composite proxies; asks them for the files of an element.
 */
public final class CompositeFileElementRegistry
{
  private static final List<AbstractCompositeFileElementProxy> s_proxies = new ArrayList<>();

  private CompositeFileElementRegistry()
  {
  }

  public static void registerCompositeProxy(AbstractCompositeFileElementProxy proxy)
  {
    synchronized (s_proxies)
    {
      s_proxies.add(proxy);
    }
  }

  /** The files of the element from the first proxy of its class that has some; else null. */
  public static URL[] getCompositeFileURLs(Element element)
  {
    List<AbstractCompositeFileElementProxy> list;
    synchronized (s_proxies)
    {
      list = new ArrayList<>(s_proxies);
    }
    for (AbstractCompositeFileElementProxy p : list)
    {
      if (p.getCompositeElementClass().isInstance(element))
      {
        URL[] urls = p.getCompositeFileURLs(element);
        if (urls != null)
        {
          return urls;
        }
      }
    }
    return null;
  }
}
