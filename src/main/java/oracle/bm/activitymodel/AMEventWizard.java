/*
 * Wizard that creates an "Event" model element through ModelElementWizard.
 */
package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;

public class AMEventWizard extends ModelElementWizard
{
    public AMEventWizard()
    {
        super("Event");
    }
}
