/*
 * Supplies the text and mnemonic letter of the Properties menu item as a list resource bundle
 * keyed by string.
 */
package oracle.bm.commonIde.nav.res;

import java.util.ListResourceBundle;

/**
 * Context menu of model elements in the navigator.
 */
public class ArtifactMenuHandlerResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "Properties.text", "Properties..." },
    { "Properties.mnemonic", "P" },
  };

  /**
   * Each constant must equal its key in contents exactly, or the bundle lookup throws
   * MissingResourceException.
   */
  public static final String PROPERTIES_TEXT = "Properties.text";
  public static final String PROPERTIES_MNEMONIC = "Properties.mnemonic";
}
