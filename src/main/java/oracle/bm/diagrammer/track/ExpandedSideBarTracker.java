package oracle.bm.diagrammer.track;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * Drags a bar away from a reference point, drawing the area between the reference and the pointer,
 * and pops the final bar coordinate.
 */
public class ExpandedSideBarTracker extends BarMoveTracker
{
	/** Indicates that this bar handles the top tool bar of the view.*/
	protected static final int MODE_TOPBAR = 0;
	/** Indicates that this bar handles the bottom bar of the view.*/ 
	protected static final int MODE_BOTTOMBAR = 1;
	/** Indicates that this bar handles the left bar of the view.*/
	protected static final int MODE_LEFTBAR = 2;
	/** Indicates that this bar handles the right bar of the view.*/
	protected static final int MODE_RIGHTBAR = 3;
	/** The reference point the bar is drawn from.*/
	protected Point2D.Float m_ptRef;

	public ExpandedSideBarTracker(TrackerStack tracker, Point ptStart, Point2D.Float refPoint, float nMin, float nMax, boolean bIsVertical, Rectangle2D.Float rectConstrain, boolean bIsTopOrLeft)
	{
		// The superclass takes the maximum before the minimum, the reverse of this constructor's
		// order.
		super(tracker, ptStart, nMax, nMin, bIsVertical, rectConstrain);
		// Vertical bars map to the left or right mode, horizontal bars to the top or bottom mode.
		m_nTrackerMode = bIsVertical ? (bIsTopOrLeft ? MODE_LEFTBAR : MODE_RIGHTBAR) : (bIsTopOrLeft ? MODE_TOPBAR : MODE_BOTTOMBAR);
		// Copied, so later changes to the caller's point do not move the reference.
		m_ptRef = new Point2D.Float(refPoint.x, refPoint.y);
	}

	/**
	 * Update position in a different(!) coordinate system.
	 */
	protected void updatePosition(DiagramView view, MRTransform transform, float x, float y, DrawingContext dc)
	{
		Point2D.Float snaped = new Point2D.Float(m_ptTrack.x, m_ptTrack.y);
		Rectangle2D.Float oldClip = dc.getClip(new Rectangle2D.Float());
		if(m_rectConstrain != null)
		{
			Rectangle2D.Float r = new Rectangle2D.Float(m_rectConstrain.x, m_rectConstrain.y, m_rectConstrain.width, m_rectConstrain.height);
			dc.DPtoLP(r);
			dc.setClip(r);
		}

		//if not in first time
		if(m_nTrackerState != STATE_INITIAL)
			// repaint the area under the bar to be removed
			getStack().getView().repaintAllImmediately();

		// State 2 is set on release; it skips drawing, so the call only erases the bar.
		if (m_nTrackerState != STATE_FINAL)
		{
 			m_ptTrack.x = x;
 			m_ptTrack.y = y;
			MRGeomUtils.copy(m_ptTrack, snaped);

	 		Rectangle2D.Float rect;
	 		//top bar tracker
	 		if(m_nTrackerMode == MODE_TOPBAR)
	 		{
				// The rectangle spans from the pointer down to the reference; reference y 100 and
				// pointer y 60 give y 60 and height 40.
				rect = new Rectangle2D.Float(m_nBarMin,
							snaped.y,
							m_nBarMax - m_nBarMin,
							m_ptRef.y - snaped.y);
				updateRectInDP(view, dc, transform, rect);
	 		}
	 		//bottom bar tracker
	 		else if(m_nTrackerMode == MODE_BOTTOMBAR)
	 		{
				// The rectangle spans from the reference down to the pointer; reference y 100 and
				// pointer y 140 give height 40.
				rect = new Rectangle2D.Float(m_nBarMin,
							m_ptRef.y,
							m_nBarMax - m_nBarMin,
							snaped.y - m_ptRef.y);
				updateRectInDP(view, dc, transform, rect);
			}
			//right bar tracker
	 		else if(m_nTrackerMode == MODE_RIGHTBAR)
	 		{
				rect = new Rectangle2D.Float(m_ptRef.x,
							m_ptRef.y,
							snaped.x - m_ptRef.x,
							m_nBarMax - m_nBarMin);
				updateRectInDP(view, dc, transform, rect);
	 		}
	 		//left bar tracker
	 		else
	 		{
				rect = new Rectangle2D.Float(snaped.x,
							m_nBarMin,
							m_ptRef.x - snaped.x,
							m_nBarMax - m_nBarMin);
				updateRectInDP(view, dc, transform, rect);
	 		}
 		}
 		// Restores the clip captured on entry.
 		dc.setClip(oldClip);
	}
	/**
	 * Update rect in device coordinate system.
	*/
	private void updateRectInDP(DiagramView view, DrawingContext dc, MRTransform transform, Rectangle2D.Float rectDP)
	{
		// calculate the LP equvilent coords
		transform.DPtoLP(rectDP);
		// pass the rectangle to safe draw
		dc.draw(rectDP);
	}

	public void mouseReleased(DiagramMouseEvent e) throws Exception
	{
		DrawingContext dc = e.getView().getDC();

		m_nTrackerState = STATE_FINAL;
		// The coordinates 0, 0 are ignored because state 2 skips the position update.
		updatePosition(e.getView(), e.getMouseTransform(false), 0, 0, dc);

		float nBarVal = (m_nTrackerMode & MODE_LEFTBAR) == MODE_LEFTBAR ? m_ptTrack.x : m_ptTrack.y;

		if(m_rectConstrain != null)
		{
			float nMin = (m_nTrackerMode & MODE_LEFTBAR) == MODE_LEFTBAR ? m_rectConstrain.x : m_rectConstrain.y;
			float nMax = (m_nTrackerMode & MODE_LEFTBAR) == MODE_LEFTBAR ? m_rectConstrain.x + m_rectConstrain.width : m_rectConstrain.y + m_rectConstrain.height;

			// Clamps into the constraint range; 250 in a range of 0 to 200 becomes 200.
			nBarVal = nBarVal < nMin ? nMin : nBarVal;
			nBarVal = nBarVal > nMax ? nMax : nBarVal;
		}

		m_nTrackerMode = MODE_TOPBAR;

		// The popped result is the bar coordinate truncated to an int; 12.7 becomes 12.
		this.getStack().pop(new Integer((int)nBarVal));
	}

}
