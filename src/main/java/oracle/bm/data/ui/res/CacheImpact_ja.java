/*
 * Japanese resource bundle holding two strings, a title and a confirmation prompt, for the warning
 * about changing the modelers path.
 */
package oracle.bm.data.ui.res;

import java.util.ListResourceBundle;

public class CacheImpact_ja extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  
  static final Object[][] contents = {
    { "ModelersPathWarning.title", "モデラー・パスの変更"},
    { "ModelersPathWarning.hint", "モデラー・パスへの変更を行うと、次のモデル・オブジェクトが無効になります。続行しますか。"},
};

  /**
   * These constants must equal the keys in contents, or a lookup by them throws
   * MissingResourceException.
   */
  public static final String MODELERSPATHWARNING_TITLE	= "ModelersPathWarning.title";
  public static final String MODELERSPATHWARNING_HINT	= "ModelersPathWarning.hint";
}
