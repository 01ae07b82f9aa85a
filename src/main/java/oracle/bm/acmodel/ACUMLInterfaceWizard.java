package oracle.bm.acmodel;

import oracle.bm.addinUtil.ModelElementWizard;

/**
Wizard used to create a new UML Interface in the Analysis model
*/
public class ACUMLInterfaceWizard extends ModelElementWizard
{
	public ACUMLInterfaceWizard()
	{
		// "UMLInterface" is also the key RAnalysisDiagramComponent uses for deep copy.
		super("UMLInterface");
	}
}
