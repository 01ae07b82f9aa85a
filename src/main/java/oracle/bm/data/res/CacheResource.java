/*
 * Supplies the default English text for the model path change prompts as a ListResourceBundle,
 * plus static helpers that fetch and format those strings. getBundle loads the bundle for the
 * default locale through ResourceBundle.getBundle and caches it. get, res and format all read
 * through that cached instance.
 */
package oracle.bm.data.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class CacheResource extends ListResourceBundle {

  public static String get(String key) {
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  public static String format(String key, Object... args) {
    return MessageFormat.format(get(key), args);
  }

  /**
   * The bundle is resolved against the default locale on the first call only; later calls return
   * the cached instance, so a locale change afterwards is not picked up.
   */
  static public final ResourceBundle getBundle() {
    if (instance == null)
      instance = ResourceBundle.getBundle(CacheResource.class.getName());
    return instance;
  }

  static private ResourceBundle instance;

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs a key with its text, and the key constants below must equal these strings
   * exactly, since getString throws MissingResourceException for an unknown key.
   */
  static final Object[][] contents = {
    {"model_path_change.title", "Unsaved Model Changes"},
    {"model_path_change1.title", "Confirm Save Model Changes"},
    {"model_path_change1.text", "The Model Path cannot be changed if you have outstanding unsaved changes to your model. Save model changes?"},
    {"model_path_change2.text", "The Model Path cannot be changed if you have outstanding unsaved changes to your model. Please save your model changes before continuing."},
  };

  public static final String MODEL_PATH_CHANGE_TITLE = "model_path_change.title";
  public static final String MODEL_PATH_CHANGE1_TITLE = "model_path_change1.title";
  public static final String MODEL_PATH_CHANGE1_TEXT = "model_path_change1.text";
  public static final String MODEL_PATH_CHANGE2_TEXT = "model_path_change2.text";
}
