/*
 * Defines the diagram editor's command IDs and IDE actions as shared constants. Many entries alias
 * actions from the diagram framework or the modeler, so they share those commands. The rest get a
 * command ID from Ide.findOrCreateCmdID and an action from ActionUtil.createAction while the
 * interface initializes. ActionUtil builds each action lazily with a label key from a resource
 * bundle and records it in static sets. It also attaches one shared controller that disables the
 * action when the current view is not an AppContext.
 */
package oracle.bm.diagrammer;

import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.bm.util.LazyIdeAction;
import oracle.diagram.framework.action.Actions;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.javatools.util.BundleLoader;
import oracle.modeler.controller.CommonControllerConstants;

public interface DiagramConstants {

  /**
   * Handler classes are named by fully qualified class-name strings, not by class references.
   */
  static final String s_DIAGRAM_ELEMENT_DROP_HANDLER = "oracle.bm.diagrammer.dropHandler.DiagramElementDropHandler";

  static final String s_DIAGRAM_LINK_DROP_HANDLER = "oracle.bm.diagrammer.dropHandler.DiagramLinkDropHandler";

  static final int CMD_DR_UNDO_PROXY = Ide.findOrCreateCmdID("Dgr.UndoProxy");
  /**
   * The two-argument createAction takes the default DiagramResource bundle with "Undo" as the key
   * and sets the diagram-set flag. The action therefore ends up in ALL_ACTIONS and
   * DIAGRAMMER_ACTIONS, is registered with the diagram framework and carries the shared ActionUtil
   * controller.
   */
  static final IdeAction ACT_DR_UNDO_PROXY = ActionUtil.createAction(CMD_DR_UNDO_PROXY, "Undo");

  static final int CMD_DR_REDO_PROXY = Ide.findOrCreateCmdID("Dgr.RedoProxy");
  static final IdeAction ACT_DR_REDO_PROXY = ActionUtil.createAction(CMD_DR_REDO_PROXY, "Redo");

  static final int CMD_DR_SEL = Ide.findOrCreateCmdID("Dgr.SetSelectMode");
  static final IdeAction ACT_DR_SEL = ActionUtil.createAction(CMD_DR_SEL, "Selection");
  /**
   * A boxed copy of CMD_DR_SEL for places that need an object rather than an int; compare it with
   * equals, since new Integer creates a distinct instance.
   */
  static final Integer CMD_DR_SEL_INT = new Integer(CMD_DR_SEL);

  static final int CMD_DR_STICKY = Ide.findOrCreateCmdID("Dgr.SetStickyMode");
  static final IdeAction ACT_DR_STICKY = ActionUtil.createAction(CMD_DR_STICKY, "Sticky");

  /**
   * From here on, many pairs alias the framework's Actions or the modeler's
   * CommonControllerConstants instead of creating new commands. These actions do not pass through
   * ActionUtil, so they are not in its sets and get no ActionUtil controller.
   */
  static final int CMD_SHAPE_EDIT = Actions.CMD_EDIT_INLINE;
  static final IdeAction ACT_SHAPE_EDIT = Actions.EDIT_INLINE;

  static final int CMD_ZOOM_NORMAL = Actions.CMD_ZOOM_100_PERCENT;
  static final IdeAction ACT_ZOOM_NORMAL = Actions.ZOOM_100_PERCENT;

  static final int CMD_ZOOM_IN = Actions.CMD_ZOOM_IN;
  static final IdeAction ACT_ZOOM_IN = Actions.ZOOM_IN;

  static final int CMD_ZOOM_OUT = Actions.CMD_ZOOM_OUT;
  static final IdeAction ACT_ZOOM_OUT = Actions.ZOOM_OUT;

  static final int CMD_ZOOM_SEL = Actions.CMD_ZOOM_SELECTED;
  static final IdeAction ACT_ZOOM_SEL = Actions.ZOOM_SELECTED;

  static final int CMD_ZOOM_DIAG = Actions.CMD_ZOOM_FIT_TO_WINDOW;
  static final IdeAction ACT_ZOOM_DIAG = Actions.ZOOM_FIT_TO_WINDOW;

  static final int CMD_SHAPE_FILL_COLOR = CommonControllerConstants.CMD_FILL_COLOR;
  static final IdeAction ACT_SHAPE_FILL_COLOR = CommonControllerConstants.FILL_COLOR;

  static final int CMD_SHAPE_FONT_NAME = CommonControllerConstants.CMD_FONT;
  static final IdeAction ACT_SHAPE_FONT_NAME = CommonControllerConstants.FONT;

  static final int CMD_SHAPE_FONT_SIZE = CommonControllerConstants.CMD_FONT_SIZE;
  static final IdeAction ACT_SHAPE_FONT_SIZE = CommonControllerConstants.FONT_SIZE;

  static final int CMD_VIEW_SYMBOLIC = CommonControllerConstants.CMD_VIEW_SYMBOLIC;
  static final IdeAction ACT_VIEW_SYMBOLIC = CommonControllerConstants.VIEW_SYMBOLIC;

  static final int CMD_VIEW_ICONIC = CommonControllerConstants.CMD_VIEW_ICONIC;
  static final IdeAction ACT_VIEW_ICONIC = CommonControllerConstants.VIEW_ICONIC;

  static final int CMD_VIEW_EXPANDED = CommonControllerConstants.CMD_VIEW_EXPANDED;
  static final IdeAction ACT_VIEW_EXPANDED = CommonControllerConstants.VIEW_EXPANDED;

  static final int CMD_ALIGN_SHAPES = Actions.CMD_ALIGN;
  static final IdeAction ACT_ALIGN_SHAPES = Actions.ALIGN;

  static final int CMD_DISTRIB_SHAPES = Actions.CMD_DISTRIBUTE;
  static final IdeAction ACT_DISTRIB_SHAPES = Actions.DISTRIBUTE;

  /**
   * Only command IDs are defined for the vertical and horizontal distribute variants; no IdeAction
   * is created for either here.
   */
  static final int CMD_DISTRIB_SHAPES_VERTICAL = Ide.findOrCreateCmdID("DistributeCommandVert");

  static final int CMD_DISTRIB_SHAPES_HORIZONTAL = Ide.findOrCreateCmdID("DistributeCommandHorz");

  static final int CMD_NODE_SIZE_DEFAULT = CommonControllerConstants.CMD_OPTIMIZE_HEIGHT_AND_WIDTH;
  static final IdeAction ACT_NODE_SIZE_DEFAULT = CommonControllerConstants.OPTIMIZE_HEIGHT_AND_WIDTH;

  static final int CMD_NODE_HEIGHT_DEFAULT = CommonControllerConstants.CMD_OPTIMIZE_HEIGHT;
  static final IdeAction ACT_NODE_HEIGHT_DEFAULT = CommonControllerConstants.OPTIMIZE_HEIGHT;

  static final int CMD_NODE_WIDTH_DEFAULT = CommonControllerConstants.CMD_OPTIMIZE_WIDTH;
  static final IdeAction ACT_NODE_WIDTH_DEFAULT = CommonControllerConstants.OPTIMIZE_WIDTH;

  static final int CMD_HIDE_SELECTED_SHAPES = CommonControllerConstants.CMD_HIDE_SELECTED_SHAPES;
  static final IdeAction ACT_HIDE_SELECTED_SHAPES = CommonControllerConstants.HIDE_SELECTED_SHAPES;

  static final int CMD_SHOW_ALL_HIDDEN_SHAPES = Ide.findOrCreateCmdID("ShowAllHiddenShapesCommand");
  static final IdeAction ACT_SHOW_ALL_HIDDEN_SHAPES = ActionUtil.createAction(CMD_SHOW_ALL_HIDDEN_SHAPES, "ShowAllHiddenShapes");

  static final int CMD_SELECT_ALL_OF_TYPE = CommonControllerConstants.CMD_SELECT_ALL_THIS_TYPE;
  static final IdeAction ACT_SELECT_ALL_OF_TYPE = CommonControllerConstants.SELECT_ALL_THIS_TYPE;

  static final int CMD_MINIMIZE_PAGES = Ide.findOrCreateCmdID("MinimizePagesCommand");
  static final IdeAction ACT_MINIMIZE_PAGES = ActionUtil.createAction(CMD_MINIMIZE_PAGES, "MinPages");

  static final int CMD_AUTOLAYOUT = Ide.findOrCreateCmdID("AutoLayout");
  static final IdeAction ACT_AUTOLAYOUT = ActionUtil.createAction(CMD_AUTOLAYOUT, "AutoLayout");

  /**
   * Both actions are looked up by numeric command ID rather than created. Like the aliases, they
   * are absent from ActionUtil's sets.
   */
  static final IdeAction ACT_REMOVE_FROM_DIAGRAM = IdeAction.find(20);
  static final IdeAction ACT_DELETE_FROM_MODEL = IdeAction.find(47);

  static final int CMD_DUPLICATE = CommonControllerConstants.CMD_DUPLICATE;
  static final IdeAction ACT_DUPLICATE = CommonControllerConstants.DUPLICATE;

  static final int CMD_EDGE_TYPE_OBLIQUE = CommonControllerConstants.CMD_LINE_STYLE_OBLIQUE;
  static final IdeAction ACT_EDGE_TYPE_OBLIQUE = CommonControllerConstants.LINE_STYLE_OBLIQUE;

  static final int CMD_EDGE_TYPE_RECTILINEAR = CommonControllerConstants.CMD_LINE_STYLE_RECTILINEAR;
  static final IdeAction ACT_EDGE_TYPE_RECTILINEAR = CommonControllerConstants.LINE_STYLE_RECTILINEAR;

  static final int CMD_STRAIGHTEN_LINES_ACTUAL = Actions.CMD_STRAIGHTEN_LINK;
  static final IdeAction ACT_STRAIGHTEN_LINES_ACTUAL = Actions.STRAIGHTEN_LINK;

  static final int CMD_BRING_TO_FRONT = Actions.CMD_BRING_TO_FRONT;
  static final IdeAction ACT_BRING_TO_FRONT = Actions.BRING_TO_FRONT;

  static final int CMD_SEND_TO_BACK = Actions.CMD_SEND_TO_BACK;
  static final IdeAction ACT_SEND_TO_BACK = Actions.SEND_TO_BACK;

  static final int CMD_ADD_TO_DIAGRAM = CommonControllerConstants.CMD_ADD_TO_DIAGRAM;
  static final IdeAction ACT_ADD_TO_DIAGRAM = CommonControllerConstants.ADD_TO_DIAGRAM;

  static final int CMD_PUBLISH_DIAGRAM = Actions.CMD_PUBLISH_DIAGRAM;
  static final IdeAction ACT_PUBLISH_DIAGRAM = Actions.PUBLISH_DIAGRAM;

  static final int CMD_DRILL_UP_DIAGRAM = Ide.findOrCreateCmdID("DrillUpCommand");
  static final IdeAction ACT_DRILL_UP_DIAGRAM = ActionUtil.createAction(CMD_DRILL_UP_DIAGRAM, "DrillUp");

  static final int CMD_DRILL_DOWN_DIAGRAM = CommonControllerConstants.CMD_DRILL_DOWN;
  static final IdeAction ACT_DRILL_DOWN_DIAGRAM = CommonControllerConstants.DRILL_DOWN;

  static final int CMD_SHOW_RELATED = CommonControllerConstants.CMD_SHOW_RELATED_ELEMENTS;
  static final IdeAction ACT_SHOW_RELATED = CommonControllerConstants.SHOW_RELATED_ELEMENTS;

  static final int CMD_SHOW_IMPLEMENTATION = CommonControllerConstants.CMD_SHOW_IMPLEMENTATION_ELEMENTS;
  static final IdeAction ACT_SHOW_IMPLEMENTATION = CommonControllerConstants.SHOW_IMPLEMENTATION_ELEMENTS;

  static final int CMD_HIERARCHICAL_LAYOUT_TTB = CommonControllerConstants.CMD_LAY_OUT_HIERARCHICAL_TB;
  static final IdeAction ACT_HIERARCHICAL_TTB_LAYOUT = CommonControllerConstants.LAY_OUT_HIERARCHICAL_TB;

  static final int CMD_HIERARCHICAL_LAYOUT_BTT = CommonControllerConstants.CMD_LAY_OUT_HIERARCHICAL_BT;
  static final IdeAction ACT_HIERARCHICAL_BTT_LAYOUT = CommonControllerConstants.LAY_OUT_HIERARCHICAL_BT;

  static final int CMD_HIERARCHICAL_LAYOUT_LTR = CommonControllerConstants.CMD_LAY_OUT_HIERARCHICAL_LR;
  static final IdeAction ACT_HIERARCHICAL_LTR_LAYOUT = CommonControllerConstants.LAY_OUT_HIERARCHICAL_LR;

  static final int CMD_HIERARCHICAL_LAYOUT_RTL = CommonControllerConstants.CMD_LAY_OUT_HIERARCHICAL_RL;
  static final IdeAction ACT_HIERARCHICAL_RTL_LAYOUT = CommonControllerConstants.LAY_OUT_HIERARCHICAL_RL;

  static final int CMD_SYMMETRIC_LAYOUT = CommonControllerConstants.CMD_LAY_OUT_SYMMETRICAL;
  static final IdeAction ACT_SYMMETRIC_LAYOUT = CommonControllerConstants.LAY_OUT_SYMMETRICAL;

  static final int CMD_GRID_LAYOUT = CommonControllerConstants.CMD_LAY_OUT_GRID;
  static final IdeAction ACT_GRID_LAYOUT = CommonControllerConstants.LAY_OUT_GRID;

  static final int CMD_ROW_LAYOUT = CommonControllerConstants.CMD_LAY_OUT_ROW;
  static final IdeAction ACT_ROW_LAYOUT = CommonControllerConstants.LAY_OUT_ROW;

  static final int CMD_EDIT_SOURCE = CommonControllerConstants.CMD_GO_TO_SOURCE;
  static final IdeAction ACT_EDIT_SOURCE = CommonControllerConstants.GO_TO_SOURCE;

  /**
   * Apart from NONE, these values are distinct single bits, so they can be combined and tested bit
   * by bit; for example ROLLOVER_SIMPLE | ALL_VALID gives 1 | 4 = 5.
   */
  int s_REQUIRE_HIGHLIGHT_NONE = 0;
  int s_REQUIRE_HIGHLIGHT_ROLLOVER_SIMPLE = 1;
  int s_REQUIRE_HIGHLIGHT_ROLLOVER_VALID = 2;
  int s_REQUIRE_HIGHLIGHT_ALL_VALID = 4;
  int s_REQUIRE_HIGHLIGHT_DEBUG = 8;

  float s_STANDARD_GLPYH_SIZE = 6;

  public static final String s_PALETTE_DIAGRAM_ELEMENT = "Diagram";
  public static final String s_PALETTE_DIAGRAM_TEMPLATE = "DiagramTemplate";

  /**
   * Section values rise from 1 to 12, so ordering by value gives the listed sequence. They are
   * floats, which leaves room for values between two sections.
   */
  public static final float SECTION_CTX_PROFILE_SPECIFIC = 1;
  public static final float SECTION_CTX_SHAPE_SPECIFIC = 2;
  public static final float SECTION_CTX_EDIT_PASTE = 3;
  public static final float SECTION_CTX_EDIT_DELETE = 4;
  public static final float SECTION_CTX_SHAPE_CHANGE = 5;
  public static final float SECTION_CTX_LAYOUT = 6;
  public static final float SECTION_CTX_SHAPE_DIAGRAM = 7;
  public static final float SECTION_CTX_CONVERT = 8;
  public static final float SECTION_CTX_SHOW = 9;
  public static final float SECTION_CTX_TRANSFORM = 10;
  public static final float SECTION_CTX_GENERATE = 11;
  public static final float SECTION_CTX_EDIT_PROPERTIES = 12;

  // Standard link types

  public static final String URL_LINK_TYPE = "URLLink";

  public static final String DIAGRAM_NOTE_TYPE = "DiagramNote";

  public static final String ATTACH_TYPE = "DiagramNoteConnector";
  public static final String RATTACH_TYPE = "RAttach";

  /**
   * Builds actions for the constants above and also acts as their controller. The private
   * constructor means the only instance is s_controller.
   */
  public static class ActionUtil implements Controller {

    /**
     * Null until the first createAction call, which loads it from the bundle's
     * "ModelActionCategory.text" entry and reuses it after that.
     */
    public static String ACTION_CATEGORY_MODEL;

    /**
     * These sets are returned as-is by the getters, so callers see the live sets, including any
     * actions added later.
     */
    public static Set DIAGRAMMER_ACTIONS = new HashSet();

    public static Set VIEW_ACTIONS = new HashSet();

    public static Set ALL_ACTIONS = new HashSet();

    /**
     * One controller instance is shared by every action that createAction produces.
     */
    private static Controller s_controller = new ActionUtil();

    private ActionUtil() {
    }

    /**
     * Always returns false, so this controller never handles an action itself.
     */
    public boolean handleEvent(
            final IdeAction         action,
            final Context           context) {
      return false;
    }

    /**
     * Inside a diagrammer view (AppContext) it returns false and leaves the enabled state to other
     * controllers. In any other view, including when getView() is null, it disables the action and
     * returns true.
     */
    public boolean update(
            final IdeAction         action,
            final Context           context) {
      if (context.getView() instanceof AppContext) {
        return false;// In the diagrammer
      }
      else {
        action.setEnabled(false);
        return true;
      }
    }

    /**
     * Uses the default bundle and no extra property. It never adds to VIEW_ACTIONS, and with
     * addToDiagramSet false the action goes into no set and is not registered.
     */
    public static IdeAction createAction(boolean addToDiagramSet, int base, String s) {
      return createAction(addToDiagramSet, false, base, "oracle.bm.diagrammer.res.DiagramResource", s, null);
    }

    /**
     * Sets only the view flag, so the action lands in VIEW_ACTIONS and ALL_ACTIONS but not
     * DIAGRAMMER_ACTIONS.
     */
    public static IdeAction createViewAction(int base, String s) {
      return createAction(false, true, base, "oracle.bm.diagrammer.res.DiagramResource", s, null);
    }

    /**
     * Chains to the three-argument form with no extra property.
     */
    public static IdeAction createAction(int base, String s) {
      return createAction(base, s, null);
    }

    /**
     * Fills in the default bundle path and keeps the caller's extra property.
     */
    public static IdeAction createAction(int base, String s, String extra) {
      return createAction(base, "oracle.bm.diagrammer.res.DiagramResource", s, extra);
    }

    /**
     * Sets the diagram flag but not the view flag. For example, createAction(CMD_AUTOLAYOUT,
     * "AutoLayout") reaches this point and then the full form with (true, false, ...).
     */
    public static IdeAction createAction(int base, String path, String s, String       extra) {
      return createAction(true, false, base, path, s, extra);
    }

    /**
     * Shared end point of every overload above. It resolves a class loader, the category string
     * and a lazy action, optionally sets one extra property, updates the sets by flag and finally
     * attaches the shared controller.
     */
    public static IdeAction createAction(boolean addToDiagramSet, boolean addToViewSet, int base, String path, String s, String extra) {
      ClassLoader lClassLoader = DiagramConstants.class.getClassLoader();
      // getClassLoader returns null when the class is loaded by the bootstrap loader, so the
      // system loader is used in its place.
      if (lClassLoader == null) {
        lClassLoader = ClassLoader.getSystemClassLoader();
      }
      if (ACTION_CATEGORY_MODEL == null) {
        // The category always comes from the DiagramResource bundle, even when the caller passes a
        // different path for the action's label.
        ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
        ACTION_CATEGORY_MODEL = rb.getString("ModelActionCategory.text");
      }
      String cat = ACTION_CATEGORY_MODEL;

      // base is the command ID, path is the bundle and s is the key passed to LazyIdeAction.get.
      IdeAction lAction = LazyIdeAction.get(base, cat, lClassLoader, path, s);
      if (extra != null) {
        // extra, when present, is a property name set to Boolean.TRUE on the action.
        lAction.putValue(extra, Boolean.TRUE);
      }
    
      // Either flag adds the action to ALL_ACTIONS and registers it with the diagram framework;
      // each flag also adds it to its own set. createViewAction takes this path too.
      if (addToDiagramSet || addToViewSet) {
        ALL_ACTIONS.add(lAction);
        if (addToDiagramSet) {
          DIAGRAMMER_ACTIONS.add(lAction);
        }
        if (addToViewSet) {
          VIEW_ACTIONS.add(lAction);
        }
        oracle.diagram.framework.action.ActionUtil.registerDiagramAction(lAction);
      }
      // The controller is added whatever the flags are, so actions kept out of the sets still get
      // disabled outside AppContext views.
      lAction.addController(s_controller);
      return lAction;
    }

    /**
     * Returns DIAGRAMMER_ACTIONS, the set filled by the addToDiagramSet flag.
     */
    public static Set getModelActions() {
      return DIAGRAMMER_ACTIONS;
    }

    public static Set getViewActions() {
      return VIEW_ACTIONS;
    }

    /**
     * Holds every action created with either flag set, so it covers both other sets.
     */
    public static Set getAllActions() {
      return ALL_ACTIONS;
    }
  }

}
