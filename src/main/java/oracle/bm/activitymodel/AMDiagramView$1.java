package oracle.bm.activitymodel;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.ModularTracker;

/**
 * Command for Enabling Swimlane symbol command
 */
class AMDiagramView$1 extends BaseDiagramView.GenericCmdUIStackPush
{
  final AMDiagramView diagramView;

  AMDiagramView$1(AMDiagramView view, ModularTracker tracker)
  {
    // view.super binds this inner class instance to the view. diagramView keeps the same view for
    // the update check.
    view.super(tracker);
    diagramView = view;
  }

  @Override
  public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
  {
    // disabled for read-only diagrams or when swimlanes are not shown
    return (!diagramView.getDoc().isReadOnly() && ((AMDiagram)diagramView.getDoc()).isShowSwimlanes()) ?
      CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
  }
}
