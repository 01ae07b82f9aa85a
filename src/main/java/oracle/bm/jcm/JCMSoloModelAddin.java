package oracle.bm.jcm;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.jcm.registry.RJCMDiagram;

/**
 * Addin for integration with new java diagram model.
 * 
 * @see oracle.bm.addinUtil.ModelAddin
 */
public class JCMSoloModelAddin extends ModelAddin {
  /** Constructor. */
  public JCMSoloModelAddin() {
    // Configured from RJCMDiagram alone, unlike JCMModelAddin's explicit id and classes.
    super(new RJCMDiagram());
  }
}
