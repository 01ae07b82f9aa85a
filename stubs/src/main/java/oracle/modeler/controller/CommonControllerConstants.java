// Stand-in for the IDE host's table of modeler command ids and actions.
package oracle.modeler.controller;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

/**
 * The modeler's common commands: an id and a global action for each.
 */
public final class CommonControllerConstants
{
  private static final String CATEGORY = "Modeler";

  public static final int CMD_ADD_TO_DIAGRAM = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.ADD_TO_DIAGRAM");
  public static final int CMD_DRILL_DOWN = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.DRILL_DOWN");
  public static final int CMD_DUPLICATE = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.DUPLICATE");
  public static final int CMD_FILL_COLOR = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.FILL_COLOR");
  public static final int CMD_FONT = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.FONT");
  public static final int CMD_FONT_SIZE = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.FONT_SIZE");
  public static final int CMD_GO_TO_SOURCE = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.GO_TO_SOURCE");
  public static final int CMD_HIDE_SELECTED_SHAPES = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.HIDE_SELECTED_SHAPES");
  public static final int CMD_LAY_OUT_GRID = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LAY_OUT_GRID");
  public static final int CMD_LAY_OUT_HIERARCHICAL_BT = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LAY_OUT_HIERARCHICAL_BT");
  public static final int CMD_LAY_OUT_HIERARCHICAL_LR = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LAY_OUT_HIERARCHICAL_LR");
  public static final int CMD_LAY_OUT_HIERARCHICAL_RL = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LAY_OUT_HIERARCHICAL_RL");
  public static final int CMD_LAY_OUT_HIERARCHICAL_TB = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LAY_OUT_HIERARCHICAL_TB");
  public static final int CMD_LAY_OUT_ROW = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LAY_OUT_ROW");
  public static final int CMD_LAY_OUT_SYMMETRICAL = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LAY_OUT_SYMMETRICAL");
  public static final int CMD_LINE_STYLE_OBLIQUE = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LINE_STYLE_OBLIQUE");
  public static final int CMD_LINE_STYLE_RECTILINEAR = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.LINE_STYLE_RECTILINEAR");
  public static final int CMD_OPTIMIZE_HEIGHT = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.OPTIMIZE_HEIGHT");
  public static final int CMD_OPTIMIZE_HEIGHT_AND_WIDTH = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.OPTIMIZE_HEIGHT_AND_WIDTH");
  public static final int CMD_OPTIMIZE_WIDTH = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.OPTIMIZE_WIDTH");
  public static final int CMD_SELECT_ALL_THIS_TYPE = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.SELECT_ALL_THIS_TYPE");
  public static final int CMD_SHOW_IMPLEMENTATION_ELEMENTS = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.SHOW_IMPLEMENTATION_ELEMENTS");
  public static final int CMD_SHOW_RELATED_ELEMENTS = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.SHOW_RELATED_ELEMENTS");
  public static final int CMD_VIEW_EXPANDED = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.VIEW_EXPANDED");
  public static final int CMD_VIEW_ICONIC = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.VIEW_ICONIC");
  public static final int CMD_VIEW_SYMBOLIC = Ide.findOrCreateCmdID("oracle.modeler.controller.CommonControllerConstants.VIEW_SYMBOLIC");

  public static final IdeAction ADD_TO_DIAGRAM = action(CMD_ADD_TO_DIAGRAM, "Add To Diagram");
  public static final IdeAction DRILL_DOWN = action(CMD_DRILL_DOWN, "Drill Down");
  public static final IdeAction DUPLICATE = action(CMD_DUPLICATE, "Duplicate");
  public static final IdeAction FILL_COLOR = action(CMD_FILL_COLOR, "Fill Color");
  public static final IdeAction FONT = action(CMD_FONT, "Font");
  public static final IdeAction FONT_SIZE = action(CMD_FONT_SIZE, "Font Size");
  public static final IdeAction GO_TO_SOURCE = action(CMD_GO_TO_SOURCE, "Go To Source");
  public static final IdeAction HIDE_SELECTED_SHAPES = action(CMD_HIDE_SELECTED_SHAPES, "Hide Selected Shapes");
  public static final IdeAction LAY_OUT_GRID = action(CMD_LAY_OUT_GRID, "Lay Out Grid");
  public static final IdeAction LAY_OUT_HIERARCHICAL_BT = action(CMD_LAY_OUT_HIERARCHICAL_BT, "Lay Out Hierarchical Bt");
  public static final IdeAction LAY_OUT_HIERARCHICAL_LR = action(CMD_LAY_OUT_HIERARCHICAL_LR, "Lay Out Hierarchical Lr");
  public static final IdeAction LAY_OUT_HIERARCHICAL_RL = action(CMD_LAY_OUT_HIERARCHICAL_RL, "Lay Out Hierarchical Rl");
  public static final IdeAction LAY_OUT_HIERARCHICAL_TB = action(CMD_LAY_OUT_HIERARCHICAL_TB, "Lay Out Hierarchical Tb");
  public static final IdeAction LAY_OUT_ROW = action(CMD_LAY_OUT_ROW, "Lay Out Row");
  public static final IdeAction LAY_OUT_SYMMETRICAL = action(CMD_LAY_OUT_SYMMETRICAL, "Lay Out Symmetrical");
  public static final IdeAction LINE_STYLE_OBLIQUE = action(CMD_LINE_STYLE_OBLIQUE, "Line Style Oblique");
  public static final IdeAction LINE_STYLE_RECTILINEAR = action(CMD_LINE_STYLE_RECTILINEAR, "Line Style Rectilinear");
  public static final IdeAction OPTIMIZE_HEIGHT = action(CMD_OPTIMIZE_HEIGHT, "Optimize Height");
  public static final IdeAction OPTIMIZE_HEIGHT_AND_WIDTH = action(CMD_OPTIMIZE_HEIGHT_AND_WIDTH, "Optimize Height And Width");
  public static final IdeAction OPTIMIZE_WIDTH = action(CMD_OPTIMIZE_WIDTH, "Optimize Width");
  public static final IdeAction SELECT_ALL_THIS_TYPE = action(CMD_SELECT_ALL_THIS_TYPE, "Select All This Type");
  public static final IdeAction SHOW_IMPLEMENTATION_ELEMENTS = action(CMD_SHOW_IMPLEMENTATION_ELEMENTS, "Show Implementation Elements");
  public static final IdeAction SHOW_RELATED_ELEMENTS = action(CMD_SHOW_RELATED_ELEMENTS, "Show Related Elements");
  public static final IdeAction VIEW_EXPANDED = action(CMD_VIEW_EXPANDED, "View Expanded");
  public static final IdeAction VIEW_ICONIC = action(CMD_VIEW_ICONIC, "View Iconic");
  public static final IdeAction VIEW_SYMBOLIC = action(CMD_VIEW_SYMBOLIC, "View Symbolic");

  private CommonControllerConstants()
  {
  }

  private static IdeAction action(int cmdId, String name)
  {
    return IdeAction.get(cmdId, null, name, CATEGORY, null, null, null, true);
  }
}
