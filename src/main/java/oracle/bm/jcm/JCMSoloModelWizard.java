package oracle.bm.jcm;

import oracle.bm.addinUtil.CachelessModelWizard;

/**
 * Model specific New Wizard class.
 * 
 * @see oracle.bm.addinUtil.CachelessModelWizard
 */
public class JCMSoloModelWizard extends CachelessModelWizard {
  public JCMSoloModelWizard() {
    // Standalone id, matching JCMSoloNode and JCMSoloAppContext.
    super(JCMConstants.s_DIAGRAM_STANDALONE);
    //Could set overriding properties here.
  }
}
