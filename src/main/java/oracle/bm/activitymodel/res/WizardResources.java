package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

/**
 * Wizard texts of the activity diagram; its locale variants add none.
 */
public class WizardResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
  };
}
