package oracle.bm.diagrammer.track;

import java.awt.geom.Point2D;
import java.util.List;

import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.util.cursor.CursorConstants;

/**
 * Line tracker adjust single lines not edges.
 */

public class LineTracker extends BaseLineTracker
	implements CursorConstants
{
	/**
	 * A convenient structured used to retrun tracking results. 
	 */
	public static class LineResult
	{
		/** The points which may have been adjusted. */
		public List points;
		/** Which point is the one being moved for adding new points. */
		public Point2D.Float movingPoint;
		/**
		 * Makesa LineResult with the given points and last moved point.
		 * @param pts The points forming the result lines.
		 * @param movingPt The last moved point.
		 */
		public LineResult(List pts, Point2D.Float movingPt)
		{
			points = pts;
			movingPoint = movingPt;
		}
	}

	private LineTracker(TrackerStack stack, Polyline path, int moveIndex, boolean isMid, boolean bClosed)
	{
		super(stack);
		// MODE_LINE_END moves an end point and MODE_LINE_MID a middle point.
		m_nTrackerMode = MODE_LINE_END;
		if(isMid)
			m_nTrackerMode = MODE_LINE_MID;
		setPath(path);
		setPathPoint(moveIndex);
	}
	/**
	 * Makes a move tracker because the new segment is not being created.
	 */
	public LineTracker(TrackerStack stack, Polyline path, int moveIndex, boolean isMid)
	{
		this(stack, path, moveIndex, isMid, false);
	}

	public LineTracker(TrackerStack stack, Polyline path, boolean newLine, int moveIndex, boolean isCreate)
	{
		this(stack, path, moveIndex, false);
		setCreate(isCreate);
	}

	public LineTracker(TrackerStack stack, Polyline path, int moveIndex, boolean isCreate, Point2D.Float point)
	{
		this(stack, path, moveIndex, false);
		setCreate(isCreate);
	   	if(isCreate)
		{
			// In create mode the point is inserted at moveIndex, so the tracked index refers to
			// the new point.
			getPath().insertPointAt(moveIndex, point);
		}
	}

	/**
	 * Fixes the moving point at the pressed location and starts a new point after it.
	 */
	public void mousePressed(DiagramMouseEvent e) throws Exception
	{
		e.getView().getDC();
		
		Point2D.Float ptLP = e.getPointLP(new Point2D.Float(), false);
		if((e.getModifiersEx() & SNAP_TO_LINE_MODIFIER) != 0 || shouldConstrainMovement(ptLP, 10))
			ptLP = constrainMovement(ptLP);
		int moveIndex = getPathPoint();
		// Fixes the current point at the press and appends a duplicate after it that becomes the
		// moving point; with moving index 2, point 2 is fixed and new point 3 is tracked.
		getPath().setPointAt(moveIndex, ptLP);
		getPath().insertPointAt(++moveIndex, ptLP);
		setPathPoint(moveIndex);
	}

	/**
	 * Refreshes the view when this tracker reaches its end state.
	 */
	public void processEvent(DiagramTrackerEvent die) throws Exception
	{
		if(die.getTracker() == this)
		{
			// The nearly finished state is this tracker's end state, when the finished line must be redrawn.
			if(die.getState() == DiagramTrackerEvent.s_TRACKER_NEARLY_FINISHED)
			{
				die.getView().updateView();
			}
		}
	}
	
	/**
	 * Packages the current points together with the point still being moved.
	 */
	public LineResult getResult()
	{
		return new LineResult(getPoints(), this.getMovingPoint());
	}
}
