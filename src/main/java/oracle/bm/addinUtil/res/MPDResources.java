/*
 * Provides the texts for a workspace project page with options to create a new project, import an
 * existing one or exit, plus a project-file label, a browse label and a browse hint. getBundle
 * resolves a lazily cached ResourceBundle once for the default locale. get and res read one string
 * by key, format runs that string through MessageFormat, and getContents exposes the key-to-text
 * table.
 */
package oracle.bm.addinUtil.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Modelerのアドインで使用する文字列リソース.<br>
 */
public class MPDResources extends ListResourceBundle {

  // キャッシュされたインスタンス
  private static ResourceBundle instance = null;

  /**
   * リソース文字列群をラップするインスタンスのゲッタ.
   *
   * @return
   */
  public static final ResourceBundle getBundle() {
    // Only the first call resolves the bundle, so the default locale in effect at that point
    // decides which class answers for the rest of the run.
    if (MPDResources.instance == null) {
      MPDResources.instance = ResourceBundle.getBundle(MPDResources.class.getName());
    }
    return MPDResources.instance;
  }

  /**
   * 指定されたキーに対応するリソース文字列を返す
   *
   * @param key
   * @return
   */
  public static String get(final String key) {
    // Lookup is case-sensitive and throws MissingResourceException for an unknown key.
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

  /**
   * None of this table's texts hold {n} placeholders or quotes, so format(key) returns the same
   * text as get(key).
   */
  public static String format(final String key, final Object... arguments) {
    return MessageFormat.format(get(key), arguments);
  }

  /**
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  public Object[][] getContents() {
    return MPDResources.contents;
  }

  /**
   * アクセス用キー一覧.
   */
  public static final String PAGETITLE = "pagetitle";
  /**
   * HINTTEXT's text, like PAGETITLE's, ends in a space, and get returns it unchanged.
   */
  public static final String HINTTEXT = "hinttext";
  public static final String LABEL_OPTION_NEW = "LABEL_OPTION_NEW";
  public static final String HINT_OPTION_NEW = "HINT_OPTION_NEW";
  public static final String LABEL_OPTION_EXISTING = "LABEL_OPTION_EXISTING";
  public static final String HINT_OPTION_EXISTING = "HINT_OPTION_EXISTING";
  public static final String LABEL_OPTION_EXIT = "LABEL_OPTION_EXIT";
  public static final String HINT_OPTION_EXIT = "HINT_OPTION_EXIT";
  public static final String HINT_PROJECT_FILE_BROWSE = "HINT_PROJECT_FILE_BROWSE";
  /**
   * Key strings mix case styles ("pagetitle", "Browse", "LABEL_FILE"). Here the key is "Browse"
   * while its text is "Browse...".
   */
  public static final String BROWSE = "Browse";
  public static final String LABEL_FILE = "LABEL_FILE";

  /**
   * リソース文字列のリスト.
   */
  static final Object[][] contents = {
                                       { PAGETITLE, "Workspace Project " },
                                       { HINTTEXT, "There is no Project in the Workarea. You need a Project in the Workarea for JDeveloper. " },
                                       { LABEL_OPTION_NEW, "Create a new Project" },
                                       { HINT_OPTION_NEW, "Selecting this option will allow you to create a new Project." },
                                       { LABEL_OPTION_EXISTING, "Import an existing Project." },
                                       { HINT_OPTION_EXISTING, "Selecting this option will allow you to import an existing Project." },
                                       { LABEL_OPTION_EXIT, "Exit JDeveloper." },
                                       { HINT_OPTION_EXIT, "Selecting this option will exit the tool." },
                                       { HINT_PROJECT_FILE_BROWSE, "Browse for the Project File." },
                                       { BROWSE, "Browse..." },
                                       { LABEL_FILE, "Project File" }
                                     };

}
