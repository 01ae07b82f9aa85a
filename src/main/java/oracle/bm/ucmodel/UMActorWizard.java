package oracle.bm.ucmodel;

import oracle.bm.addinUtil.ModelElementWizard;

/**
 * Wizard for creating an Actor.
 */
public class UMActorWizard extends ModelElementWizard
{
  public UMActorWizard()
  {
    // Passes the element type name to the base wizard. UMUseCaseWizard and UMScopeWizard differ
    // from this class only in this string.
    super( "Actor" );
  }
}
