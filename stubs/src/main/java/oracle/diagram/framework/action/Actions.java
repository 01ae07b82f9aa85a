// Stand-in for the IDE host's table of diagram framework command ids and actions.
package oracle.diagram.framework.action;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

/**
 * The diagram framework's commands: an id and a global action for each.
 */
public final class Actions
{
  private static final String CATEGORY = "Diagram";

  public static final int CMD_ALIGN = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.ALIGN");
  public static final int CMD_BRING_TO_FRONT = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.BRING_TO_FRONT");
  public static final int CMD_DISTRIBUTE = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.DISTRIBUTE");
  public static final int CMD_EDIT_INLINE = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.EDIT_INLINE");
  public static final int CMD_PUBLISH_DIAGRAM = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.PUBLISH_DIAGRAM");
  public static final int CMD_SEND_TO_BACK = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.SEND_TO_BACK");
  public static final int CMD_STRAIGHTEN_LINK = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.STRAIGHTEN_LINK");
  public static final int CMD_ZOOM_100_PERCENT = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.ZOOM_100_PERCENT");
  public static final int CMD_ZOOM_FIT_TO_WINDOW = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.ZOOM_FIT_TO_WINDOW");
  public static final int CMD_ZOOM_IN = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.ZOOM_IN");
  public static final int CMD_ZOOM_OUT = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.ZOOM_OUT");
  public static final int CMD_ZOOM_SELECTED = Ide.findOrCreateCmdID("oracle.diagram.framework.action.Actions.ZOOM_SELECTED");

  public static final IdeAction ALIGN = action(CMD_ALIGN, "Align");
  public static final IdeAction BRING_TO_FRONT = action(CMD_BRING_TO_FRONT, "Bring To Front");
  public static final IdeAction DISTRIBUTE = action(CMD_DISTRIBUTE, "Distribute");
  public static final IdeAction EDIT_INLINE = action(CMD_EDIT_INLINE, "Edit Inline");
  public static final IdeAction PUBLISH_DIAGRAM = action(CMD_PUBLISH_DIAGRAM, "Publish Diagram");
  public static final IdeAction SEND_TO_BACK = action(CMD_SEND_TO_BACK, "Send To Back");
  public static final IdeAction STRAIGHTEN_LINK = action(CMD_STRAIGHTEN_LINK, "Straighten Link");
  public static final IdeAction ZOOM_100_PERCENT = action(CMD_ZOOM_100_PERCENT, "Zoom 100%");
  public static final IdeAction ZOOM_FIT_TO_WINDOW = action(CMD_ZOOM_FIT_TO_WINDOW, "Zoom Fit To Window");
  public static final IdeAction ZOOM_IN = action(CMD_ZOOM_IN, "Zoom In");
  public static final IdeAction ZOOM_OUT = action(CMD_ZOOM_OUT, "Zoom Out");
  public static final IdeAction ZOOM_SELECTED = action(CMD_ZOOM_SELECTED, "Zoom Selected");

  private Actions()
  {
  }

  private static IdeAction action(int cmdId, String name)
  {
    return IdeAction.get(cmdId, null, name, CATEGORY, null, null, null, true);
  }
}
