package oracle.bm.persist.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Base bundle for persistence version and load dialog text.
 */
public class PersistResource extends ListResourceBundle {

  private static ResourceBundle instance;

  /**
   * The bundle is resolved with the default locale on the first call and cached. Later locale
   * changes do not affect it.
   */
  public static final ResourceBundle getBundle() {
    if (instance == null) {
      instance =
          ResourceBundle.getBundle("oracle.bm.persist.res.PersistResource");
    }
    return instance;
  }


  /**
   * An absent key throws MissingResourceException.
   */
  public static String get(String key) {
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  /**
   * Arguments are bound by index. For example, format(VERSIONMISMATCH_TEXT, "1.0", "1.1.2",
   * "Diagram") gives "Found 1.0 but needed 1.1.2 for Diagram".
   */
  public static String format(String key, Object ... arguments) {
    return MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents() {
    return contents;
  }

  /**
   * The mnemonic values are single letters that appear in the matching button text, "C" in
   * "Continue" and "D" in "Do Not Open".
   */
  static final Object[][] contents =
  {
  { "VersionMismatch.text",       "Found {0} but needed {1} for {2}" },
  { "VersionError.text",          "Unsupported version {0} for {1}" },
  { "VersionMigrationFailure.text",
                                  "Unable to migrate {0} in {1} from {2} to {3}" },
  { "VersionMissing.text",        "Unable to determine version information for {0}" },
  { "CannotLoad.title",           "Unable to Locate Elements for {0}" },
  { "CannotLoad.hint",            "The following shapes were found not to be valid when reloading the diagram. This could be because the information that they represent is no longer available in the current project." },
  { "CannotLoad.text",            "''{0}'' of type {1}" },
  { "Continue.text",              "Continue" },
  { "Continue.mnemonic",          "C" },
  { "AbortLoad.text",             "Do Not Open" },
  { "AbortLoad.mnemonic",         "D" }
  };

  /** PersistResource message: Found {0} but needed {1} for {2} */
  public static final String VERSIONMISMATCH_TEXT         = "VersionMismatch.text";     // "Found {0} but needed {1} for {2}"
  /** PersistResource message: Unsupported version {0} for {1} */
  public static final String VERSIONERROR_TEXT            = "VersionError.text";        // "Unsupported version {0} for {1}"
  /** PersistResource message: Unable to migrate {0} in {1} from {2} to {3} */
  public static final String VERSIONMIGRATIONFAILURE_TEXT
                                                          = "VersionMigrationFailure.text";// "Unable to migrate {0} in {1} from {2} to {3}"
  /** PersistResource message: Unable to determine version information for {0} */
  public static final String VERSIONMISSING_TEXT          = "VersionMissing.text";      // "Unable to determine version information for {0}"
  /** PersistResource message: Unable to Locate Elements for {0} */
  public static final String CANNOTLOAD_TITLE             = "CannotLoad.title";         // "Unable to Locate Elements for {0}"
  /** PersistResource message: The following shapes were found not to be valid when reloading the diagram. This could be because the information that they represent is no longer available in the current project. */
  public static final String CANNOTLOAD_HINT              = "CannotLoad.hint";          // "The following shapes were found not to be valid when reloading the diagram. This could be because the information that they represent is no longer available in the current project."
  /** PersistResource message: ''{0}'' of type {1} */
  public static final String CANNOTLOAD_TEXT              = "CannotLoad.text";          // "''{0}'' of type {1}"
  /** PersistResource message: Continue */
  public static final String CONTINUE_TEXT                = "Continue.text";            // "Continue"
  /** PersistResource message mnemonic: C */
  public static final String CONTINUE_MNEMONIC            = "Continue.mnemonic";        // "C"
  /** PersistResource message: Do Not Open */
  public static final String ABORTLOAD_TEXT               = "AbortLoad.text";           // "Do Not Open"
  /** PersistResource message mnemonic: D */
  public static final String ABORTLOAD_MNEMONIC           = "AbortLoad.mnemonic";       // "D"
}
