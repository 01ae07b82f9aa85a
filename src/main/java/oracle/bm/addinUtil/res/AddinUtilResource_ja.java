/*
 * Holds the same six keys as AddinUtilResource with Unicode-escaped texts. Because of the _ja
 * suffix, ResourceBundle.getBundle picks this class over the base class when the locale's language
 * is ja.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

/**
 * {@link AddinUtilResource} の日本語リソース.<br>
 */
public class AddinUtilResource_ja extends ListResourceBundle {

  /**
   * Extends ListResourceBundle directly rather than AddinUtilResource, so it inherits no base
   * strings itself. ResourceBundle still links the base bundle as its parent, and the parent
   * answers any key left out of this table.
   */
  @Override
  public Object[][] getContents() {
    // Keys reuse the base class constants, and the {0} and {1} placeholders are kept, so format
    // takes the same arguments in either locale.
    return AddinUtilResource_ja.contents;
  }

  /**
   * 日本語リソース文字列のリスト.
   */
  static final Object[][] contents = { { AddinUtilResource.GROUPNAME_TEXT, "UML\u30e2\u30c7\u30e9\u30fc" },
                                       { AddinUtilResource.GROUPDESCRIPTION_TEXT, "Unified Modeling Language\u306b\u57fa\u3065\u304f\u30bd\u30d5\u30c8\u30a6\u30a7\u30a2\u306e\u30d3\u30b8\u30e5\u30a2\u30eb\u30fb\u30e2\u30c7\u30eb\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002" },
                                       { AddinUtilResource.CONFIGNAME_TEXT, "UML\u30e2\u30c7\u30e9\u30fc" },
                                       { AddinUtilResource.MODELELEMENTDESCIPTION_TEXT, "\u300c{0}\u306e\u4f5c\u6210\u300d\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u958b\u3044\u3066\u3001\u65b0\u898f{1}\u306e\u540d\u524d\u3068\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
                                       { AddinUtilResource.THUMBNAILNAME_TEXT, "\u30b5\u30e0\u30cd\u30a4\u30eb" },
                                       { AddinUtilResource.THUMBNAILADANAME_TEXT, "{0} - \u30b5\u30e0\u30cd\u30a4\u30eb" },
                                        };
}
