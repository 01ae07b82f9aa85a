/*
 * Registers object-flow-state nodes, sizing them by shape state and offering only the symbolic
 * state. Removal is always handed to the superclass as modal.
 */
package oracle.bm.baseactivitymodel.registry;

import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMObjectFlowState;

public class RAMBaseObjectStateNode extends CRBaseNode   
{
	public RAMBaseObjectStateNode(Class shapeClass) 
	{
		super(shapeClass, MMObjectFlowState.TYPE$);
	}

public MRDimension getDefaultSize(Object shapeState)
	{
		if (shapeState.equals("iconic")) 
		{
			return new MRDimension(60.0F, 60.0F);
		}
		else if (shapeState.equals("symbolic")) 
		{
			// A symbolic object state defaults to 90 by 50, wider than tall, while iconic stays
			// square at 60.
			return new MRDimension(90.0F, 50.0F);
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

	/**
	 * The caller's modalContext flag is ignored and true is always passed, so removal proceeds as
	 * in a modal context whatever the caller asked.
	 */
	public void removeElement(DiagramElement de, boolean modalContext, boolean bInternal) throws Exception 
	{
		super.removeElement(de, true, bInternal);
	}
	public boolean isRemovableFromDiagram(ShapeSet shapeSet) {
		return true;
	}

}
