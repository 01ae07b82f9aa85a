/*
 * Japanese variant of the same bundle, which getBundle chooses through its _ja suffix for Japanese
 * locales; the base class is its parent and supplies any key missing here.
 */
package oracle.bm.resource;

import java.util.ListResourceBundle;

public class ModelerExtension_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  static final Object[][] contents = 
    { { "EXTENSION_DESCRIPTION", "Unified Modeling Language\u306b\u57fa\u3065\u304f\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u306e\u30d3\u30b8\u30e5\u30a2\u30eb\u30fb\u30e2\u30c7\u30eb\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002" },
      { "EXTENSION_NAME", "\u30e2\u30c7\u30e9\u30fc" },
      { "EXTENSION_OWNER", "Example Corp" } 
    };

  public static final String EXTENSION_DESCRIPTION = "EXTENSION_DESCRIPTION";
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
}
