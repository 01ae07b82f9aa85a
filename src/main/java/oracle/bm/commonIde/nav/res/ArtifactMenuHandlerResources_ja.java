package oracle.bm.commonIde.nav.res;

import java.util.ListResourceBundle;

/**
 * ArtifactMenuHandlerResources_ja class.  This class contains the key-value
 * pairs for any overridden resources.  Subclass the applicable ResourceBundle to
 * hold those overridden resources.
 */
public class ArtifactMenuHandlerResources_ja extends ListResourceBundle
{
  /**
   * ListResourceBundle reads this table to build its key lookup, so each key in the first column
   * is looked up exactly as written.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
        {"Properties.text", "\u30D7\u30ED\u30D1\u30C6\u30A3..."},
        {"Properties.mnemonic", "P"},
          };

  // Translatable String Key Constants:
  public static final String PROPERTIES_TEXT = "Properties.text";
  /**
   * Each constant must equal a key in contents. Asking getString for a key listed nowhere in the
   * bundle chain throws MissingResourceException.
   */
  public static final String PROPERTIES_MNEMONIC = "Properties.mnemonic";
}
