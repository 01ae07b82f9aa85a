package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;

public class AMSwimlaneWizard extends ModelElementWizard
{
    /** Creates a new instance of AMSwimlaneWizard */
    public AMSwimlaneWizard()
    {
        // Swimlanes are created under the element name "Partition", not "Swimlane".
        super("Partition"); //NOI18N
    }

}
