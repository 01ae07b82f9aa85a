package oracle.bm.ucmodel;

import oracle.bm.common.BaseCmnAppContext;
import oracle.bm.diagrammer.AppContext;
import oracle.ide.help.HelpInfo;

/**
 * Application context for use case diagrams.
 */
public class UMAppContext extends BaseCmnAppContext implements AppContext
{
  public UMAppContext()
  {
    // Uses the same "oxd_usc" id as UMNode and UMModelWizard, which ties the context, node and
    // wizard to one diagram type.
    super( "oxd_usc" );
  }

  /**
   * @return the help topic for this context
   */
  @Override
  public HelpInfo getHelpInfo() 
  {
    // Builds a new HelpInfo on every call, so callers get a fresh instance each time.
    return new HelpInfo( "f1_cmclassdiagram_html" );
  }
}
