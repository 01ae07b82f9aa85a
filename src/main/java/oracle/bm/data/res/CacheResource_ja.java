/*
 * Japanese texts for the same four model path change keys. It extends ListResourceBundle directly
 * rather than CacheResource, so it has no static helpers. Any key it lacked would be looked up in
 * the parent CacheResource bundle that ResourceBundle.getBundle chains in.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class CacheResource_ja extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys must match those in CacheResource exactly for these texts to replace the English ones.
   */
  static final Object[][] contents = {
    {"model_path_change.title", "未保存のモデル変更"},
    {"model_path_change1.title", "モデル変更の保存の確認"},
    {"model_path_change1.text", "モデルへの保存されていない変更がある場合、モデル・パスを変更できません。モデルの変更内容を保存しますか。"},
    {"model_path_change2.text", "モデルへの保存されていない変更がある場合、モデル・パスを変更できません。処理を続行する前に、モデルの変更内容を保存してください。"},
  };

  public static final String MODEL_PATH_CHANGE_TITLE = "model_path_change.title";
  public static final String MODEL_PATH_CHANGE1_TITLE = "model_path_change1.title";
  public static final String MODEL_PATH_CHANGE1_TEXT = "model_path_change1.text";
  public static final String MODEL_PATH_CHANGE2_TEXT = "model_path_change2.text";
}
