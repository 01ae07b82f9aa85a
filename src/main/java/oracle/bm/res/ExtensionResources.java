/*
 * Supplies the extension's name, owner and description as a ListResourceBundle whose keys equal
 * the three public constants, so callers look the texts up by those constants.
 */
package oracle.bm.res;

import java.util.ListResourceBundle;

/**
 * Name, owner and description of the modelers extension.
 */
public class ExtensionResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its text; a key added here needs a matching constant below for callers
   * to name it.
   */
  static final Object[][] contents =
  {
    { "EXTENSION_NAME", "Business Modelers" },
    { "EXTENSION_OWNER", "Oracle" },
    { "EXTENSION_DESCRIPTION", "Support for UML v1 activity diagrams and general modeling" },
  };

  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String EXTENSION_DESCRIPTION = "EXTENSION_DESCRIPTION";
}
