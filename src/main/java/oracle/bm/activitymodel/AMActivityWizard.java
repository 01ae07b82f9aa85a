/*
 * Wizard that creates an "Activity" model element through ModelElementWizard.
 */
package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;

public class AMActivityWizard extends ModelElementWizard
{
  public AMActivityWizard()
  {
    super("Activity");
  }
}
