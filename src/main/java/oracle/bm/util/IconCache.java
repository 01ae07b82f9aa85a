package oracle.bm.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads each icon once, keyed by its URL.
 */
public final class IconCache
{
  private static final IconCache s_instance = new IconCache();

  private final Map<String, Icon> m_icons = new HashMap<String, Icon>();

  private IconCache()
  {
  }

  public static IconCache getInstance()
  {
    return s_instance;
  }

  /**
   * The icon at the URL, loaded on the first request; null for a null URL or an image that
   * cannot be read.
   */
  public synchronized Icon getIcon(URL url)
  {
    if (url == null)
    {
      return null;
    }
    String key = url.toExternalForm();
    if (m_icons.containsKey(key))
    {
      return m_icons.get(key);
    }
    ImageIcon icon = new ImageIcon(url);
    Icon result = icon.getIconWidth() > 0 ? icon : null;
    m_icons.put(key, result);
    return result;
  }
}
