/*
 * Supplies base-locale text for three extension keys; ResourceBundle.getBundle falls back to this
 * class when no locale-suffixed variant matches.
 */
package oracle.bm.resource;

import java.util.ListResourceBundle;

public class ModelerExtension extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  static final Object[][] contents = 
    { { "EXTENSION_DESCRIPTION", "Define visual models of your software based on the Unified Modeling Language" },
      { "EXTENSION_NAME", "Modelers" },
      { "EXTENSION_OWNER", "Example Corp" } 
    };

  /**
   * Each constant must equal its key in contents, or getString throws MissingResourceException.
   */
  public static final String EXTENSION_DESCRIPTION = "EXTENSION_DESCRIPTION";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
}
