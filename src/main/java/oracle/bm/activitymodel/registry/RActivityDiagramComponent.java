/*
 * Registers how activity diagrams show their model elements and supplies the swimlane toggle
 * command. registerElements runs the inherited registration first, then maps each metamodel type,
 * pseudostate kind, note and label key to a shape or data slot. registerReceivers attaches a
 * receiver to the Show Swimlanes action that flips the diagram's swimlane flag and reports whether
 * the item is checked or disabled. addPopupItems puts the same action on the context menu when
 * nothing is selected. The action and its command ID are instance fields, shared by the receiver
 * and the menu code.
 */
package oracle.bm.activitymodel.registry;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.baseactivitymodel.shape.AMBaseShapeTypes;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.ui.diagrammer.AMDiagrammerOptionsPanel;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMRootPartition;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;

/** Activity diagram registry module.  Registers the shapes, data slots and labels of activity diagrams.
 *  Registers all commands relevant to all activity diagrams.
 */
public class RActivityDiagramComponent
  extends RBaseDiagramComponent
{
  /**
   * The command ID comes from its string name. ACT_SHOW_SWIM_LANES is built with the
   * DiagramResource bundle name, the ShowSwimlanes key (matching the ShowSwimlanes.text and
   * ShowSwimlanes.mnemonic entries there) and the Check style.
   */
  public int CMD_SHOW_SWIM_LANES = Ide.findOrCreateCmdID("DgrAct.ShowSwimLanes");
  public IdeAction ACT_SHOW_SWIM_LANES =
    DiagramConstants.ActionUtil.createAction(CMD_SHOW_SWIM_LANES, "oracle.bm.activitymodel.res.DiagramResource", "ShowSwimlanes",
                              "Check");

  // ---------------------------------------------------------------------

  public void registerElements()  {
    // Base registrations run first, and the activity-specific mappings below are added after them.
    super.registerElements();

    registerShape( MMActivity.TYPE$, RAMActivityNode.s_ACT );
    registerShape( MMActivity.TYPE$, RAMActivityNode.s_ACT);
    registerShape (MMSubActivityMachine.TYPE$, RAMActivityNode.s_SUBACT);
    registerShape (MMPartition.TYPE$, RAMSwimLane.s_PARLANE);
    registerShape (MMRootPartition.TYPE$, RAMSwimLane.s_ROOTPAR);



    // Classifiers in state get an object-state node whose isPresentable is overridden to answer
    // false. Object flow states, registered below, use the plain RAMObjectStateNode class instead.
    registerShape ( MMClassifierInState.TYPE$, new RAMObjectStateNode() {
      public boolean isPresentable()
      {
        return false;
      }
    });

    // Model objects are registered as a data element slot rather than as a shape.
    registerElement (MMObject.TYPE$, new RDataElementDataSlot());
        registerShape (MMObjectFlowState.TYPE$, RAMObjectStateNode.class);

    // The generic pseudostate type gets a default node. Each of the four kinds, INITIAL, OR, AND
    // and FINAL, then gets its own node built with that kind.
    registerShape( MMPseudostate.TYPE$, new RAMPseudoStateNode() );
    registerShape( MMPseudostate.TYPE_val.INITIAL, new RAMPseudoStateNode( MMPseudostate.TYPE_val.INITIAL ) );
    registerShape( MMPseudostate.TYPE_val.OR, new RAMPseudoStateNode( MMPseudostate.TYPE_val.OR ) );
    registerShape( MMPseudostate.TYPE_val.AND, new RAMPseudoStateNode( MMPseudostate.TYPE_val.AND ) );
    registerShape( MMPseudostate.TYPE_val.FINAL, new RAMPseudoStateNode( MMPseudostate.TYPE_val.FINAL ) );

    registerShape( MMTransition.TYPE$, RAMTransition.class );

    // here they are overloaded for Activity Diagrams -
    registerShape("DiagramNote", RAMUMLNote.class);
    registerShape("DiagramNoteConnector", new RAMGenericDotted());
    registerShape("RAttach", new RAMGenericDotted());

    registerElement (MMEvent.TYPE$, new RAMDeferredEventDataSlot()); // Deferred event

        // Pseudostate and transition labels registration
    registerShape( "PSEUDOSTATE_LABEL", AMBaseShapeTypes.s_PSEUDOSTATE_LABELTYPE_RS );
    registerShape( "TRANSITION_LABEL", AMBaseShapeTypes.s_TRANSITION_LABELTYPE_RS );
  }


  // ---------------------------------------------------------------------

  public RActivityDiagramComponent() {
    super( "oxd_oam", false );
  }

  // preference page

  public Object getPreferencesUIForDiagram() {
    return AMDiagrammerOptionsPanel.PanelContentHandler.class;
  }

  protected void registerReceivers() {
    super.registerReceivers();

    registerReceiver(ACT_SHOW_SWIM_LANES, new CmdUIReceiver() {
        public Result onCmdUIEvent(CmdUIItem cmdItem) {
          CmdUIItem c = cmdItem;
          // The cast assumes the command comes from an activity diagram; any other diagram class
          // throws ClassCastException here.
          AMDiagram diagram = (AMDiagram) c.getDiagram();
          // Each run inverts the current flag, so two runs restore the original state.
          diagram.setShowSwimlanes(!diagram.isShowSwimlanes());
          return Result.HANDLED;
        }

        public Result onUpdateCmdUIEvent(CmdUIItem cmdItem) {
          // Read-only diagrams report DISABLED before the swimlane flag is read. Otherwise the
          // item reports SELECTED, shown checked, while swimlanes are visible, and ENABLED,
          // unchecked, while they are hidden.
          if (cmdItem.getDiagram().isReadOnly())
            return Result.DISABLED;
          if(((AMDiagram) cmdItem.getDiagram()).isShowSwimlanes())
            return Result.SELECTED;
          else return Result.ENABLED;
        }
      }
    );

  }

  // popup menu

  public void addPopupItems(DiagramElement element, ContextMenu ctx, PopupMenu popupMenu) throws Exception {
    super.addPopupItems(element, ctx, popupMenu);

    // Items are added only when the view has no selection. In that case element is cast to
    // AMDiagram, so it must be the diagram itself.
    if (popupMenu.getView().isSelectionEmpty()) {
      ctx.addSeparator();

      ctx.add(ctx.createMenuItem(ACT_SHOW_SWIM_LANES), 2.0F);

      // Drill up is offered only when this diagram has a master diagram to return to.
      if (((AMDiagram)element).hasMasterDiagram())
        ctx.add(ctx.createMenuItem(DiagramConstants.ACT_DRILL_UP_DIAGRAM), 2.0F );
    }
  }
}
