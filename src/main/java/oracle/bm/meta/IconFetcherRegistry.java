package oracle.bm.meta;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Keeps one icon fetcher per metamodel. A type without an icon of its own shows the icon of its
 * nearest supertype that has one.
 */
public final class IconFetcherRegistry extends ModelHelperRegistry
{
  private static final IconFetcherRegistry s_INSTANCE = new IconFetcherRegistry();

  private final Map<MetaElement, Icon> m_icons = new IdentityHashMap<MetaElement, Icon>();

  private IconFetcherRegistry()
  {
  }

  public static IconFetcherRegistry getInstance()
  {
    return s_INSTANCE;
  }

  /**
   * Registers the fetcher for the handle's model.
   */
  public void registerFetcher(MetaModelHandle handle, IconFetcher fetcher)
  {
    register(handle, fetcher);
    synchronized (m_icons)
    {
      m_icons.clear();
    }
  }

  /**
   * Returns the icon of the type or of its nearest supertype that has one, or null.
   */
  public Icon fetchIcon(MetaElement type)
  {
    if (type == null)
      return null;
    synchronized (m_icons)
    {
      if (m_icons.containsKey(type))
        return m_icons.get(type);
    }
    Icon icon = null;
    MetaElementList types = type.getAssignableFroms();
    for (int i = types.size() - 1; i >= 0 && icon == null; i--)
    {
      MetaElement current = types.get(i);
      IconFetcher fetcher = (IconFetcher)getHelper(current.getModel());
      if (fetcher != null)
        icon = fetcher.fetchIcon(current);
    }
    synchronized (m_icons)
    {
      m_icons.put(type, icon);
    }
    return icon;
  }
}
