/*
 * Japanese titles, messages and button labels for the element location dialogs, keyed the same as
 * the base bundle. It extends ListResourceBundle directly, so it is reached only through
 * UnresolvableElementDialogResources.getBundle when the default locale is Japanese.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class UnresolvableElementDialogResources_ja extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * All ten base keys are present, so no lookup falls back to the English texts. The messages keep
   * {0} and {1} in the same order.
   */
  static final Object[][] contents = {
    {"warn.title", "要素が見つからない"},
    {"warn_msg.text", "{0} {1}が見つかりませんでした。ファイルは元の位置から移動されたか、削除された可能性があります。"},
    {"add.title", "モデル・パスに追加"},
    {"add_msg.text", "{0}を現在のプロジェクトのモデル・パスに追加しますか。"},
    {"locate.title", "要素が見つからない"},
    {"locate_msg.text", "{0} {1}が見つかりませんでした。ファイルは元の位置から移動されたか、削除された可能性があります。"},
    {"locate_chooser.title", "要素の検索"},
    {"browse.text", "参照"},
    {"ignore.text", "無視"},
    {"abort.text", "中止"},
  };

  /**
   * These constants duplicate the base class keys; either set works with the shared bundle.
   */
  public static final String WARN_TITLE = "warn.title";
  public static final String WARN_MSG_TEXT = "warn_msg.text";
  public static final String ADD_TITLE = "add.title";
  public static final String ADD_MSG_TEXT = "add_msg.text";
  public static final String LOCATE_TITLE = "locate.title";
  public static final String LOCATE_MSG_TEXT = "locate_msg.text";
  public static final String LOCATE_CHOOSER_TITLE = "locate_chooser.title";
  public static final String BROWSE_TEXT = "browse.text";
  public static final String IGNORE_TEXT = "ignore.text";
  public static final String ABORT_TEXT = "abort.text";
}
