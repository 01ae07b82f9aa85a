package oracle.bm.common.res;

/*
 * En Locale Resources for Wizard Dialogs
 */
public class WizardResources_en extends WizardResources
{
  /**
   * Adds no entries of its own; lookups return what WizardResources supplies.
   */
  public WizardResources_en()
  {
  }
  
}
