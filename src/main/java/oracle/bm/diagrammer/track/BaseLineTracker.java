package oracle.bm.diagrammer.track;

import java.awt.BasicStroke;
import java.awt.Cursor;
import java.awt.Shape;
import java.awt.dnd.DragSource;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.UpdateView;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.util.cursor.CursorConstants;

/**
 * Base class to handle moves of a path.
 */
public class BaseLineTracker
  extends ModularTracker
  implements CursorConstants
{
  /**
   * Tracker mode for moving a line end point.
   */
  protected static final int MODE_LINE_END = 3;
  /**
   * Mode for moving an interior point; updateSegment then also repaints toward the next point, not
   * only the previous one.
   */
  protected static final int MODE_LINE_MID = 4;

  /**
   * What's the smallest pen width (in pixels).
   */
  protected static final float s_MIN_LINE_WIDTH = 1.1f;

  // ---------------
  // --- MEMBERS ---
  //
  private DiagramEdge m_edge = null;
  private Shape m_srcShape;
  private Shape m_dstShape;

  /**
   * Tracks the Polyline
   */
  private Polyline m_path;
  /**
   * Index into m_path of the point being moved. trimEnd decrements it, and edge rerouting in
   * conditionallyRedraw may replace it.
   */
  private int m_moveIndex;

  /**
   * Takes our track events and converts to cursors
   */
  private ModularTracker m_cursorProxy;

  // Here for keyboard hook
  private Point2D.Float m_lastKeyPressedLocation = null;

  /**
   * Used to prevent multiple drop events from being fired once a drag request
   * has been initiated
   */
  private boolean mNativeDragEventsOnly = false;

  /**
   * Old java cursor (as opposed to DiagramMouseEvent.getCurrentCursor() which
   * is int)
   */
  private Cursor m_oldCursor = null;
  /**
   * Device-space bounds of the last create-mode drawing, grown by 3. conditionallyRedraw repaints
   * this area before the next draw so the old line is erased.
   */
  private Rectangle2D.Float m_refreshRect = null;

  /**
   * Construct a line tracker
   * 
   * @param parent
   *          This tracker's parent.
   * @param path
   *          The multipart line to edit
   * @param index
   *          Starting index to move.
   */
  protected BaseLineTracker(TrackerStack parent, Polyline path, int index)
  {
    this(parent);

    assert (path != null) : "Polyline cannot be null";
    assert (index >= 0 && index < path.getPointCount()) : "Move index not int range";

    m_path = path;
    m_nTrackerMode = MODE_LINE_END;
    m_ptTrackLast = null;
    m_moveIndex = index;
  }

  protected BaseLineTracker(TrackerStack parent)
  {
    super(parent);
  }

  public void setEdge(DiagramEdge edge)
  {
    m_edge = edge;
    // The edge and both of its nodes must be non-null, or this throws NullPointerException.
    m_srcShape = m_edge.getSrcNode().getWarpShape();
    m_dstShape = m_edge.getDstNode().getWarpShape();
  }

  private boolean m_isCreate = false;

  protected void setCreate(boolean isCreate)
  {
    m_isCreate = isCreate;
  }

  protected boolean isCreate()
  {
    return m_isCreate;
  }

  protected final int getPathPoint()
  {
    return m_moveIndex;
  }

  protected final void setPathPoint(int pp)
  {
    assert (pp >= 0) : "Index must be greater or equals to 0";
    assert (m_path != null) : "Path has not been set yet";
    assert (pp < m_path.getPointCount()) : "Index exceed length of the path";
    m_moveIndex = pp;
  }

  protected final Polyline getPath()
  {
    assert (m_path != null) : "Path has not been set yet";
    return m_path;
  }

  protected final void setPath(Polyline poly)
  {
    assert (poly != null) : "Cannot make the path null";
    // Only valid once, for trackers built with the one-argument constructor that leaves the path
    // unset.
    assert (m_path == null) : "Cannot reset the path";

    m_path = poly;
  }

  public final List getPoints()
  {
    assert (m_path != null) : "Path has not been set yet";

    return m_path.getPoints();
  }

  public final Point2D.Float getMovingPoint()
  {
    assert (m_path != null) : "Path has not been set yet";
    return m_path.getPointAt(m_moveIndex);
  }

  /**
   * Draws the second to last segment, removes the last point of the path and
   * redraws the path.
   * 
   * @param view
   *          View
   */
  public final void trimEnd(UpdateView view)
  {
    assert (m_path != null) : "Path has not been set yet";
    assert (view != null) : "The view cannot be null";

    DrawingContext dc = view.getDC();

    BasicStroke oldStroke = dc.getStroke();

    // Needs at least three points. With points 0..3 this draws segment 1–2, removes point 3 and
    // moves the index from 3 to 2, so the moving point is assumed to be the last one.
    Point2D.Float start = m_path.getPointAt(m_path.getPointCount() - 3);
    Point2D.Float end = m_path.getPointAt(m_path.getPointCount() - 2);

    boolean oldAntiAlias = dc.getAntiAlias();
    dc.setAntiAlias(false);

    float scale = (float)dc.getTransform().getScaleX();
    // Keeps the line at least 1.1 device pixels wide. At scale 0.5 a width of 1 is only 0.5 px, so
    // the width becomes 1.1 / 0.5 = 2.2 logical units. Other stroke attributes are copied
    // unchanged.
    if( dc.getStroke().getLineWidth()*scale < s_MIN_LINE_WIDTH )
    {
      BasicStroke newStroke = new BasicStroke(
        s_MIN_LINE_WIDTH * (1/scale),
        dc.getStroke().getEndCap(),
        dc.getStroke().getLineJoin(),
        dc.getStroke().getMiterLimit(),
        dc.getStroke().getDashArray(),
        dc.getStroke().getDashPhase()
        );
      dc.setStroke(newStroke);
    }
    dc.draw( new Line2D.Float( start.x, start.y, end.x, end.y) );
    dc.setAntiAlias(oldAntiAlias);

    // Stroke and anti-aliasing are restored so the caller's context is left as it was.
    dc.setStroke(oldStroke);

    m_path.removePointAt(m_path.getPointCount() - 1);
    m_moveIndex--;

    draw(dc);
  }

  /**
   * Adjust a line point along the constraint given by its neighbouring
   * points.
   * 
   * @param ptMoving
   *          the point we're moving. Returned value will be adjusted based on
   *          this.
   * @return the constrained version of ptMoving.
   */
  protected final Point2D.Float constrainMovement(Point2D.Float ptMoving)
  {
    assert (ptMoving != null) : "ptMoving shouldn't be null";

    Point2D.Float ptNext = null;
    // Both neighbours are read, so the moving index must be interior: at least 1 and at most point
    // count minus 2.
    ptNext = m_path.getPointAt(m_moveIndex + 1);

    Point2D.Float ptPrev = m_path.getPointAt(m_moveIndex - 1);

    return MRGeomUtils.constrainWarpPoint( ptPrev, ptMoving, ptNext );
  }

  /**
   * Test if snap is within range of the current point.
   * 
   * @param offset
   *          distance that is used to snap the point to line
   * @return true should be snapped
   */
  protected final boolean shouldConstrainMovement(Point2D.Float pointMoving,
      int offset)
  {
    assert (pointMoving != null) : "pointMoving shouldn't be null";
    assert (offset >= 0) : "offset should not be negative";

    Point2D.Float ptSnap = constrainMovement(pointMoving);
 
    MRDimension dimDifference = new MRDimension(Math.abs(ptSnap.x-pointMoving.x), Math.abs(ptSnap.y-pointMoving.y));
    // Both axis distances must be strictly below offset. With offset 10, a gap of (9, 3) snaps and
    // (10, 0) does not, so an offset of 0 never snaps.
    if( dimDifference.height < offset &&
        dimDifference.width < offset)
    {
        return true;
    }

    return false;
  }

  /**
   * If the snap to line modifier is set, or the point is close to the
   * constrained position, then move the point onto the constrained position.
   * 
   * @param ptLP
   *          the point to adjust
   * @param modifiers
   *          the event modifiers
   * @return the adjusted point (assuming snap to line)
   */
  protected final Point2D.Float conditionallySnap(Point2D.Float ptLP,
      int modifiers)
  {
    assert (ptLP != null);
    assert (modifiers >= 0) : "modifiers should not be negative";

    // Rectilinear edges are not snapped.
    if (m_edge != null 
    		&& m_edge.getEdgeType() == "rectilinear" 
    		)
      return ptLP;

    // If the modifiers has the constraint modifier, 
    // or, the point is near the constrained position
    // then constrain the movement, otherwise, don't.
    if( ( ( modifiers & SNAP_TO_LINE_MODIFIER) != 0 )
        	|| shouldConstrainMovement(ptLP, 10) )
    {
      ptLP = constrainMovement(ptLP);
    }

    return ptLP;
  }

  /**
   * If the current point is not the same as this method's parameter point, then
   * mark the shape and repaint. Also, the current point should be updated as
   * well.
   * 
   * @param ptLP
   *          The new point that should be updated. This will become the current
   *          point of this tracker.
   * @param current
   *          The current point before the call.
   * @param e
   *          The event to draw in...
   * @param storePosition
   *          Unless true, the value in ptLP is stored as the new path vertex,
   *          otherwise, the geometry is resegmented.
   */
  protected final void conditionallyRedraw(Point2D.Float ptLP,
      Point2D.Float current, DiagramInputEvent e, boolean storePosition)
  {
    assert (ptLP != null);
    if (current == null)
    {
      boolean stuff = true;
    }
    assert (e != null) : "Needs a DiagramInput event as a context";

    // current must not be null, because it is dereferenced here. An unchanged point causes no
    // repaint and leaves the tracker state as it is.
    if (!current.equals(ptLP))
    {
      DrawingContext dc = e.getView().getDC();

      // Erase the previous create-mode drawing before the path changes.
      if (m_refreshRect != null && isCreate())
      {
        getStack().repaintEvent(m_refreshRect);
      }

      if (storePosition && m_edge != null)
      {
        // When an edge is attached, the edge reroutes itself and returns the new index of the
        // grabbed point, which can differ after segments are added or merged.
        m_moveIndex = m_edge.rerouteEdgeForGrabBarMove(m_moveIndex, ptLP, e
                                                       .getView()
                                                       .getTransform());

        m_edge.invalidateLayout();
      }
      else
      {
        m_path.setPointAt(m_moveIndex, ptLP);
      }

      BaseDiagramView bdv = (BaseDiagramView) e.getView();
      if (bdv.m_highlightTracker != null)
      {
        bdv.m_highlightTracker.updateHighlight();
      }

      if (m_isCreate)
        draw(dc);

      bdv.updateView();

      // Set only when the point actually changed.
      m_nTrackerState = STATE_NORMAL;
    }
  }

  final public void processEvent(DiagramMouseEvent die) throws Exception
  {
    /*
     * Abort right away on a popup trigger so the popup menu can be displayed.
     */
    if (die.isPopupTrigger())
    {
      abort();
      return;
    }

    // Already-consumed events, such as the snap key handled below, do not reach the parent.
    if (die.isConsumed() == false)
    {
      super.processEvent(die);
    }
  }

  final public void mouseDragged(DiagramMouseEvent e) throws Exception
  {
    // Records the raw, unsnapped location before any early return, so releasing the snap key can
    // move the point back under the pointer.
    m_lastKeyPressedLocation = e.getPointLP(new Point2D.Float(), false);

    // If a drag event has been started, ignore any mouse drag events unless
    // they're native drag events
    if (mNativeDragEventsOnly && !e.isDragDropEvent())
      return;

    // ---------------------------------------------------------------------
    // If drag source event, simply change the cursor and return
    // ---------------------------------------------------------------------
    if (e.isDragSourceEvent())
    {
      Cursor newCursor = DragSource.DefaultMoveNoDrop;
      // The drag-source context cursor is set only when the cursor object changes, so it is set
      // once per drag.
      if (m_oldCursor == null || newCursor != m_oldCursor)
      {
        if (e.getDragSourceContext() != null)
        {
          e.getDragSourceContext().setCursor(newCursor);
        }
        m_oldCursor = newCursor;
      }

    }
    // ---------------------------------------------------------------------
    // If not drag source event, go ahead with dragging the tranformation
    // ---------------------------------------------------------------------
    else
    {
      Point2D.Float current = m_path.getPointAt(m_moveIndex);
      if (current != null)
      {
        Point2D.Float ptLP = e.getPointLP(new Point2D.Float(), false);

        // Handle snapping mouse move to lines
        ptLP = conditionallySnap(ptLP, e.getModifiersEx());

        conditionallyRedraw(ptLP, current, e, true);
      }
    }
  }

  final public void mouseMoved(DiagramMouseEvent e) throws Exception
  {
    // Plain moves are handled as drags, so the point follows the pointer whether or not a button
    // is pressed.
    mouseDragged(e);
  }

  /**
   * Actually save the snap when snap key is pressed
   */
  final public void keyPressed(DiagramKeyEvent e) throws Exception
  {
    if (e.getKeyCode() == SNAP_TO_LINE_KEY)
    {
      // Move the point to the snap line position
      Point2D.Float current = m_path.getPointAt(m_moveIndex);
      // The snap key always constrains, skipping the distance test and the rectilinear check in
      // conditionallySnap.
      Point2D.Float snapped = constrainMovement(current);
      conditionallyRedraw(snapped, current, e, true);
      // Consumed so processEvent does not forward it to the parent tracker.
      e.consume();
    }
    else
    {
      super.keyPressed(e);
    }
  }

  final public void keyReleased(DiagramKeyEvent e) throws Exception
  {
    // If snap key is released, get the movePoint and redraw so that mouse
    // follows again (instead of snapping)
    //
    if (e.getKeyCode() == SNAP_TO_LINE_KEY)
    {
      // Stays null until the first drag or move has been seen.
      if (m_lastKeyPressedLocation != null)
      {
        Point2D.Float current = m_path.getPointAt(m_moveIndex);

        conditionallyRedraw(m_lastKeyPressedLocation, current, e, true);
      }
      e.consume();
    }
    else
    {
      super.keyReleased(e);
    }
  }

  /**
   * Draw the whole line while it is being created.
   */
  final public void draw(DrawingContext dc, boolean bNull)
  {
    // Only the line being created is drawn here; otherwise nothing is painted.
    if( !m_isCreate ){
      return;
    }
    BasicStroke oldStroke = dc.getStroke();
    boolean oldAntiAlias = dc.getAntiAlias();
    dc.setAntiAlias(false);

    float scale = (float)dc.getTransform().getScaleX();
    if( dc.getStroke().getLineWidth()*scale < s_MIN_LINE_WIDTH )
    {
      BasicStroke newStroke = new BasicStroke(
        s_MIN_LINE_WIDTH * (1/scale),
        dc.getStroke().getEndCap(),
        dc.getStroke().getLineJoin(),
        dc.getStroke().getMiterLimit(),
        dc.getStroke().getDashArray(),
        dc.getStroke().getDashPhase()
        );
      dc.setStroke(newStroke);
    }

    // n points give n - 1 segments. Segments with a null end point are skipped.
    int nPaintPointEnd = m_path.getPointCount() - 1;

    /*
     * Prepare a painting pen for the polyline.
     */
    dc.prepareLineDraw();

    for (int i = 0; i < nPaintPointEnd; i++)
    {
      Point2D.Float start = m_path.getPointAt(i);
      Point2D.Float end = m_path.getPointAt(i + 1);

      if (start != null && end != null)
        dc.draw(new Line2D.Float(start.x, start.y, end.x, end.y), false);
    }

    // The bounds are grown by 3 to cover the stroke, then converted to device coordinates, which
    // is the form repaintEvent receives in conditionallyRedraw.
    m_refreshRect = (Rectangle2D.Float) m_path.getBounds2D();
    MRGeomUtils.grow(m_refreshRect, 3, 3);
    getStack().getView().getMouseTransform().LPtoDP(m_refreshRect);

    dc.setAntiAlias(oldAntiAlias);
    dc.setStroke(oldStroke);
  }

  /**
   * Mark this tracker as only supporting native drag drop events
   */
  public void processEvent(DiagramDragGestureEvent dge) throws Exception
  {
    // From now on mouseDragged ignores everything but native drag-and-drop events.
    mNativeDragEventsOnly = true;
  }

  /**
   * Update the shape.
   */
  final public void update(UpdateView dsv)
  {
    dsv.updateRectLP( m_path.getExtent( new Rectangle2D.Float() ) );
  }

  private final void updateSegment()
  {
    // Start with an empty rectangle at the moving point and add the
    // neighbouring points; only update if the result is not empty.
    Rectangle2D.Float rect = new Rectangle2D.Float(getMovingPoint().x,
        getMovingPoint().y, 0, 0);
    // The previous neighbour is always included, so the index must be at least 1. The next
    // neighbour is added only in mid mode.
    if (m_nTrackerMode == MODE_LINE_MID)
      rect.add(m_path.getPointAt(m_moveIndex + 1));
    rect.add(m_path.getPointAt(m_moveIndex - 1));

    if (!rect.isEmpty())
      getStack().getView().updateRectLP(rect);
  }

  /**
   * Assign the cursor proxy after initialization.
   */
  public final void setCursorProxy(ModularTracker cursorProxy)
  {
    assert (m_cursorProxy == null) : "Cannot reset the cursor proxy";
    assert (cursorProxy != null) : "Cannot set proxy to null";
    m_cursorProxy = cursorProxy;
  }

  /**
   * Should return the current cursor. This will be set automatically if the
   * active tracker is asserted correctly.
   * 
   * @param e
   *          Mouse event to use as a context for this cursor (can be used to
   *          determine if the cursor should change mid-stream).
   * @return cursor to be used.
   */
  public int getCurrentCursor(DiagramMouseEvent e)
  {
    // Call the cursor proxy (if it exists)
    //
    if (m_cursorProxy != null)
      return m_cursorProxy.getCurrentCursor(e);

    // Default cursor.
    //
    return CURSOR_HAND;
  }
}
