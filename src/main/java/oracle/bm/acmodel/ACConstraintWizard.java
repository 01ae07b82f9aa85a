package oracle.bm.acmodel;

import oracle.bm.addinUtil.ModelElementWizard;

/**
Wizard used to create a new Constraint in the Analysis diagram model
*/
public class ACConstraintWizard extends ModelElementWizard
{
	public ACConstraintWizard()
	{
		// Passes the element type name that the base wizard creates.
		super("Constraint");
	}
}
