package oracle.bm.ucmodel;

import oracle.bm.addinUtil.ModelElementWizard;

/**
 * Wizard for creating a Use Case.
 */
public class UMUseCaseWizard extends ModelElementWizard
{
  public UMUseCaseWizard()
  {
    // Passes the element type name to the base wizard, as UMActorWizard and UMScopeWizard do.
    super( "UseCase" );
  }
}
