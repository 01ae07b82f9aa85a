package oracle.bm.activitymodel;

import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.track.ModularTracker;

class AMDiagramView$2 extends BaseDiagramView.GenericCmdUIStackPush
{
  final AMDiagramView diagramView;

  AMDiagramView$2(AMDiagramView view, ModularTracker tracker)
  {
    view.super(tracker);
    diagramView = view;
  }

  @Override
  public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
  {
    // Read-only is checked on the item's diagram, not on the view's document.
    if (item.getDiagram().isReadOnly())
    {
      return CmdUIReceiver.Result.DISABLED;
    }
    else
    {
      // Start state only if a nested must be in containing activity (not top level)
      // a non nested Final state is allowed if no other is present
      try {
        // Enabled only while the parent activity has no start state yet. Any failure resolving the
        // parent activity or running the check disables the command.
        return !AMPseudoStateNode.hasContainerStartState(((CmnAppContext)diagramView.getDoc().getApplicationContext()).getModelerCache(),
                                                         (DataElement)((AMDiagram)diagramView.getDoc()).getParentActivity().getElementReferenced(diagramView.getDoc().getApplicationContext()))?
          CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
      } catch(Exception ex) {
          return CmdUIReceiver.Result.DISABLED;
      }
    }
  }
}
