package oracle.bm.ucmodel;

import oracle.bm.addinUtil.CoreModelWizard;

/**
 * UML Use Case Model wizard supports the Use Case Add-in
 */
public class UMModelWizard extends CoreModelWizard
{
  public UMModelWizard()
  {
    // Same "oxd_usc" id as UMNode and UMAppContext.
    super( "oxd_usc" );
  }
}
