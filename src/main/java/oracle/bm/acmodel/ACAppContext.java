package oracle.bm.acmodel;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.help.HelpInfo;

public class ACAppContext
	extends BaseCmnAppContext
	implements AppContext
{
	public ACAppContext()
	{
		// Keyed by the shared analysis diagram type, so this context matches ACNode and
		// ACModelWizard.
		super(ACConstants.s_DIAGRAM_TYPE);
	}
	
	/**
	 * Get help listener information about this context.
	 * @return the ID of this interface's documentation entry
	 */
	public HelpInfo getHelpInfo()
	{
		return new HelpInfo("f1_cmclassdiagram_html");
	}
}
