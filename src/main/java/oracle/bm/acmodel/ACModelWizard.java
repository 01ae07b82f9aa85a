package oracle.bm.acmodel;

import oracle.bm.addinUtil.CoreModelWizard;

/**
 * Class used to create a new Analysis model.
 */
public class ACModelWizard
	extends CoreModelWizard
{
	public ACModelWizard()
	{
		// Uses the same diagram type constant as ACNode and ACAppContext.
		super(ACConstants.s_DIAGRAM_TYPE);
	}
}
