package oracle.bm.persist.res;

import java.util.ListResourceBundle;

/**
 * Japanese messages. Keys not listed here, such as the .code and .type entries, are resolved
 * through the parent chain to the base MessageResource bundle.
 */
public class MessageResource_ja extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Placeholders such as {0} must stay in each translation, because callers pass the same
   * arguments whatever the locale. A doubled quote still stands for one literal quote.
   */
  static final Object[][] contents =
  {
  { "MasterFile",                 "oracle.bm.message.res.Message" },
  { "Load.message",               "\u30d5\u30a1\u30a4\u30eb''{0}''\u306e\u30ed\u30fc\u30c9\u306e\u969b\u306b\u3001\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
  { "Save.message",               "\u30d5\u30a1\u30a4\u30eb''{0}''\u306e\u4fdd\u5b58\u306e\u969b\u306b\u3001\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
  { "Version.message",            "\u4e0d\u6b63\u306a\u30d5\u30a1\u30a4\u30eb\u8868\u793a\u5f62\u5f0f\u3067\u8868\u793a\u3055\u305b\u3088\u3046\u3068\u3057\u305f\u305f\u3081\u3001''{0}''\u306e\u30ed\u30fc\u30c9\u306e\u969b\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
  { "SaveReadOnly.message",       "\u30d5\u30a1\u30a4\u30eb''{0}''\u306f\u8aad\u53d6\u308a\u5c02\u7528\u3067\u3042\u308b\u305f\u3081\u3001\u4fdd\u5b58\u306e\u969b\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
  { "SaveReadOnly.action",        "\u3053\u306e\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3067\u66f8\u8fbc\u307f\u53ef\u80fd\u3068\u306a\u308b\u3088\u3046\u306b\u30d5\u30a1\u30a4\u30eb\u3092\u5909\u66f4\u3057\u3066\u304f\u3060\u3055\u3044" }
  };

  /** MessageResource master file: oracle.bm.message.res.Message */
  public static final String MASTERFILE                   = "MasterFile";               // "oracle.bm.message.res.Message"
  /** MessageResource message: An error occurred trying to load file ''{0}'' */
  public static final String LOAD_MESSAGE                 = "Load.message";             // "An error occurred trying to load file ''{0}''"
  /** MessageResource message: An error occurred trying to save file ''{0}'' */
  public static final String SAVE_MESSAGE                 = "Save.message";             // "An error occurred trying to save file ''{0}''"
  /** MessageResource message: An error occurred trying to load file ''{0}'' as appears to be the wrong format. */
  public static final String VERSION_MESSAGE              = "Version.message";          // "An error occurred trying to load file ''{0}'' as appears to be the wrong format."
  /** MessageResource message: An error occurred trying to save file ''{0}'' because it is read only */
  public static final String SAVEREADONLY_MESSAGE         = "SaveReadOnly.message";     // "An error occurred trying to save file ''{0}'' because it is read only"
  /** MessageResource message: Change the file so that it is writable by this application */
  public static final String SAVEREADONLY_ACTION          = "SaveReadOnly.action";      // "Change the file so that it is writable by this application"
}
