package oracle.bm.acmodel;

import oracle.bm.addinUtil.ModelElementWizard;

/**
Class used to create a new UML class in the Analysis Model
*/
public class ACUMLClassWizard extends ModelElementWizard
{

	public ACUMLClassWizard()
	{
	   // "UMLClass" is also the key RAnalysisDiagramComponent uses for deep copy.
	   super("UMLClass");	
	}

}
