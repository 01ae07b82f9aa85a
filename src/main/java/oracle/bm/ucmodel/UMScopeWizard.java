package oracle.bm.ucmodel;

import oracle.bm.addinUtil.ModelElementWizard;

/**
 * Wizard for creating a Subject.
 */
public class UMScopeWizard extends ModelElementWizard
{
  public UMScopeWizard()
  {
    // This wizard creates a Subject, even though the class name says "Scope".
    super( "Subject" );
  }
}
