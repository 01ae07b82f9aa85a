/*
 * Registers activity nodes with the diagrammer. It binds a shape class to an element type, which
 * is the activity type unless one is given, and picks a default size for each shape state. It
 * offers one shape state and allows placement only on a diagram or in a swimlane.
 */
package oracle.bm.baseactivitymodel.registry;

import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.uml.metamodel.MMActivity;

public class RAMBaseActivityNode extends CRBaseNode   
{
	public RAMBaseActivityNode(Class shapeClass)
	{
		super(shapeClass, MMActivity.TYPE$);
	}
	
public RAMBaseActivityNode(Class shapeClass, String elementType)
	{
		super(shapeClass, elementType);
	}

	/**
	 * String states are compared with equals. Any unmatched state gets 150 by 150, and a null
	 * state throws before any branch is taken.
	 */
	public MRDimension getDefaultSize(Object shapeState)
	{
		if (shapeState.equals("iconic")) 
		{
			return new MRDimension(60.0F, 60.0F);
		}
		else if (shapeState.equals("symbolic")) 
		{
			return new MRDimension(120.0F, 40.0F);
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
	
	public boolean isDuplicatable()
	{
		return true;
	}
	
	
	public boolean isRemovableFromDiagram(ShapeSet shapeSet) {
		return true;
	}

	/**
	 * Every other container is rejected, including null, because instanceof is false for null.
	 */
	public boolean isThisAValidContext(DiagramElementContainer context) {
		return (context instanceof Diagram || context instanceof AMSwimlane);
	}
}
