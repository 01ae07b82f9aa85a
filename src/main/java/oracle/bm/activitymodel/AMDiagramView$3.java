package oracle.bm.activitymodel;

import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

/**
 * drilldown activation command
 */
class AMDiagramView$3 extends BaseDiagramView.CheckedCmdUIReceiver
{
  final AMDiagramView diagramView;

  AMDiagramView$3(AMDiagramView view)
  {
    view.super();
    diagramView = view;
  }

  @Override
  public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem) throws Exception
  {
    // Any failure, including a selection that is not an AMActivityNode, is swallowed, and the
    // command still reports HANDLED.
    try {
      ((AMActivityNode)diagramView.getSelection()).doDrillDown();
    } catch(Exception e) {} // do nothing, just avoid the exception be caught by the Framework 
    return CmdUIReceiver.Result.HANDLED;
}

  @Override
  public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
  {
    DiagramElement deAN = diagramView.getSingleSelection();
    // Enabled only when exactly one activity node is selected.
    return (deAN instanceof AMActivityNode) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
  }
}
