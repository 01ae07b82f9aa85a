package oracle.bm.activitymodel;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;

/**
 * Drillup functionality command
 */
class AMDiagramView$4 extends BaseDiagramView.CheckedCmdUIReceiver
{
  final AMDiagramView diagramView;

  AMDiagramView$4(AMDiagramView view)
  {
    view.super();
    diagramView = view;
  }

  @Override
  public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem) throws Exception
  {
    // Drill-up failures are swallowed, and the command reports HANDLED regardless.
    try {
      ((AMDiagram)diagramView.getDoc()).doDrillUp();
    } catch (Exception e) {} // do nothing, just avoid the exception be caught by the Framework 
    return CmdUIReceiver.Result.HANDLED;
  }

  @Override
  public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
  {
    // Drill-up is enabled only when this diagram has a master diagram.
    return (((AMDiagram)diagramView.getDoc()).hasMasterDiagram()
            ? CmdUIReceiver.Result.ENABLED
            : CmdUIReceiver.Result.DISABLED);
  }
}
