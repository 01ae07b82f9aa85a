package oracle.bm.activitymodel;

import oracle.bm.addinUtil.CoreModelWizard;

public class AMModelWizard extends CoreModelWizard
{
    /** Creates a new instance of AMModelWizard */
    public AMModelWizard()
    {
      // The identifier is passed unchanged to CoreModelWizard and stays untranslated.
      super("oxd_oam"); //NOI18N
    }

    
}
