package oracle.bm.sequence;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.help.HelpInfo;

/**
 * The common sequence diagram editor object.
 *
 * @see Diagram
 */
public class SMAppContext
    extends BaseCmnAppContext
    implements AppContext
{
    /**
     * The constructor.
     */
    public SMAppContext()
    {
        // Passes the same "oxd_seq" identifier as SMNode and SMModelWizard.
        super("oxd_seq");
    }


    public HelpInfo getHelpInfo()
    {
        return new HelpInfo("f1_cmclassdiagram_html");
    }
}
