package oracle.bm.persist.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Base message bundle for persistence errors. Each message has .code, .message and .type keys,
 * plus an optional .action.
 */
public class MessageResource extends ListResourceBundle {

  private static ResourceBundle instance;

  /**
   * The bundle is resolved with the default locale on the first call and cached. Later locale
   * changes do not affect it.
   */
  public static final ResourceBundle getBundle() {
    if (instance == null) {
      instance =
          ResourceBundle.getBundle("oracle.bm.persist.res.MessageResource");
    }
    return instance;
  }


  public static String get(String key) {
    // An absent key throws MissingResourceException.
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  /**
   * Arguments are bound by index. Doubled quotes in the pattern print as one, so
   * format(LOAD_MESSAGE, "a.xml") gives "An error occurred trying to load file 'a.xml'".
   */
  public static String format(String key, Object ... arguments) {
    return MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each key constant below must match its entry here exactly. A renamed entry only fails when it
   * is looked up.
   */
  static final Object[][] contents =
  {
  { "MasterFile",                 "oracle.bm.message.res.Message" },
  { "Load.code",                  "persist.Load" },
  { "Load.message",               "An error occurred trying to load file ''{0}''" },
  { "Load.type",                  "E" },
  { "Save.code",                  "persist.Save" },
  { "Save.message",               "An error occurred trying to save file ''{0}''" },
  { "Save.type",                  "E" },
  { "Version.code",               "persist.Version" },
  { "Version.message",            "An error occurred trying to load file ''{0}'' as appears to be the wrong format." },
  { "Version.type",               "E" },
  { "SaveReadOnly.code",          "persist.SaveReadOnly" },
  { "SaveReadOnly.message",       "An error occurred trying to save file ''{0}'' because it is read only" },
  { "SaveReadOnly.type",          "E" },
  { "SaveReadOnly.action",        "Change the file so that it is writable by this application" }
  };

  /** MessageResource master file: oracle.bm.message.res.Message */
  public static final String MASTERFILE                   = "MasterFile";               // "oracle.bm.message.res.Message"
  /** MessageResource message code: persist.Load */
  public static final String LOAD_CODE                    = "Load.code";                // "persist.Load"
  /** MessageResource message: An error occurred trying to load file ''{0}'' */
  public static final String LOAD_MESSAGE                 = "Load.message";             // "An error occurred trying to load file ''{0}''"
  /** MessageResource message type: E */
  public static final String LOAD_TYPE                    = "Load.type";                // "E"
  /** MessageResource message code: persist.Save */
  public static final String SAVE_CODE                    = "Save.code";                // "persist.Save"
  /** MessageResource message: An error occurred trying to save file ''{0}'' */
  public static final String SAVE_MESSAGE                 = "Save.message";             // "An error occurred trying to save file ''{0}''"
  /** MessageResource message type: E */
  public static final String SAVE_TYPE                    = "Save.type";                // "E"
  /** MessageResource message code: persist.Version */
  public static final String VERSION_CODE                 = "Version.code";             // "persist.Version"
  /** MessageResource message: An error occurred trying to load file ''{0}'' as appears to be the wrong format. */
  public static final String VERSION_MESSAGE              = "Version.message";          // "An error occurred trying to load file ''{0}'' as appears to be the wrong format."
  /** MessageResource message type: E */
  public static final String VERSION_TYPE                 = "Version.type";             // "E"
  /** MessageResource message code: persist.SaveReadOnly */
  public static final String SAVEREADONLY_CODE            = "SaveReadOnly.code";        // "persist.SaveReadOnly"
  /** MessageResource message: An error occurred trying to save file ''{0}'' because it is read only */
  public static final String SAVEREADONLY_MESSAGE         = "SaveReadOnly.message";     // "An error occurred trying to save file ''{0}'' because it is read only"
  /** MessageResource message type: E */
  public static final String SAVEREADONLY_TYPE            = "SaveReadOnly.type";        // "E"
  /** MessageResource message: Change the file so that it is writable by this application */
  public static final String SAVEREADONLY_ACTION          = "SaveReadOnly.action";      // "Change the file so that it is writable by this application"
}
