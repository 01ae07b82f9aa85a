/*
 * Supplies the group name, group description, configuration name, model-element description and
 * thumbnail texts through a lazily cached ResourceBundle. getBundle resolves the bundle once, get
 * and res read one string by key, format fills its placeholders, and getContents gives
 * ListResourceBundle the key-to-text table.
 */
package oracle.bm.addinUtil.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * 必要なリソース文字列を保持するクラス.<br>
 */
public class AddinUtilResource extends ListResourceBundle {

  // キャッシュされたインスタンス
  private static ResourceBundle instance = null;

  /**
   * リソース文字列群をラップするインスタンスのゲッタ.
   *
   * @return
   */
  public static final ResourceBundle getBundle() {
    // Only the first call resolves the bundle. The default locale at that moment picks the class,
    // for example AddinUtilResource_ja under a Japanese locale, and later locale changes are not
    // picked up.
    if (AddinUtilResource.instance == null) {
      AddinUtilResource.instance = ResourceBundle.getBundle(AddinUtilResource.class.getName());
    }
    return AddinUtilResource.instance;
  }

  /**
   * 指定されたキーに対応するリソース文字列を返す
   *
   * @param key
   * @return
   */
  public static String get(final String key) {
    // Throws MissingResourceException when no bundle in the locale chain holds the key.
    return getBundle().getString(key);
  }

  /**
   * {@link #get(String)} の別名.
   *
   * @param key
   * @return
   */
  public static String res(final String key) {
    return get(key);
  }

  public static String format(final String key, final Object... arguments) {
    // Placeholders are filled by position: format(THUMBNAILADANAME_TEXT, "Main") gives "Main -
    // Thumbnail", and MODELELEMENTDESCIPTION_TEXT takes two arguments, one for {0} and one for
    // {1}.
    return MessageFormat.format(get(key), arguments);
  }

  /**
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  public Object[][] getContents() {
    // ListResourceBundle builds its lookup map from this shared static array on first use, and a
    // null key or value there throws NullPointerException.
    return AddinUtilResource.contents;
  }

  /**
   * アクセス用キー一覧.
   */
  public static final String GROUPNAME_TEXT = "GroupName.text";
  public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
  public static final String CONFIGNAME_TEXT = "ConfigName.text";
  public static final String MODELELEMENTDESCIPTION_TEXT = "ModelElementDesciption.text";
  public static final String THUMBNAILNAME_TEXT = "ThumbnailName.text";
  public static final String THUMBNAILADANAME_TEXT = "ThumbnailADAName.text";

  /**
   * リソース文字列のリスト.
   */
  static final Object[][] contents = { { AddinUtilResource.GROUPNAME_TEXT, "UML Modelers" },
                                       { AddinUtilResource.GROUPDESCRIPTION_TEXT, "Define visual models of your software based on the Unified Modeling Language." },
                                       { AddinUtilResource.CONFIGNAME_TEXT, "UML Modelers" },
                                       { AddinUtilResource.MODELELEMENTDESCIPTION_TEXT, "Opens the Create {0} dialog, in which you define the name and package for a new {1}.  \n\nTo enable this option, you must select a project or a file within a project in the Application Navigator." },
                                       { AddinUtilResource.THUMBNAILNAME_TEXT, "Thumbnail" },
                                       { AddinUtilResource.THUMBNAILADANAME_TEXT, "{0} - Thumbnail" },
                                       };
}
