package oracle.bm.diagrammer.track;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.cursor.CursorConstants;

/**
 * This tracker interactively moves a bar on a Ruler.
 */
public class BarMoveTracker extends ModularTracker implements CursorConstants {
/**
 * Chosen from bIsVertical. A vertical bar moves along x, a horizontal bar along y.
 */
protected static final int MODE_VBAR = 0; // translate vertical bar
protected static final int MODE_HBAR = 1; // translate horizontal bar

// implementation state
private Point2D.Float m_ptAnchor1; // IP of P1 anchor pt
protected Point2D.Float m_ptTrack; // DW of tracking point
private Point2D.Float m_ptTrackLast = new Point2D.Float();

 // DW of last tracking point

protected float m_nBarMax; // maximum value for the bar translation
protected float m_nBarMin; // minimum value for the bar translation
/**
 * Held in DP coordinates and may be null. Null means no clipping while dragging and no clamping on
 * release.
 */
protected Rectangle2D.Float m_rectConstrain;

private int m_nTrackGrab; // grab index for the bar position control point
/** Flag set when no making use of supported dragged events. */
private boolean mNativeDragEventsOnly = false;
//============================================================================
// INTRINSIC METHODS
//============================================================================

/**
 * Constructor which specifies the starting anchor pt on the Ruler.
 * 
 * @param ptStart
 *          the starting anchor pt for the move
 * @param bIsVertical
 *          true if the ruler is vertical
 */
public BarMoveTracker( TrackerStack tracker, Point ptStart, float nMax, float nMin,
                       boolean bIsVertical, Rectangle2D.Float rectConstrain ){
  super( tracker );
	m_nTrackerMode = bIsVertical
			? MODE_VBAR
			: MODE_HBAR;
  // 0 means not yet dragged, 1 means dragging, 2 means released.
  m_nTrackerState = STATE_INITIAL;
  m_ptAnchor1 = new Point2D.Float( ptStart.x, ptStart.y );
	m_ptTrack = new Point2D.Float( ptStart.x, ptStart.y );
  m_nBarMax = nMax;
  m_nBarMin = nMin;
  m_rectConstrain = rectConstrain;
}

/**
 * Draws nothing; the bar line is drawn while the position is updated.
 * 
 * @param dc
 *          the drawing context
 */
@Override
public void draw( DrawingContext dc ){
}

/**
 * @see ModularTracker#processEvent(DiagramDragGestureEvent)
 */
@Override
public void processEvent( DiagramDragGestureEvent dge ) throws Exception{
  // When there is native drag support, only use native drag
  // events and ignore the non-standard mouse drag events done
	// by DiagramView.processMouseMotionEvent(MouseEvent).
  mNativeDragEventsOnly = true;
}

/**
 * Update the position of the tracking bar to the new anchor point.
 * 
 * @param view
 *          the view which is the target of tracker
 * @param tran
 *          the transforms between different coordinate systems
 * @param nDPx
 *          the new x coordinate of the anchor point in DP coordinates
 * @param nDPy
 *          the new y coordinate of the anchor point in DP coordinates
 * @param dc
 *          the DrawingContext for drawing to an adornment layer
 */
protected void updatePosition( DiagramView view, MRTransform tran, float nDPx,
                               float nDPy, DrawingContext dc ){
	Point2D.Float snaped = new Point2D.Float( m_ptTrack.x, m_ptTrack.y );
  // The clip is saved here and restored at the end, so constraint clipping does not leak to later
  // drawing.
  Rectangle2D.Float oldClip = dc.getClip( new Rectangle2D.Float() );

  if( m_rectConstrain != null ){
    Rectangle2D.Float r = new Rectangle2D.Float(m_rectConstrain.x,
    	  m_rectConstrain.y, m_rectConstrain.width, m_rectConstrain.height);
    // A copy is converted, so m_rectConstrain stays in DP for clamping in mouseReleased.
    dc.DPtoLP( r );
    dc.setClip( r );
  }
  
	{
		// repaint once tracking has started
		if( m_nTrackerState != STATE_INITIAL )
			getStack().getView().repaintAllImmediately();

		// state 2 is set on release; the position is then kept
		if( m_nTrackerState != STATE_FINAL )
		{
			// Skipped in state 2, so coordinates passed after release are ignored and the last
			// dragged position is kept.
			m_ptTrack.x = nDPx;
			m_ptTrack.y = nDPy;

			MRGeomUtils.copy(m_ptTrack, snaped);

			if( m_nTrackerMode == MODE_VBAR )
			{
				// A vertical bar keeps the tracked x and spans m_nBarMin to m_nBarMax in y.
				Line2D.Float line = new Line2D.Float( snaped.x, m_nBarMin, snaped.x,
						m_nBarMax );
        updateLineInDP(view, dc, tran, line);
			} else {
        Line2D.Float line = new Line2D.Float( m_nBarMin, snaped.y, m_nBarMax,
            snaped.y );
        updateLineInDP(view, dc, tran, line);
      }
		}
	}
  dc.setClip(oldClip);
}


private void updateLineInDP(DiagramView view, DrawingContext dc,
                             MRTransform tran, Line2D.Float lineDP)
{
  // Converts the line in place to logical coordinates before drawing.
  tran.DPtoLP( lineDP );
  dc.draw(lineDP);
}


//============================================================================
// IMPLEMENTATION METHODS
//============================================================================

/**
 * Called when the mouse is dragged to move the bar.
 * 
 * @param e
 *          the mouse event
 */
@Override
public void mouseDragged( DiagramMouseEvent e )
{
  // After a native drag gesture is seen, only drag-drop events move the bar. Drag-source events
  // never move it.
  if ((!mNativeDragEventsOnly || e.isDragDropEvent()) && !e.isDragSourceEvent())
  {
    DrawingContext dc = e.getView().getDC();
    updatePosition(e.getView(), e.getMouseTransform( false ), 
                   e.getX(), e.getY(), dc );
    // Set after the update, so the first drag skips the full repaint.
    m_nTrackerState = STATE_NORMAL;

    // this event was handled
    //
    e.consume();
  }
}

/**
 * MouseMoved events abort the tracker.
 * 
 * @param e
 *          the mouse event
 */
@Override
public void mouseMoved( DiagramMouseEvent e ) throws Exception
{
  // Any move without a button held ends tracking.
  abort( );

  // this event was handled
  //
  e.consume();
}

/**
 * MouseClicked events abort the tracker.
 * 
 * @param e
 *          the mouse event
 */
@Override
public void mouseClicked( DiagramMouseEvent e ) throws Exception
{
  abort( );

  // this event was handled
  //
  e.consume();
}

/**
 * MousePressed events abort the tracker.
 * 
 * @param e
 *          the mouse event
 */
@Override
public void mousePressed( DiagramMouseEvent e ) throws Exception
{
  abort( );

  // this event was handled
  //
  e.consume();
}

/**
 * Mouse up events are used to complete the editing of the tracker mode of the
 * ruler bar. The bar value, clamped to the constraint rectangle, is passed to
 * the tracker stack.
 * 
 * @param e
 *          the mouse event
 */
@Override
public void mouseReleased( DiagramMouseEvent e ) throws Exception
{
  DrawingContext dc = e.getView().getDC();
  // Must be set before the update below, so its zero coordinates leave m_ptTrack unchanged and the
  // call only repaints.
  m_nTrackerState = STATE_FINAL;
  // do last update on anchor mode
  //
  updatePosition( e.getView(), e.getMouseTransform( false ), 0, 0, dc );

  // set the new bar position
  //
  float nBarVal = m_nTrackerMode == MODE_VBAR
  ? m_ptTrack.x
  : m_ptTrack.y;
  
  if( m_rectConstrain != null ){
    float nMin = m_nTrackerMode == MODE_VBAR
    	? m_rectConstrain.x
			: m_rectConstrain.y;
	  float nMax = m_nTrackerMode == MODE_VBAR
  		? m_rectConstrain.x + m_rectConstrain.width
			: m_rectConstrain.y + m_rectConstrain.height;

    // Clamps to the constraint span. With x=50 and width=100, the range is 50..150, so 170 becomes
    // 150 and 30 becomes 50.
    nBarVal = nBarVal < nMin
        ? nMin
        : nBarVal;
    nBarVal = nBarVal > nMax
      ? nMax
      : nBarVal;
  }

  m_nTrackerMode = 0;

  // The int cast truncates toward zero, so 149.7 is reported as 149.
  getStack().pop( new Integer( (int)nBarVal ) );
}

/**
 * Return the cursor value associated with this tracker mode.
 * 
 * @param dme
 *          the current mouse event
 * @return cursor identifier
 */
@Override
public int getCurrentCursor( DiagramMouseEvent dme )
{
	return m_nTrackerMode == MODE_HBAR
			? 8
			: 10;
}

/**
 * {@inheritDoc}
 */
@Override
public boolean isHorizontalAutoScrollTracker()
{
	return false;
}
}
