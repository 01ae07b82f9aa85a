/*
 * Registers transitions as two-way edges between activity, object-state and pseudostate shapes,
 * keeping the endpoints in the transition's source and target references. isValidSource and
 * isValidConnection decide which ends may be joined. When either end is a pseudostate,
 * pseudostateRecurse tests each transition already attached to it against the far end by calling
 * isValidConnection again. reparentEdgeTransfer rewrites the stored endpoint id when an end moves.
 */
package oracle.bm.baseactivitymodel.registry;

import java.awt.Frame;
import java.util.Iterator;

import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.shape.AMBaseActivityNode;
import oracle.bm.baseactivitymodel.shape.AMBaseObjectStateNode;
import oracle.bm.baseactivitymodel.shape.AMBasePseudoStateNode;
import oracle.bm.baseactivitymodel.shape.AMBaseTransition;
import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMTransition;

public class RAMBaseTransition extends CR2WayEdge
{
	public RAMBaseTransition(Class edgeClass) 
	{
		super(edgeClass, MMTransition.TYPE$, null, MMTransition.SOURCE_TYPE_REFERENCE, null, MMTransition.TARGET_TYPE_REFERENCE, true);
	}

    /**
     * Final pseudostates cannot start a transition; activities, object states and every other
     * pseudostate kind can.
     */
    public boolean isValidSource(EdgeTargetElement source)
    {
		if (source == null) 
		{
            return false;
        }
        return source instanceof AMBaseActivityNode || source instanceof AMBaseObjectStateNode 
			|| (source instanceof AMBasePseudoStateNode && !MMD_PseudostateType.FINAL.equals(((AMBasePseudoStateNode)source).getType()));
    }

	public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination) 
	{
        // Diagram and swimlane targets are rejected before any other check.
        if (destination.isDiagram() || destination instanceof AMSwimlane) 
	{
            return false;
        }
        // Self-loops are allowed only on activity nodes.
        if (source == destination)
        {
            if (source instanceof AMBaseActivityNode)
		{
                return true;
            }
            return false;
        }

        // Nothing may target another transition or an initial pseudostate.
        if (destination == null || destination instanceof AMBaseTransition || (destination instanceof AMBasePseudoStateNode &&
													 MMD_PseudostateType.INITIAL.equals(((AMBasePseudoStateNode)destination).getType())))
        {
            return false;
        }

        // Allowed direct pairs are activity to activity, activity to object state and object state
        // to activity. Object state to object state falls through to false.
        if (source instanceof AMBaseActivityNode && (destination instanceof AMBaseActivityNode || destination instanceof AMBaseObjectStateNode))
        {
            return true;
        }
        if (source instanceof AMBaseObjectStateNode && destination instanceof AMBaseActivityNode)
        {
            return true;
        }

        if (source instanceof AMBasePseudoStateNode || destination instanceof AMBasePseudoStateNode)
        {
            return pseudostateRecurse(source, destination);
        }

		return false;
	}

	/**
	 * Example: activity A already feeds pseudostate P, and the user links P to object state O.
	 * Here source is P, so the transition A to P is found and isValidConnection(A, O) is tested;
	 * it is true, so the link is allowed. If the feeder were an object state, object state to
	 * object state would fail. With nothing yet attached to P, the loop finds nothing and the link
	 * is allowed.
	 */
	private boolean pseudostateRecurse(EdgeTargetElement source, EdgeTargetElement dest)
	{
		if (source instanceof AMBasePseudoStateNode)
		{
			Diagram doc = source.getDiagram();
			Iterator transet = doc.getShapeSet().shapes(AMBaseTransition.class);
			while (transet.hasNext()) 
			{
				AMBaseTransition trans = (AMBaseTransition)transet.next();
				if (trans.getDstNode() == source) 
				{
					if (isValidConnection(trans.getSrcNode(), dest) == false)
						return false;
				}
			}
		}
		else if (dest instanceof AMBasePseudoStateNode)
		{
			// In the mirror case, each transition leaving the pseudostate must stay valid from the
			// new source to that transition's target.
			Diagram doc = dest.getDiagram();
			Iterator transet = doc.getShapeSet().shapes(AMBaseTransition.class);
			while (transet.hasNext()) 
			{
				AMBaseTransition trans = (AMBaseTransition)transet.next();
				if (trans.getSrcNode() == dest)
				{
					if (isValidConnection(source, trans.getDstNode()) == false)
						return false;
				}
			}
		}
		else
		{
			// With no pseudostate at either end there is nothing to chain through, so the link is
			// refused.
			return false;
		}
		return true;
	}

	public DiagramEdge createEdge(ElementReference elemRef, RegisteredEdge.EdgeContext context)
	{
		return null;
	}

	/**
	 * The moved end's id goes into the source or target reference, chosen by the source flag; the
	 * frame argument is not read.
	 */
	public void reparentEdgeTransfer(Frame frame, DataElement deEnd, boolean source, DataElement dataelemEdge) throws Exception
	{
		if (source)
		{
			dataelemEdge.setProperty(MMTransition.SOURCE_TYPE_REFERENCE, deEnd.getId());
                }
		else
		{
			dataelemEdge.setProperty(MMTransition.TARGET_TYPE_REFERENCE, deEnd.getId());
		}
	}

	
	/**
	 * modalContext is replaced with true before handing off to the superclass.
	 */
	public void removeElement(DiagramElement de, boolean modalContext, boolean bInternal) throws Exception 
	{
		super.removeElement(de, true, bInternal);
	}

	@Override
	public boolean isRemovableFromContext(ShapeSet shapeSet, DiagramElement containerParent, boolean incrementalRestore) {
		return true;
	}			
}
