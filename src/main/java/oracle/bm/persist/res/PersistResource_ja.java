package oracle.bm.persist.res;

import java.util.ListResourceBundle;

/**
 * Japanese text for the same keys. Any key absent here is resolved through the parent chain to the
 * base PersistResource bundle.
 */
public class PersistResource_ja extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Translations may place placeholders in a different order, as the mismatch text does with {2}
   * before {1}. Arguments are still bound by index, so callers pass them in the base order. The
   * mnemonic letters are kept as in the base bundle.
   */
  static final Object[][] contents =
  {
  { "VersionMismatch.text",       "{0}\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u304c\u3001{2}\u3067{1}\u3092\u5fc5\u8981\u3068\u3057\u307e\u3057\u305f" },
  { "VersionError.text",          "{1}\u306e\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\u30d0\u30fc\u30b8\u30e7\u30f3{0}\u3067\u3059" },
  { "VersionMigrationFailure.text",
                                  "{1}\u306e{0}\u3092{2}\u304b\u3089{3}\u3078\u79fb\u884c\u3067\u304d\u307e\u305b\u3093" },
  { "VersionMissing.text",        "{0}\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u60c5\u5831\u3092\u5224\u5225\u3067\u304d\u307e\u305b\u3093" },
  { "CannotLoad.title",           "{0}\u306e\u8981\u7d20\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093" },
  { "CannotLoad.hint",            "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u30ea\u30ed\u30fc\u30c9\u6642\u306b\u3001\u6b21\u306e\u56f3\u5f62\u304c\u6709\u52b9\u3067\u306a\u3044\u3053\u3068\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002\u3053\u308c\u306f\u3001\u56f3\u5f62\u306e\u8868\u3059\u60c5\u5831\u304c\u73fe\u5728\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3067\u4f7f\u7528\u3067\u304d\u306a\u304f\u306a\u3063\u305f\u305f\u3081\u3067\u3059\u3002" },
  { "CannotLoad.text",            "\u30bf\u30a4\u30d7{1}\u306e''{0}''" },
  { "Continue.text",              "\u7d9a\u884c" },
  { "Continue.mnemonic",          "C" },
  { "AbortLoad.text",             "\u958b\u304b\u306a\u3044" },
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
