/*
 * Resource bundle holding five inspector texts, each looked up by a key that one of the public
 * constants below repeats.
 */
package oracle.bm.edit.inspector.res;

import java.util.ListResourceBundle;

/**
 * Texts of the property inspector.
 */
public class InspectorResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "groupFormatString", "{0} Model" },
    { "separatorMajor", "." },
    { "separatorMinor", "-" },
    { "unknownElement", "<?>" },
    { "nullString", "<null>" },
  };

  /**
   * Each constant must match its key in contents exactly, or getString on the bundle throws
   * MissingResourceException.
   */
  public static final String GROUPFORMATSTRING = "groupFormatString";
  public static final String SEPARATORMAJOR = "separatorMajor";
  public static final String SEPARATORMINOR = "separatorMinor";
  public static final String UNKNOWNELEMENT = "unknownElement";
  public static final String NULLSTRING = "nullString";
}
