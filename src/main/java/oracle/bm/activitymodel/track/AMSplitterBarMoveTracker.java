package oracle.bm.activitymodel.track;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.render.DrawingContext;
import oracle.bm.util.cursor.CursorConstants;

/**
 * <PRE>
 * A tracker that allows the swimlane - diagram area splitter bar to be
 * moved horizontally. The diagram area is marked with a line
 * as the mouse drags.
 * </PRE>
 */
public class AMSplitterBarMoveTracker
  extends ModularTracker
  implements CursorConstants
{
  //~ Instance fields ----------------------------------------------------------

  private float       m_startXLP   =      0.0f;
  /**
   * This is the x where the bar was last drawn, kept so that it can be erased on the next move or
   * on release.
   */
  private float       m_lastXLP    =      0.0f;

  // The constrain rectangle is the area where the mouse can go to constrain the
  // line.
  private Rectangle2D.Float m_constrainRect = null;
  // The diagram rectangle is the area occupied by the diagram.  This is where
  // the line is to be drawn.
  private Rectangle2D.Float m_diagramRect   = null;

  /**
   * Captured at construction so that cursor queries can fall back to the tracker that was on top
   * before this one.
   */
  private final ModularTracker m_previous;

  //~ Constructors -------------------------------------------------------------

  public AMSplitterBarMoveTracker( TrackerStack tracker )
  {
    super( tracker );
    // State 0 means idle and state 1 means dragging. Only a press on the splitter bar enters 1,
    // and release or exit returns to 0.
    m_nTrackerState = STATE_INITIAL;
    m_previous = tracker.peek();
  }

  //~ Methods ------------------------------------------------------------------

  public void draw( DrawingContext dc )
  {
    // the bar is drawn directly by drawBar while dragging
  }

  /**
   * Erases the bar at the old position and/or draws it at the current one.
   *
   * @param dc DrawingContext
   * @param currentXLP float
   * @param oldXLP float
   * @param draw boolean
   * @param erase boolean
   */
  protected void drawBar( DrawingContext dc, float currentXLP, float oldXLP,
                           boolean draw, boolean erase )
  {
    AMDiagramView view = (AMDiagramView)getStack().getView();
    Rectangle2D.Float rDiagramLP = m_diagramRect;
    // Erasing repaints a 10-pixel-wide strip centred on the old x, over the full diagram height.
    if ( erase )
    {
      // need to repaint at the last x position
      Rectangle2D.Float r = new Rectangle2D.Float( oldXLP - 5,
                                             rDiagramLP.y,
                                             10.0f,
                                             rDiagramLP.height );

      // convert from LP, to DP, as that's what the stack's view is in
      view.getTransform().LPtoDP( r );
      getStack().getView().repaintRectImmediately( r );
    }
    if ( draw )
    {
      Line2D.Float line = new Line2D.Float( currentXLP,
                                            rDiagramLP.y,
                                            currentXLP,
                                            rDiagramLP.y + rDiagramLP.height );
      dc.draw( line );
    }
  }


  /**
   * The mouse has moved. Consumes the event while dragging.
   *
   * @param e DiagramMouseEvent
   */
  public void mouseMoved( DiagramMouseEvent e ) throws Exception
  {
    // While dragging, unconsumed events are swallowed so that other trackers do not act on them.
    if (m_nTrackerState == STATE_NORMAL && !e.isConsumed())
    {
      e.consume();
    }
    else
    {
      super.mouseMoved( e );
    }
  }

  public void mouseEntered( DiagramMouseEvent e ) throws Exception
  {
    if (m_nTrackerState == STATE_NORMAL && !e.isConsumed())
    {
      e.consume();
    }
    else
    {
      super.mouseEntered( e );
    }
  }

  public void mouseExited( DiagramMouseEvent e ) throws Exception
  {
    if (m_nTrackerState == STATE_NORMAL && !e.isConsumed())
    {
      // Leaving the view ends the drag with no resize request.
      m_nTrackerState = STATE_INITIAL;
      drawBar( getStack().getView().getDC(), m_lastXLP, m_lastXLP, false, true );
      e.consume();
    }
    else
    {
      super.mouseExited( e );
    }
  }

  public void mouseDragged( DiagramMouseEvent e ) throws Exception
  {
    if (m_nTrackerState == STATE_NORMAL && !e.isConsumed())
    {
      e.consume();
      // Clamp x to the constrain rectangle, from its left edge up to one pixel short of its right
      // edge.
      Point2D.Float p = getLP( e.getX(), e.getY() );
      // constrain the line to the diagram
      if ( p.x < m_constrainRect.x )
        p.x = m_constrainRect.x;
      else if ( p.x >= (m_constrainRect.x + m_constrainRect.width) )
        p.x = m_constrainRect.x + m_constrainRect.width - 1;

      // Erase at the previous x and draw at the new one, then remember the new x for the next
      // erase.
      drawBar( getStack().getView().getDC(), p.x, m_lastXLP, true, true );
      m_lastXLP = p.x;
    }
    else
    {
      super.mouseDragged( e );
    }
  }

  public void mouseClicked( DiagramMouseEvent e ) throws Exception
  {
    if (m_nTrackerState == STATE_NORMAL && !e.isConsumed())
    {
      e.consume();
    }
    else
    {
      super.mouseClicked( e );
    }
  }

  public void mousePressed( DiagramMouseEvent e ) throws Exception
  {
    if (m_nTrackerState == STATE_INITIAL && !e.isConsumed())
    {
      // The splitter hit test uses device coordinates; the point is converted to logical
      // coordinates only after a hit.
      Point2D.Float p = new Point2D.Float( e.getX(), e.getY() );
      if ( ((AMDiagramView)getStack().getView()).isSplitterBarHit( p ) )
      {
        m_nTrackerState = STATE_NORMAL;

        // get the LP position to store
        getStack().getView().getTransform().DPtoLP( p );

        m_startXLP = p.x;
        m_lastXLP  = p.x;

        // The diagram rectangle is read once per drag, on the press.
        m_diagramRect = ((AMDiagramView)getStack().getView()).getDiagramSize();
        // The constrain rectangle is the diagram area less a fixed left margin
        m_constrainRect = new Rectangle2D.Float(
                  m_diagramRect.x + 21,
                  m_diagramRect.y,
                  m_diagramRect.width - 21,
                  m_diagramRect.height );

        // Nothing has been drawn yet, so draw without erasing.
        drawBar( getStack().getView().getDC(), p.x, m_lastXLP, true, false );
        e.consume();
      }
      else
      {
        super.mousePressed( e );
      }
    }
    else
    {
      super.mousePressed( e );
    }
  }

  public void mouseReleased( DiagramMouseEvent e ) throws Exception
  {
    if (m_nTrackerState == STATE_NORMAL && !e.isConsumed())
    {
      e.consume();
      m_nTrackerState = STATE_INITIAL;
      Point2D.Float p = getLP( e.getX(), e.getY() );
      // Release only erases. The resize uses the last drawn, clamped x rather than the release
      // point. With a start of 300 and a last x of 350, the area grows by 50.
      drawBar( getStack().getView().getDC(), p.x, m_lastXLP, false, true );
      ((AMDiagramView)getStack().getView())
                .requestResizeSwimlaneArea(m_lastXLP - m_startXLP);
    }
    else
    {
      super.mouseReleased( e );
    }
  }

  /**
   * Get the current cursor. While dragging, or when the mouse is over the
   * splitter bar, the left-right resize cursor is used; otherwise the
   * previous tracker decides.
   *
   * @param dme DiagramMouseEvent
   *
   * @return type of cursor to use
   */
  public int getCurrentCursor( DiagramMouseEvent dme )
  {
    if ( m_nTrackerState == STATE_NORMAL )
      return CURSOR_W_RESIZE;

    // Are we in the drag hit area? If so return the resizer lr choice.
    Point2D.Float p = new Point2D.Float( dme.getX(), dme.getY() );
    if ( ((AMDiagramView)getStack().getView()).isSplitterBarHit( p ) )
    {
      return CURSOR_W_RESIZE;
    }
    if ( m_previous != null )
      return m_previous.getCurrentCursor( dme );
    // With no previous tracker, fall back to 0.
    return CURSOR_DEFAULT;
  }

  protected Point2D.Float getLP( float x, float y )
  {
    Point2D.Float ptLP = new Point2D.Float( x, y );
    getStack().getView().getTransform().DPtoLP( ptLP );
    return ptLP;
  }
}
