/*
 * Holds the ja locale values for the same five keys as MappingResources, written as Unicode
 * escapes. ResourceBundle.getBundle picks this class when the default locale is Japanese and sets
 * MappingResources as its parent, so a key missing here would fall back to the base English text.
 * It extends ListResourceBundle directly rather than MappingResources, so it has no get or format
 * helpers, and callers reach it through MappingResources.getBundle.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MappingResources_ja extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys must match the base table exactly, because lookup is by exact string. The {0}
   * placeholders must be kept so that MappingResources.format can substitute them.
   */
  static final Object[][] contents = {
    {"MappingManagerPage.name", "UML"},
    {"MappingManagerPage.hinttext", 
"UML\u30d5\u30a1\u30a4\u30eb\u306b\u306f\u4e00\u610f\u306e\u8b58\u5225\u5b50\u304c\u6307\u5b9a\u3055\u308c\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u542b\u307e\u308c\u307e\u3059\u3002JDeveloper\u3067\u3001\n"+ 
"\u540c\u3058\u8b58\u5225\u5b50\u304c\u542b\u307e\u308c\u308b\u8907\u6570\u306e\u30d5\u30a1\u30a4\u30eb\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002\u3053\u308c\u3089\u306e\u30d5\u30a1\u30a4\u30eb\u306f\u554f\u984c\n"+ 
"\u304c\u89e3\u6c7a\u3059\u308b\u307e\u3067\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3002\u7af6\u5408\u3059\u308b\u30d5\u30a1\u30a4\u30eb\u3092\u30ca\u30d3\u30b2\u30fc\u30c8\u53ef\u80fd\u306a\u30ea\u30f3\u30af\u3068\u3057\u3066\n"+ 
"\u6b21\u306b\u793a\u3057\u307e\u3059\u3002\u6bd4\u8f03\u6a5f\u80fd\u3092\u4f7f\u7528\u3057\u3066\u8b58\u5225\u5b50\u3054\u3068\u306b\u6b63\u3057\u3044\u30d5\u30a1\u30a4\u30eb\u3092\u5224\u5225\u3057\u3001\n"+ 
"\u305d\u306e\u4ed6\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u524a\u9664\u3057\u3066\u304f\u3060\u3055\u3044\u3002"},
    {"ShowDuplicateMappings.by.id",
"ID {0}\u304c\u542b\u307e\u308c\u308b\u8907\u6570\u306e\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f:"},
    {"ShowDuplicateMappings.by.url",
"{0}\u3068\u540c\u3058\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u542b\u307e\u308c\u308b\u8907\u6570\u306e\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f:"},
    {"ShowDuplicateMappings.resolved",
"{0}\u306b\u3064\u3044\u3066\u91cd\u8907\u30de\u30c3\u30d4\u30f3\u30b0\u304c\u89e3\u6c7a\u3055\u308c\u307e\u3057\u305f"},
  };

  /**
   * These repeat the base class's key constants, so their values must stay equal to the keys in
   * both tables.
   */
  public static final String MAPPINGMANAGERPAGE_NAME = "MappingManagerPage.name";
  public static final String MAPPINGMANAGERPAGE_HINTTEXT = "MappingManagerPage.hinttext";
  public static final String SHOWDUPLICATEMAPPINGS_BY_ID = "ShowDuplicateMappings.by.id";
  public static final String SHOWDUPLICATEMAPPINGS_BY_URL = "ShowDuplicateMappings.by.url";
  public static final String SHOWDUPLICATEMAPPINGS_RESOLVED = "ShowDuplicateMappings.resolved";

}
