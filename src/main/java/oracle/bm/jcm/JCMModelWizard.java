package oracle.bm.jcm;

import oracle.bm.addinUtil.CoreModelWizard;

/**
 * Model specific New Wizard class.
 * 
 * @see oracle.bm.addinUtil.CoreModelWizard
 */
public class JCMModelWizard extends CoreModelWizard {
  public JCMModelWizard() {
    // Project diagram id; JCMSoloModelWizard uses the standalone id instead.
    super(JCMConstants.s_DIAGRAM_OPP);
    //Could set overriding properties here.
  }
}
