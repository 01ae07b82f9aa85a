/*
 * Lets the user drag one end of a diagram edge, either onto a new target element to reconnect it
 * or to a free spot to move only that end point. The constructor clones the live path so that
 * abort can put it back. On release, a hit test finds the drop target, and the registered edge
 * decides whether the reconnection is valid. A valid drop reparents the edge inside a locked
 * document action. Otherwise the end point is moved inside an undoable transaction, or tracking is
 * aborted. getCurrentCursor runs the same validity check while dragging.
 */
package oracle.bm.diagrammer.track;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.cursor.CursorConstants;

public class EdgeTracker extends BaseLineTracker
	implements CursorConstants
{
	/**
	 * Return codes of getCurrentCursor: 1 when dropping at the pointer would be a valid reparent,
	 * -1 otherwise.
	 */
	private static final int s_CAN_CREATE = 1;
	private static final int s_CANT_CREATE = -1;

	private RegisteredEdge m_rEdge;
	private DiagramEdge m_edge;
	boolean m_isSrc;
	/**
	 * Copy of the edge's path taken at construction; abort restores it, and a copy of it is
	 * restored when reparenting throws.
	 */
	private Polyline m_originalPath;
	/**
	 * Creates an EdgeTracker that can track the given edge and it's given end.
	 * @param rEdge The registered edge.
	 * @param edge The edge to track.
	 * @param isSrc If true, track source end point, if false, track end point.
	 */
	public EdgeTracker(TrackerStack stack, RegisteredEdge rEdge, DiagramEdge edge, boolean isSrc)
	{
		// The tracked point is index 0 for the source end, or the last index for the destination
		// end; for example, with 4 points the destination end is index 3.
		super(stack, edge.getPathRef(), isSrc ? 0 : edge.getPathRef().getPointCount() - 1);
		m_edge = edge;
		m_rEdge = rEdge;
		m_isSrc = isSrc;
		m_ptTrackLast = null;
		m_nTrackerMode = MODE_LINE_END;
		m_originalPath = (Polyline)(edge.getPathRef().clone());
	}
	/**
	 * Handles a press the same way as a release.
	 */
	public void mousePressed(DiagramMouseEvent e) throws Exception
	{
		// A press finishes tracking exactly as a release does.
		mouseReleased(e);
	}
	/**
	 * Perform the tracking.
	 */	
	public void mouseReleased(DiagramMouseEvent e) throws Exception
	{
		// Mode 3 is handled as an end-point drop and mode 4 as a middle-point drop; any other mode
		// does nothing.
		switch(m_nTrackerMode)
		{
			case 3:
				mouseReleasedEnd(e);
				break;
			case 4:
				mouseReleasedMid(e);
				break;
			default:
		}
	}

	private EdgeTargetElement getAparentHolder(HitTest hit)
	{
		// Returns null when nothing was hit.
		if(!(hit.getHowHit() != HitTest.HIT_NONE))
			return null;

		DiagramElement de = hit.getElement();
		// For a data slot, walks up the parents to the nearest edge target element, giving null if
		// none exists; any other element is accepted only if it is itself an edge target.
		if(de.isDataSlot())
		{
			while(de != null && !de.isEdgeTargetElement())
				de = de.getParentDiagramElement();
		}

		if(de != null && de.isEdgeTargetElement())
			return (EdgeTargetElement)de;
		else
			return null;
	}

	public void mouseReleasedEnd(final DiagramMouseEvent e) throws Exception
	{
		HitTest hit = e.getHitTest(m_rEdge, e.getView().getFontReadable());
		final DiagramView view = e.getView();
		Point2D.Float ptLP = e.getPointLP(new Point2D.Float(), false);
		// Snaps the point when the modifier is held or when shouldConstrainMovement reports it
		// within a tolerance of 10.
		if((e.getModifiersEx() & SNAP_TO_LINE_MODIFIER) != 0 || shouldConstrainMovement(ptLP, 10))
			ptLP = constrainMovement(ptLP);
		final EdgeTargetElement shape = getAparentHolder(hit);
		// Dropping where no edge target is found abandons the drag and restores the original path.
		if(shape == null)
		{
			abort();
			return;
		}
		// The context proposes the new shape for the tracked end and keeps the edge's current node
		// on the other end.
		boolean isValidConnection = m_rEdge.isValidReparent(m_edge, m_isSrc, new RegisteredEdge.EdgeContext((DiagramElementContainer)m_edge.getParentDiagramElement(), null, m_isSrc ? shape : m_edge.getSrcNode(), m_isSrc ? m_edge.getDstNode() : shape));
		boolean missedShape = shape == null;
		// Dropping on the node already attached at the tracked end, or on the edge itself, counts
		// as the same shape.
		boolean sameShape = (shape == (m_isSrc ? m_edge.getSrcNode() : m_edge.getDstNode())) || shape == m_edge;
			
		if(!isValidConnection || missedShape || sameShape)
		{
			if(missedShape || sameShape)
			{
				// Undo state is stored before the path changes and redo state after end(), inside
				// one "Edge resize" transaction.
				Diagram doc = e.getView().getDoc();
				ActionLog log = doc.getActionLog();
				log.startTransaction("Edge resize");
				ActionStep step = m_edge.getActionStep(DiagramEdge.ACTION_STEP_RESIZE);
				step.storeUndoRequirements();
				Rectangle2D.Float extentOld = m_edge.getExtent(new Rectangle2D.Float());
				// A rectilinear edge is restored to its original path instead of having its end
				// point moved.
				if((missedShape || sameShape) && m_edge.getEdgeType() == "rectilinear")
				{
					abort();					
				}
				else
					m_edge.getPathRef().setPointAt(getPathPoint(), ptLP);
				Rectangle2D.Float newExt = m_edge.getExtent(new Rectangle2D.Float());
				// The old extent is widened to the union of the old and new extents, so the update
				// covers both positions.
				Rectangle2D.union(extentOld, newExt, extentOld);
				m_edge.getDocument().notifyDocChange(new ShapeChangeEvent(m_edge, m_edge, extentOld, ShapeChangeEvent.UPDATE));
				if(m_isSrc)
					m_edge.getSrcNode().warpEdgeEnds();
				else
					m_edge.getDstNode().warpEdgeEnds();
				end();
				step.storeRedoRequirements();
				log.addActionStep(step);
				log.endTransaction();
			}
			else
			{
				// A different shape that rejects the connection abandons the drag.
				abort();
			}
		}
		else
		{
			try
			{
				view.getDoc().performDiagramLockedAction(new LockedAction()
				{
					public Object performAction() throws Exception
					{
						m_edge.trashSurrogateEdges();
						if(m_isSrc)
							m_edge.setOriginalTargetElement(shape.getPrimaryElement(), true);
						else
							m_edge.setOriginalTargetElement(shape.getPrimaryElement(), false);
						// Only the tracked end gets the new shape and the mouse event; the other
						// end's slots are null.
						RegisteredEdge.EdgeContext context = new RegisteredEdge.EdgeContext((DiagramElementContainer)shape.getParentDiagramElement(), view.getParentFrame(), m_isSrc ? shape : null, m_isSrc ? e : null, m_isSrc ? null : shape, m_isSrc ? null : e);
						m_rEdge.reparentEdge(m_edge, m_isSrc, context);
						// After reparenting, the edge is laid out again and brought to the front
						// of its new container's shape set.
						m_edge.getLayoutManager().defaultLayout();	
						DiagramElementContainer dec = (DiagramElementContainer)m_edge.getParentDiagramElement();
						if(dec != null)
							dec.getShapeSet().bringElementToFront(m_edge);
						return new Boolean(true);
					}
				});
			}
			catch(CWException cwaEx)
			{
				// Adds a "ReparentEndFailed" alert to the exception, restores a copy of the
				// original path and rethrows.
				CWAlertData cwa = new CWAlertData();
				cwa.setPackageName("oracle.bm.diagrammer");
				cwa.setKey("ReparentEndFailed");
				cwaEx.addAlert(cwa);
				m_edge.setPath((Polyline)m_originalPath.clone());
				throw cwaEx;
			}
			finally
			{
				// Runs whether reparenting succeeded or threw.
				if(m_isSrc)
					m_edge.getSrcNode().warpEdgeEnds();
				else
					m_edge.getDstNode().warpEdgeEnds();
				end();
				// notify document of change
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// Runs later on the Swing event thread, after this handler has returned.
						view.getDoc().notifyDocChange(new ShapeChangeEvent(this, m_edge, ShapeChangeEvent.UPDATE));
					}
				});
			}
		}
		if(!e.isConsumed())
			e.consume();
	}

	public void abort() throws Exception
	{
		// Restores the original path, removes this tracker from the stack and refreshes the view.
		m_edge.setPath(m_originalPath);
		getStack().safePop(this, null);
		getStack().getView().updateView();		
	}

	public void mouseReleasedMid(DiagramMouseEvent e) throws Exception
	{
		e.getView().getDC();
		Point2D.Float ptLP = e.getPointLP(new Point2D.Float(), false);
		if((e.getModifiersEx() & SNAP_TO_LINE_MODIFIER) != 0 || shouldConstrainMovement(ptLP, 10))
			ptLP = constrainMovement(ptLP);
		// Moves a middle point in both the tracker's path and the edge's live path; nothing is
		// reparented.
		getPath().setPointAt(getPathPoint(), ptLP);
		m_edge.getPathRef().setPointAt(getPathPoint(), ptLP);
		if(!e.isConsumed())
			e.consume();
		end();
	}

	/**
	 * Gets the current cursor to be used.
	 * @param dme The event that caused the cursor to be requested.
	 * @return The cursor that should be used.
	 */
	public int getCurrentCursor(DiagramMouseEvent dme)
	{
		// The result is s_CAN_CREATE only when the hit resolves to an edge target that the
		// registered edge accepts.
		HitTest hit;
		if(m_rEdge != null)
			hit = dme.getHitTest(m_rEdge, dme.getView().getFontReadable());
		else
			hit = dme.getHitTest(m_rEdge, dme.getView().getFontReadable());
		dme.getView();
		if(hit.getHowHit() != HitTest.HIT_NONE)
		{
			EdgeTargetElement shape = getAparentHolder(hit);
			if(shape != null)
			{
				boolean valid = m_rEdge.isValidReparent(m_edge, m_isSrc, new RegisteredEdge.EdgeContext((DiagramElementContainer)m_edge.getParentDiagramElement(), null, m_isSrc ? shape : m_edge.getSrcNode(), m_isSrc ? m_edge.getDstNode() : shape));
				if(valid)
					return s_CAN_CREATE;
				else
					return s_CANT_CREATE;
			}
		}
		return s_CANT_CREATE;
	}
}
