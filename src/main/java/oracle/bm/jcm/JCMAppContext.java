/*
 * Application context for the class diagram, keyed by the diagram opp and answering help requests
 * with a fixed help topic id.
 */
package oracle.bm.jcm;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.help.HelpInfo;

/**
 * @see oracle.bm.diagrammer.AppContext
 *
 */
public class JCMAppContext
  extends BaseCmnAppContext
  implements AppContext 
{ 
  /** Constructor. */
  public JCMAppContext()
  {
    // Same key that JCMNode and JCMModelWizard use.
    super(JCMConstants.s_DIAGRAM_OPP);
  }

  /**
   * @see oracle.bm.diagrammer.AppContext#getHelpInfo()
   */
  public HelpInfo getHelpInfo() {
    return new HelpInfo("f1_cmclassdiagram_html");
  }  
}
