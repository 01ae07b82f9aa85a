/*
 * Supplies the base strings for a page name, its hint text and the duplicate-mapping messages, and
 * offers static helpers to read them. getBundle loads the bundle by base name once and caches it.
 * get and res look up one key in it, and format runs the looked-up pattern through MessageFormat.
 * The public key constants name the rows of contents.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MappingResources extends ListResourceBundle {
  private static java.util.ResourceBundle instance;
  
  public static final java.util.ResourceBundle getBundle() {
    // The first call picks the bundle for the default locale at that moment, and it is kept for
    // every later call, so a later change to the default locale is not seen.
    if (instance == null) {
      instance = java.util.ResourceBundle.getBundle(
        "oracle.bm.commonIde.res.MappingResources");
    }
    return instance;
  }

  public static String get(String key) {
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  /**
   * For example, format(SHOWDUPLICATEMAPPINGS_BY_ID, "x1") yields Multiple files found containing
   * id x1:, and a missing key makes getString throw MissingResourceException.
   */
  public static String format(String key, Object... arguments) {
    return java.text.MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    {"MappingManagerPage.name", "UML"},
    {"MappingManagerPage.hinttext",
"UML files contain objects with unique identifiers. JDeveloper has detected\n" +
"several files containing the same identifiers. These cannot be loaded until\n" +
"the problem is resolved. Files in conflict are listed below as navigable\n" +
"links. Use the compare with functionality to determine which file is the\n" +
"correct one for each identifier and delete the other files."},
    {"ShowDuplicateMappings.by.id",
"Multiple files found containing id {0}:"},
    {"ShowDuplicateMappings.by.url",
"Multiple files found containing same objects as {0}:"},
    {"ShowDuplicateMappings.resolved",
"Duplicate mappings resolved for {0}"},
  };

  public static final String MAPPINGMANAGERPAGE_NAME = "MappingManagerPage.name";
  public static final String MAPPINGMANAGERPAGE_HINTTEXT = "MappingManagerPage.hinttext";
  public static final String SHOWDUPLICATEMAPPINGS_BY_ID = "ShowDuplicateMappings.by.id";
  public static final String SHOWDUPLICATEMAPPINGS_BY_URL = "ShowDuplicateMappings.by.url";
  public static final String SHOWDUPLICATEMAPPINGS_RESOLVED = "ShowDuplicateMappings.resolved";

}
