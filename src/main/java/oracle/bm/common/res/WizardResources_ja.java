/*
 * Japanese-locale titles for the two wizard dialogs, looked up by the two key constants; both keys
 * map to the same text.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

/*
 * Ja Locale Resources for Wizard Dialogs
 */
public class WizardResources_ja extends ListResourceBundle
{
  public WizardResources_ja()
  {
  }
    
  public Object[][] getContents()
  {
    return contents;
  }
    
  static final Object[][] contents = {
    {"AMDrillDownDialog.title", "ドリル・ダウン・ダイアログ"},
    {"ModelerInContextDialog.title", "ドリル・ダウン・ダイアログ"},
  };
    
    
  public static final String AMDRILLDOWNDIALOG_TITLE = "AMDrillDownDialog.title";
  public static final String MODELERINCONTEXTDIALOG_TITLE = "ModelerInContextDialog.title";
}
