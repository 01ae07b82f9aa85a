// Stand-in for the IDE host's resource bundle loader.
package oracle.javatools.util;

import java.util.ResourceBundle;

/**
 * Loads resource bundles with the plain {@link ResourceBundle} rules.
 */
public final class BundleLoader
{
  private BundleLoader()
  {
  }

  /**
   * Returns the bundle of the given base name for the default locale.
   */
  public static ResourceBundle getBundle(String baseName)
  {
    return ResourceBundle.getBundle(baseName);
  }

  /**
   * Returns the bundle of the given base name, loaded through the given class loader.
   */
  public static ResourceBundle getBundle(String baseName, ClassLoader loader)
  {
    if (loader == null)
    {
      return ResourceBundle.getBundle(baseName);
    }
    return ResourceBundle.getBundle(baseName, java.util.Locale.getDefault(), loader);
  }
}
