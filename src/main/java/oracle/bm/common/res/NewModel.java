/*
 * Supplies the default text for the new-diagram dialog as a list resource bundle, with static
 * helpers that look strings up by key. The helpers load the bundle through
 * ResourceBundle.getBundle, which picks a locale-specific subclass for the default locale. get,
 * res and format all read through one cached bundle, and format fills {0}-style placeholders with
 * MessageFormat. The public constants repeat the table's keys so callers need not write string
 * literals.
 */
package oracle.bm.common.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/*
 * bundle for dialog NewModelPanel
 */
public class NewModel extends ListResourceBundle
{
  /**
   * Set by the first getBundle call and reused after that, so a later change of default locale
   * does not change what these helpers return.
   */
  private static ResourceBundle instance = null;
    
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.bm.common.res.NewModel");
    return instance;
  }
    
  public static String get(String key)
  {
    // getString throws MissingResourceException when no bundle in the lookup chain holds the key.
    return getBundle().getString(key);
  }
    
  public static String res(String key)
  {
    return get(key);
  }
    
  public static String format(String key, Object ... arguments)
  {
    // Example: format(NEWMODELPANEL_TITLE, "Diagram") turns "Create {0}" into "Create Diagram"
    // under the default bundle.
    return MessageFormat.format(get(key), arguments);
  }
    
  public NewModel()
  {
  }
    
  public Object[][] getContents()
  {
    return contents;
  }
    
  /**
   * Each key must equal one of the constants below; the mnemonic entries are single letters.
   */
  static final Object[][] contents = {
                                      {"NewModelPanel.title", "Create {0}"},
                                      {"NewModelPanel.Header.title", "Diagram"},
    {"NewModelPanel.Header.description", "Enter the details of your new diagram."},
    {"NewModelPanel.NameLabel.text", "Name:"},
    {"NewModelPanel.NameLabel.mnemonic", "N"},
    {"NewModelPanel.Entry.tooltip", "Enter a name for the new diagram"},
    {"NewModelPanel.PackageLabel.text", "Package:"},
    {"NewModelPanel.PackageLabel.mnemonic", "P"},
    {"NewModelPanel.Package.tooltip", "Enter a package for the new diagram"}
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
