/*
 * A cache redactor whose only added behaviour is to re-verify shape layout for the view's document
 * when a redaction is aborted.
 */
package oracle.bm.sequence.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.DefaultCacheRedactor;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.sequence.SMLayoutEngine;

public class MessageRedactor
  extends DefaultCacheRedactor
{
  public MessageRedactor(CmnAppContext ac,
                  DiagramView view,
                  String type,
                  String property)
  {
    super(ac, view, type, property);
  }

  /**
   * Called on abort.
   */
  protected void abortedRedactorCallOut()
  {
    SMLayoutEngine.doVerifyAllShapeLayout(m_view.getDoc(), false);
  }
}
