package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;

public class AMSignalWizard extends ModelElementWizard
{

    /** Creates a new instance of AMSignalWizard */
    public AMSignalWizard()
    {
        // The element type name goes to ModelElementWizard and must stay untranslated.
        super("Signal"); //NOI18N
    }

}
