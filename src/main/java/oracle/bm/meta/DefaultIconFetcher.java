package oracle.bm.meta;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads icons from a resource folder: the file named by the type's {@code <Name>.iconname} entry
 * in the registered bundles (a name starting with '/' is taken from the class path root, any
 * other name from the folder), else {@code <Name>.png} or {@code <Name>.gif} in the folder.
 */
public class DefaultIconFetcher implements IconFetcher
{
  private final String m_folder;
  private final ClassLoader m_loader;

  /**
   * @param folder the resource folder, e.g. "oracle/bm/uml/images"
   * @param loader the class loader that finds the files
   */
  public DefaultIconFetcher(String folder, ClassLoader loader)
  {
    String f = folder == null ? "" : folder;
    while (f.startsWith("/"))
      f = f.substring(1);
    if (f.length() > 0 && !f.endsWith("/"))
      f = f + "/";
    m_folder = f;
    m_loader = loader != null ? loader : DefaultIconFetcher.class.getClassLoader();
  }

  public Icon fetchIcon(MetaElement type)
  {
    String iconName = Internationaliser.getInstance().getIconName(type);
    URL url = null;
    if (iconName != null && iconName.length() > 0)
    {
      url = m_loader.getResource(iconName.startsWith("/") ? iconName.substring(1)
                                                           : m_folder + iconName);
    }
    if (url == null)
      url = m_loader.getResource(m_folder + type.getName() + ".png");
    if (url == null)
      url = m_loader.getResource(m_folder + type.getName() + ".gif");
    return url == null ? null : new ImageIcon(url);
  }
}
