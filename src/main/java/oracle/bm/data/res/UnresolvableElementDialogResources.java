/*
 * Default dialog titles, messages and button labels for when an element cannot be located. It
 * exposes static accessors that cache the locale's bundle on first use and format messages through
 * MessageFormat.
 */
package oracle.bm.data.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class UnresolvableElementDialogResources extends ListResourceBundle {

  public static String get(String key) {
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  /**
   * Meant for the message keys. warn_msg and locate_msg take two arguments filled in order, and
   * add_msg takes one. For example, format(ADD_MSG_TEXT, "lib") gives "Add lib to the Model path
   * of the current Project ?".
   */
  public static String format(String key, Object... args) {
    return MessageFormat.format(get(key), args);
  }

  static public final ResourceBundle getBundle() {
    if (instance == null)
      instance = ResourceBundle.getBundle(UnresolvableElementDialogResources.class.getName());
    return instance;
  }

  static private ResourceBundle instance;

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The warn and locate rows hold identical titles and identical messages, each with placeholders
   * {0} and {1}. The last three rows are plain button labels with no placeholders.
   */
  static final Object[][] contents = {
    {"warn.title", "Unable to Locate Element"},
    {"warn_msg.text", "The {0} {1} could not be found. The file may have been moved from its original location, or it may have been deleted."},
    {"add.title", "Add to Model Path"},
    {"add_msg.text", "Add {0} to the Model path of the current Project ?"},
    {"locate.title", "Unable to Locate Element"},
    {"locate_msg.text", "The {0} {1} could not be found. The file may have been moved from its original location, or it may have been deleted."},
    {"locate_chooser.title", "Locate Element"},
    {"browse.text", "Browse"},
    {"ignore.text", "Ignore"},
    {"abort.text", "Abort"},
  };

  /**
   * Each constant equals a table key; a mismatch shows up only at lookup time, as
   * MissingResourceException from getString.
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
