/*
 * Tracks a rubber-band rectangle in logical coordinates while the mouse is dragged. The rectangle
 * is stored as start and last corners. In variable mode each drag moves the edges named by the
 * grab handle and then normalizes the rectangle. In fixed mode a rectangle of a preset size is
 * placed on whichever side of the anchor the pointer lies. The old area is repainted before each
 * update. On release, the rectangle is converted back to device units and popped off the stack
 * together with the event modifiers. Any mouse move, click or press other than a drag or release
 * aborts the tracker instead.
 */
package oracle.bm.diagrammer.track;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.cursor.CursorConstants;

public class RectangularTracker extends ModularTracker
                                implements CursorConstants
{
    /**
     * Tracker kinds passed to the constructor. Only SELECTION_TRACKER changes behaviour: draw then
     * also fills the rectangle.
     */
    public static int SHAPE_TRACKER     = 1;
    public static int SELECTION_TRACKER = 2;

    /**
     * Translucent green colours: alpha 50 for the selection fill and alpha 150 for the outline.
     */
    private static Color s_rectTrackerColor = new Color(200, 255, 200, 50);
    private static Color s_linetrackerColor = new Color(50, 100, 50, 150);

    // grab handle bits: 1 = north, 2 = east, 4 = south, 8 = west
    private int              m_nTrackGrab;
    /**
     * Chooses the view's plain transform when true and its mouse transform when false; the same
     * choice is used for every coordinate conversion.
     */
    private boolean          m_smooth;
    /**
     * Opposite corner of the tracked rectangle. Together with the start corner it defines the
     * rectangle, and after normalization the start corner is the top-left.
     */
    private float            m_lastXLP, m_lastYLP;
    private float            m_startXLP, m_startYLP;
    /**
     * Stays null until a variable-mode update builds it, and draw renders nothing while it is
     * null. Fixed mode draws straight to the context instead.
     */
    private Rectangle2D.Float m_newRectLP;
    /**
     * A null value selects variable mode; a non-null value holds the preset size in logical units
     * and selects fixed mode.
     */
    private MRDimension      m_fixedSizeLP = null;
    /**
     * Becomes true once a drag gesture arrives. After that, mouseDragged only acts on
     * drag-and-drop events.
     */
    private boolean          mNativeDragEventsOnly = false;
    /**
     * Repaint margin, in logical units, taken from the document grid spacing.
     */
    private float m_growSize;

    private int m_trackerType;


    /**
     * Converts the device rectangle to logical units with the transform chosen by smooth and keeps
     * its top-left corner as start and its bottom-right corner as last. For example, device
     * (10,20) with size 30x40 under an identity transform gives start (10,20) and last (40,60).
     */
    public RectangularTracker(TrackerStack tracker, boolean smooth, float xDP, float yDP,
                              float widthDP, float heightDP, int trackerType, int nGrab)
    {
        super(tracker);

        m_smooth = smooth;
        m_trackerType = trackerType;

        Rectangle2D.Float rect = new Rectangle2D.Float(xDP, yDP, widthDP, heightDP);
        m_nTrackGrab = nGrab;

        // store the logical positions
        MRTransform transform = smooth ? getStack().getView().getTransform() : getStack().getView().getMouseTransform();
        transform.DPtoLP(rect);

        m_startXLP = rect.x;
        m_startYLP = rect.y;

        m_lastXLP = rect.x + rect.width;
        m_lastYLP = rect.y + rect.height;

        m_nTrackerMode = MODE_NONE;
        m_growSize = getStack().getView().getDoc().getGridSpacing();
        getStack().getView().getDC().prepareLineDraw();
    }

    public RectangularTracker(TrackerStack tracker, boolean smooth, MRDimension sizeDP, 
                              float xDP, float yDP, int trackerType)
    {
        // Delegates with a zero-size rectangle at the point and grab code 12, then converts sizeDP
        // with the same transform choice. The non-null m_fixedSizeLP switches every later update
        // to fixed mode.
        this(tracker, smooth, xDP, yDP, 0, 0, trackerType, 12);

        MRTransform transform = smooth ? getStack().getView().getTransform() : getStack().getView().getMouseTransform();
        MRDimension sizeLP = new MRDimension(sizeDP);
        transform.DPtoLP(sizeLP);
        m_fixedSizeLP = sizeLP;
    }

    /**
     * Empty override, so the tracker renders only through the two-argument draw.
     */
    public void draw(DrawingContext dc)
    {

    }

    public void draw(DrawingContext dc, boolean duplicate)
    {
        // Nothing is drawn once the tracker is final or before the first variable-mode update. The
        // selection fill restores the previous paint afterwards.
        if (m_nTrackerState != STATE_FINAL && m_newRectLP != null)
        {
            dc.setLineColor(s_linetrackerColor);
            dc.draw(m_newRectLP, true);

            if (m_trackerType == SELECTION_TRACKER)
            {
                Paint oldPaint = dc.getPaint();
                dc.setPaint(s_rectTrackerColor);
                dc.fill(m_newRectLP);
                dc.setPaint(oldPaint);
            }
        }
    }



    public void processEvent(DiagramDragGestureEvent dge) throws Exception
    {
        mNativeDragEventsOnly = true;
    }


    /**
     * Extends the rectangle toward device point (x,y) according to the grab handle.
     */
    public void updatePositionVariable(MRTransform transform, float x, float y,
                                       DrawingContext dc, int eventModifiers)
    {
        DiagramView view = getStack().getView();
        boolean moveLikely = true;
        // With grid snap on, a trial rectangle is computed, and its size is compared with the
        // current size after both pass through DPtoLP. Equal sizes leave the rectangle, state and
        // screen untouched.
        if(view.getDoc().isGridSnapOn())
        {
            MRDimension tmpOldDimension = new MRDimension(m_lastXLP - m_startXLP, m_lastYLP - m_startYLP);
            Rectangle2D.Float tmpRectLP = new Rectangle2D.Float(m_startXLP, m_startYLP, m_lastXLP - m_startXLP, m_lastYLP - m_startYLP);
            updateRectangleLP(transform, tmpRectLP, x, y);
            MRDimension tmpNewDimension = new MRDimension(tmpRectLP.width, tmpRectLP.height);
            transform.DPtoLP(tmpOldDimension);
            transform.DPtoLP(tmpNewDimension);
            if(MRGeomUtils.equalsByValue(tmpOldDimension, tmpNewDimension))
            {
                moveLikely = false;
            }
        }

        // repaint the old rectangle area and compute the new rectangle
        if(moveLikely)
        {
            // The first drag skips the repaint because nothing has been drawn yet. Later drags
            // repaint the old area grown by m_growSize, converted to device units.
            if (m_nTrackerState != STATE_INITIAL)
            {
                Rectangle2D.Float updateRectDP = new Rectangle2D.Float(m_startXLP, m_startYLP, m_lastXLP - m_startXLP, m_lastYLP - m_startYLP);
                MRGeomUtils.grow(updateRectDP, m_growSize, m_growSize);
                transform.LPtoDP(updateRectDP);
                view.updateRectDP(updateRectDP);
            }

            m_newRectLP = new Rectangle2D.Float(m_startXLP, m_startYLP, m_lastXLP - m_startXLP, m_lastYLP - m_startYLP);
            // Once the state is final, the pointer is not applied and the rectangle from the last
            // drag is kept.
            if(m_nTrackerState != STATE_FINAL)
            {
                updateRectangleLP(transform, m_newRectLP, x, y);
                adjustForDegenerateRectangle(m_newRectLP);
                m_startXLP = m_newRectLP.x;
                m_startYLP = m_newRectLP.y;

                m_lastXLP = m_newRectLP.x + m_newRectLP.width;
                m_lastYLP = m_newRectLP.y + m_newRectLP.height;
            }
        }
    }

    /**
     * Requires m_fixedSizeLP to be non-null.
     */
    public void updatePositionFixed(float x, float y, DrawingContext dc)
    {
        if (m_nTrackerState != STATE_INITIAL)
        {
            Rectangle2D.Float updateRectDP = new Rectangle2D.Float(m_startXLP, m_startYLP, m_lastXLP - m_startXLP, m_lastYLP - m_startYLP);

            if (m_smooth)
                getStack().getView().getTransform().LPtoDP(updateRectDP);
            else
                getStack().getView().getMouseTransform().LPtoDP(updateRectDP);

            getStack().getView().repaintRectImmediately(updateRectDP);
        }

        Rectangle2D.Float rect =
            new Rectangle2D.Float(m_startXLP, m_startYLP, 
                        m_lastXLP - m_startXLP, m_lastYLP - m_startYLP);
        Point2D.Float pointLP = new Point2D.Float(x, y);
        if (m_smooth)
            getStack().getView().getTransform().DPtoLP(pointLP);
        else
            getStack().getView().getMouseTransform().DPtoLP(pointLP);

        if (m_nTrackerState != STATE_FINAL)
        {
            // Each axis is handled on its own. With start x 100 and width 50, a pointer at 80
            // gives x 50 and width 50, a pointer at 120 gives x 100, and a pointer exactly at 100
            // gives width 0.
            if (m_startXLP > pointLP.x)
            {
                rect.x       = m_startXLP - m_fixedSizeLP.width; 
                rect.width  = m_fixedSizeLP.width;
            }
            else if (m_startXLP == pointLP.x)
            {
                rect.x      = m_startXLP; 
                rect.width = 0;
            }
            else
            {
                rect.x      = m_startXLP; 
                rect.width = m_fixedSizeLP.width;
            }
    
            if (m_startYLP > pointLP.y)
            {
                rect.y = m_startYLP - m_fixedSizeLP.height;
                rect.height = m_fixedSizeLP.height;
            }
            else if (m_startYLP == pointLP.y)
            {
                rect.y = m_startYLP;
                rect.height = 0;
            }
            else
            {
                rect.y = m_startYLP;
                rect.height = m_fixedSizeLP.height;
            }

            // The start and last corners are overwritten with the placed rectangle, so the next
            // call compares the pointer against the new left or top edge.
            m_startXLP = rect.x;
            m_startYLP = rect.y;

            m_lastXLP = rect.x + rect.width;
            m_lastYLP = rect.y + rect.height;

            dc.setLineColor(s_linetrackerColor);
            dc.draw(rect);
        }
    }

    /**
     * Moves only the edges named by the grab handle and keeps the opposite edge fixed. For a top
     * grab with y 20 and height 40, a pointer at y 10 gives y 10 and height 50, so the bottom
     * stays at 60. A grab matching none of these cases leaves the rectangle unchanged.
     */
    private void updateRectangleLP(MRTransform transform, Rectangle2D.Float rectLP, float x, float y)
    {
        Point2D.Float newPointLP = new Point2D.Float(x, y);
        transform.DPtoLP(newPointLP);
        // north-west, north, north-east
        if (m_nTrackGrab == HitTest.HIT_TOP_LEFT || m_nTrackGrab == HitTest.HIT_TOP
                                            || m_nTrackGrab == HitTest.HIT_TOP_RIGHT)
        {
            rectLP.height += rectLP.y - newPointLP.y;
            rectLP.y = newPointLP.y;
        }
        // south-west, south, south-east
        if (m_nTrackGrab == HitTest.HIT_BOTTOM_LEFT || m_nTrackGrab == HitTest.HIT_BOTTOM
                                            || m_nTrackGrab == HitTest.HIT_BOTTOM_RIGHT)
            rectLP.height = newPointLP.y - rectLP.y;
        // north-west, west, south-west
        if (m_nTrackGrab == HitTest.HIT_TOP_LEFT || m_nTrackGrab == HitTest.HIT_LEFT
                                            || m_nTrackGrab == HitTest.HIT_BOTTOM_LEFT)
        {
            rectLP.width += rectLP.x - newPointLP.x;
            rectLP.x = newPointLP.x;
        }
        // north-east, east, south-east
        if (m_nTrackGrab == HitTest.HIT_TOP_RIGHT || m_nTrackGrab == HitTest.HIT_RIGHT
                                            || m_nTrackGrab == HitTest.HIT_BOTTOM_RIGHT)
            rectLP.width = newPointLP.x - rectLP.x;
    }

    /**
     * Flips a negative extent; for example, x 40 with width -10 becomes x 30 with width 10. The
     * grab bits for that axis are swapped, so later drags keep moving the edge now on the other
     * side.
     */
    private void adjustForDegenerateRectangle(Rectangle2D.Float rect)
    {
        if (rect.width < 0)
        {
            rect.x += rect.width;
            rect.width *= -1;
            // swap east and west
            if ((m_nTrackGrab & HitTest.HIT_RIGHT) == HitTest.HIT_RIGHT)
            {
                m_nTrackGrab ^= HitTest.HIT_RIGHT;
                m_nTrackGrab |= HitTest.HIT_LEFT;
            }
            else
            {
                m_nTrackGrab ^= HitTest.HIT_LEFT;
                m_nTrackGrab |= HitTest.HIT_RIGHT;
            }
        }
        if (rect.height < 0)
        {
            rect.y += rect.height;
            rect.height *= -1;
            // swap north and south
            if ((m_nTrackGrab & HitTest.HIT_TOP) == HitTest.HIT_TOP)
            {
                m_nTrackGrab ^= HitTest.HIT_TOP;
                m_nTrackGrab |= HitTest.HIT_BOTTOM;
            }
            else
            {
                m_nTrackGrab ^= HitTest.HIT_BOTTOM;
                m_nTrackGrab |= HitTest.HIT_TOP;
            }
        }
    }

    public void mouseDragged(DiagramMouseEvent e) throws Exception 
    {
        // Drags are ignored when native drag-and-drop is active but this event is not part of it,
        // and also when the event comes from a drag source.
        if (mNativeDragEventsOnly  && !e.isDragDropEvent())
            return;
            
        if (e.isDragSourceEvent())
            return;

        DrawingContext dc = e.getView().getDC();

        if (m_fixedSizeLP == null)
            updatePositionVariable(e.getMouseTransform(m_smooth), e.getX(), e.getY(), dc, e.getModifiersEx());
        else
            updatePositionFixed(e.getX(), e.getY(), dc);

        // The state becomes normal only after the first update, so that update skips repainting an
        // area that was never drawn.
        m_nTrackerState = STATE_NORMAL;
        e.consume();
    }

    /**
     * Only a drag or a release continues tracking; a plain move, click or press aborts.
     */
    public void mouseMoved(DiagramMouseEvent e) throws Exception 
    {
        abort();
        e.consume();
    }

    public void mouseClicked(DiagramMouseEvent e) throws Exception 
    {
        abort();
        e.consume();
    }

    public void mousePressed(DiagramMouseEvent e) throws Exception 
    {
        abort();
        e.consume();
    }

    public void mouseReleased(DiagramMouseEvent e) throws Exception 
    {
        DrawingContext dc = e.getView().getDC();
        // The state is set to final before the update, so variable mode keeps the last dragged
        // rectangle and fixed mode draws no new outline.
        m_nTrackerState = STATE_FINAL;

        if (m_fixedSizeLP == null)
            updatePositionVariable(e.getMouseTransform(m_smooth), e.getX(), e.getY(), dc, e.getModifiersEx());
        else
            updatePositionFixed(e.getX(), e.getY(), dc);

        Rectangle2D.Float newRect = new Rectangle2D.Float(m_startXLP, m_startYLP, m_lastXLP - m_startXLP, m_lastYLP - m_startYLP);
        // The device conversion uses the same transform choice that the constructor and updates
        // used.
        e.getMouseTransform(m_smooth).LPtoDP(newRect);    // No longer need in LP
        getStack().pop(newRect, e.getModifiersEx());
    }

    // cursor for the current grab handle
    public int getCurrentCursor(DiagramMouseEvent dme)
    {
        // Any grab code not listed, including a new rectangle's code, gets the crosshair. The VBAR
        // and HBAR codes share the east and south resize cursors.
        int nCursor;        

        switch(m_nTrackGrab)
        {
        case HitTest.HIT_SHAPE:
            nCursor = CURSOR_MOVE;
            break;
        case HitTest.HIT_TOP:
            nCursor = CURSOR_N_RESIZE;
            break;
        case HitTest.HIT_RIGHT:
        case HitTest.HIT_VBAR:
            nCursor = CURSOR_E_RESIZE;
            break;
        case HitTest.HIT_TOP_RIGHT:
            nCursor = CURSOR_SW_RESIZE;
            break;
        case HitTest.HIT_BOTTOM:
        case HitTest.HIT_HBAR:
            nCursor = CURSOR_S_RESIZE;
            break;
        case HitTest.HIT_BOTTOM_RIGHT:
            nCursor = CURSOR_SE_RESIZE;
            break;
        case HitTest.HIT_LEFT:
            nCursor = CURSOR_W_RESIZE;
            break;
        case HitTest.HIT_TOP_LEFT:
            nCursor = CURSOR_SE_RESIZE;
            break;
        case HitTest.HIT_BOTTOM_LEFT:
            nCursor = CURSOR_SW_RESIZE;
            break;
        default:
            nCursor = CURSOR_CROSSHAIR;
            break;
        }

        return nCursor;
    }
}
