package oracle.bm.acmodel;

import oracle.bm.addinUtil.ModelElementWizard;

/**
Wizard used to create a new Association in the Analysis model
*/
public class ACUMLAssociationWizard extends ModelElementWizard
{
	public ACUMLAssociationWizard()
	{
		// "Association" is also the key RAnalysisDiagramComponent uses for deep copy.
		super("Association");
	}
}
