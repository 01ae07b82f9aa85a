/*
 * Holds the Japanese-locale text for the same keys as NewModel. It is a separate list resource
 * bundle, not a subclass of NewModel. ResourceBundle.getBundle selects it for a Japanese locale
 * and falls back to the base bundle only for keys missing here, and every key of the default table
 * is present.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

/*
 * Ja bundle for dialog NewModelPanel
 */
public class NewModel_ja extends ListResourceBundle
{
    
  public NewModel_ja()
  {
  }
    
  public Object[][] getContents()
  {
    return contents;
  }
    
  /**
   * The mnemonics stay the letters N and P as in the default table, and the title keeps its {0}
   * placeholder so format still fills it.
   */
  static final Object[][] contents = {
    {"NewModelPanel.title", "{0}の作成"},
    {"NewModelPanel.Header.title", "ダイアグラム"},
    {"NewModelPanel.Header.description", "新規ダイアグラムの詳細を入力します。"},
    {"NewModelPanel.NameLabel.text", "名前:"},
    {"NewModelPanel.NameLabel.mnemonic", "N"},
    {"NewModelPanel.Entry.tooltip", "新規ダイアグラムの名前を入力します"},
    {"NewModelPanel.PackageLabel.text", "パッケージ:"},
    {"NewModelPanel.PackageLabel.mnemonic", "P"},
    {"NewModelPanel.Package.tooltip", "新規ダイアグラムのパッケージを入力します"}
  };

  public static final String NEWMODELPANEL_TITLE = "NewModelPanel.title";
  public static final String NEWMODELPANEL_HEADER_TITLE = "NewModelPanel.Header.title";
  public static final String NEWMODELPANEL_HEADER_DESCRIPTION = "NewModelPanel.Header.description";
  public static final String NEWMODELPANEL_NAMELABEL_TEXT = "NewModelPanel.NameLabel.text";
  public static final String NEWMODELPANEL_NAMELABEL_MNEMONIC = "NewModelPanel.NameLabel.mnemonic";
  public static final String NEWMODELPANEL_ENTRY_TOOLTIP = "NewModelPanel.Entry.tooltip";
  public static final String NEWMODELPANEL_PACKAGELABEL_TEXT = "NewModelPanel.PackageLabel.text";
  public static final String NEWMODELPANEL_PACKAGELABEL_MNEMONIC = "NewModelPanel.PackageLabel.mnemonic";
  public static final String NEWMODELPANEL_PACKAGE_TOOLTIP = "NewModelPanel.Package.tooltip";
}
