/*
 * Core model wizard bound to the type model type s_TYPE_MODEL.
 */
package oracle.bm.typemodel;

import oracle.bm.addinUtil.CoreModelWizard;

public class TMModelWizard extends CoreModelWizard
{
    public TMModelWizard()
    {
        super( TMConstants.s_TYPE_MODEL );
    }
}
