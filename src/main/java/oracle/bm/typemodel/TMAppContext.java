/*
 * Application context for the type model, registered under s_TYPE_MODEL, whose help points to one
 * fixed topic id.
 */
package oracle.bm.typemodel;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.help.HelpInfo;

public class TMAppContext extends BaseCmnAppContext
    implements AppContext, TMConstants
{
    public TMAppContext()
    {
        super( s_TYPE_MODEL );
    }

    public HelpInfo getHelpInfo()
    {
        return new HelpInfo( "f1_cmclassdiagram_html" );
    }
}
