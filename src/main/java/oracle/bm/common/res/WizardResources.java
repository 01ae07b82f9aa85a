/*
 * Supplies English titles for two shared drill-down dialogs as a list resource bundle, with a
 * public constant for each key; both keys map to the same title.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

/**
 * Titles of the shared diagram wizards and dialogs.
 */
public class WizardResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "AMDrillDownDialog.title", "Drill Down Dialog" },
    { "ModelerInContextDialog.title", "Drill Down Dialog" },
  };

  public static final String AMDRILLDOWNDIALOG_TITLE = "AMDrillDownDialog.title";
  public static final String MODELERINCONTEXTDIALOG_TITLE = "ModelerInContextDialog.title";
}
