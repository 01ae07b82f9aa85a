package oracle.bm.sequence;

import oracle.bm.addinUtil.CoreModelWizard;

/**
 * The wizard used to create new sequence diagrams.
 */
public class SMModelWizard
    extends CoreModelWizard
{
    /**
     * The constructor.
     *
     *
     */
    public SMModelWizard()
    {
        // Uses the same "oxd_seq" identifier as SMNode and SMAppContext.
        super("oxd_seq");
    }
}
