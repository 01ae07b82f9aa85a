/*
 * Registers pseudostate nodes as fixed-size and not presentable; createNode and includeOnDiagram
 * return no node. Two commands switch an AND pseudostate between horizontal and vertical layout.
 * registerReceivers binds each command's action to a receiver that sets the orientation on the
 * shape. addPopupItems offers only the action that flips the current orientation. Removal is
 * always handed to the superclass as modal.
 */
package oracle.bm.baseactivitymodel.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;

import oracle.bm.baseactivitymodel.shape.AMBasePseudoStateNode;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;

public class RAMBasePseudoStateNode extends CRBaseNode 
{
	public RAMBasePseudoStateNode(Class shapeClass) 
	{
		super(shapeClass, MMPseudostate.TYPE$);
	}

public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer context, Point2D.Float pos) throws Exception
	{
		return null;
	}

	public boolean isSizeable(Object state)
	{
		return false;
	}

	public MRDimension getDefaultSize(Object shapeState)
	{
		if (shapeState.equals("iconic")) 
		{
			return new MRDimension(60.0F, 60.0F);
		}
		else if (shapeState.equals("symbolic")) 
		{
			// At 32 by 24 the symbolic pseudostate is the smallest default of these nodes, and
			// isSizeable keeps it at that size.
			return new MRDimension(32.0F, 24.0F);
		}
		else
		{
			return new MRDimension(150.0F, 150.0F);
		}
	}
	
	public Object[] getShapeStates(Object shapeState)
	{
		return new Object[]{"symbolic"};
	}

	public DiagramNode includeOnDiagram(Frame modalContext, DiagramElementContainer context) throws Exception 
	{
		return null;
	}

	public boolean isPresentable() 
	{
		return false;
	}
	
	public boolean isEditable(DiagramElement de)
	{
		return true;
	}

	/**
	 * modalContext is replaced with true, as in the other node registries.
	 */
	public void removeElement(DiagramElement de, boolean modalContext, boolean bInternal) throws Exception 
	{
		super.removeElement(de, true, bInternal);
	}
	
	public boolean isRemovableFromDiagram(ShapeSet shapeSet) {
		return true;
	}

	
	/**
	 * Each instance looks up or creates the command id by name, then builds its action from the id
	 * and a resource key.
	 */
	public int CMD_MAKE_HORIZONTAL = Ide.findOrCreateCmdID("DgrAct.MakeHorz");
	public IdeAction ACT_MAKE_HORIZONTAL = DiagramConstants.ActionUtil.createAction(CMD_MAKE_HORIZONTAL, 
		"oracle.bm.activitymodel.res.DiagramResource", "MakeHorizontal", null);

	public int CMD_MAKE_VERTICAL = Ide.findOrCreateCmdID("DgrAct.MakeVert");
	public IdeAction ACT_MAKE_VERTICAL = DiagramConstants.ActionUtil.createAction(CMD_MAKE_VERTICAL, 
		"oracle.bm.activitymodel.res.DiagramResource", "MakeVertical", null);

@Override
	protected void registerReceivers() 
	{
		super.registerReceivers();

		// One receiver exists per command; its flag holds the orientation the shape is set to when
		// that command runs.
		class Rec implements CmdUIReceiver {
			boolean m_vertical;
			Rec(boolean vertical) {
				m_vertical = vertical;
			}

			public Result onCmdUIEvent(CmdUIItem cmd) 
			{
				// The command's element is cast to a pseudostate shape, so this receiver expects
				// to be reached only from such shapes.
				AMBasePseudoStateNode pn = (AMBasePseudoStateNode)cmd.getElement();
				pn.setAndVeritical(m_vertical);
				return Result.HANDLED; 
			}

			public Result onUpdateCmdUIEvent(CmdUIItem cmd) 
			{
				// Both commands always report enabled; which one a user sees is decided in
				// addPopupItems.
				return Result.ENABLED;
			}
		}

		// Horizontal passes false and vertical passes true, so the flag is the target orientation
		// rather than a toggle.
		registerReceiver(ACT_MAKE_HORIZONTAL, new Rec(false));
		registerReceiver(ACT_MAKE_VERTICAL, new Rec(true));
	}

	public void addPopupItems(DiagramElement de, ContextMenu popup, PopupMenu mgr) throws Exception 
	{
		super.addPopupItems(de, popup, mgr);

		// The shape's model element is resolved through the diagram's application context so its
		// pseudostate kind can be read.
		DataElement dataelem = (DataElement) de.getPrimaryElement().
			getElementReferenced(de.getDiagram().getApplicationContext());
		AMBasePseudoStateNode pn = (AMBasePseudoStateNode)de;
		Object psType = dataelem.getProperty(MMPseudostate.TYPE);
		// Only AND pseudostates get an item. A vertical one is offered Make Horizontal, otherwise
		// Make Vertical, and both go at menu position 6.0.
		if (psType.equals(MMD_PseudostateType.AND))
		{
			if (pn.isAndVertical())
				popup.add(popup.createMenuItem(ACT_MAKE_HORIZONTAL), 6.0F);
			else
				popup.add(popup.createMenuItem(ACT_MAKE_VERTICAL), 6.0F);
		}
	}
	
	public boolean hasVisualProperties(DiagramElement de)
	{
		return false;
	}

}
