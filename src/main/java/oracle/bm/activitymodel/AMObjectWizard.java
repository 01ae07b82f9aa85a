package oracle.bm.activitymodel;

import oracle.bm.addinUtil.ModelElementWizard;

public class AMObjectWizard extends ModelElementWizard 
{

    /** Creates a new instance of AMObjectWizard */
    public AMObjectWizard()
    {
        // The element type name goes to ModelElementWizard and must stay untranslated.
        super("Object"); //NOI18N
    }

}
