package oracle.bm.diagrammer.event;

import java.awt.Point;
import java.awt.dnd.DragSourceContext;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * A {@link DiagramMouseEvent} proxy.
 * 
 */
public class DiagramMouseEventProxy implements DiagramMouseEvent
{

//==============================================================================
// CONSTRUCTORS
//==============================================================================

    /***************************************************************************
     * Constructor. The proxy works with a helper class
     * 
     * @param helper
     *            A diagram event helper.
     **************************************************************************/
    public DiagramMouseEventProxy( DiagramEventHelper helper )
    {
        super();
        // The helper is not checked; every position, transform and hit-test call delegates to it,
        // so it must be non-null before any of them is used.
        m_helper = helper;
    }

//==============================================================================
// PUBLIC METHODS
//==============================================================================

    /***************************************************************************
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getView()
     **************************************************************************/
    public DiagramView getView()
    {
        return m_helper.getView();
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getMouseTransform(boolean)
     */
    public MRViewportTransform getMouseTransform( boolean smooth )
    {
        return m_helper.getMouseTransform( smooth );
    }

    /***************************************************************************
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#isDragDropEvent()
     **************************************************************************/
    public boolean isDragDropEvent()
    {
        // A proxy never stands for a drag-and-drop event, so all drag queries report false, null
        // or 0.
        return false; // We are not a drag, we are a proxy
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#isDragSourceEvent()
     */
    public boolean isDragSourceEvent()
    {
        return false; // We are not a drag, we are a proxy
    }
    
    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#isDropTargetEvent()
     */
    public boolean isDropTargetEvent()
    {
        return false; // We are not a drag, we are a proxy
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getDragSourceContext()
     */
    public DragSourceContext getDragSourceContext()
    {
        return null; // We are not a drag, we are a proxy
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getDragSourceGestureModifiers()
     */
    public int getDragSourceGestureModifiers()
    {
        return 0; // We are not a drag, we are a proxy
    }
    
    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getPointLP(java.awt.geom.Point2D.Float, boolean)
     */
    public Point2D.Float getPointLP( Point2D.Float p, boolean smooth )
    {
        return m_helper.getPointLP( p, smooth );
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getXLP(boolean)
     */
    public float getXLP( boolean smooth )
    {
        return m_helper.getXLP( smooth );
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getYLP(boolean)
     */
    public float getYLP( boolean smooth )
    {
        return m_helper.getYLP( smooth );
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getX()
     */
    public int getX()
    {
        // The cast truncates toward zero: a helper x of 12.7 gives 12 and -0.5 gives 0. Use getXLP
        // or the helper for the fractional value.
        return (int)m_helper.getX();
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getY()
     */
    public int getY()
    {
        return (int)m_helper.getY();
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#consume()
     */
    public void consume()
    {
        m_consumed = true;
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#isConsumed()
     */
    public boolean isConsumed()
    {
        return m_consumed;
    }
    
    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#consumeAWTEvent()
     */
    public void consumeAWTEvent()
    {
        m_consumedAWT = true;
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#isConsumedAWTEvent()
     */
    public boolean isConsumedAWTEvent()
    {
        return m_consumedAWT;
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#isPopupTrigger()
     */
    public boolean isPopupTrigger()
    {
        return false;
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getID()
     */
    public int getID()
    {
        // No AWT event id or click count is carried; listeners that switch on these see 0.
        return 0;
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getClickCount()
     */
    public int getClickCount()
    {
        return 0;
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#getButton()
     */
    public int getButton()
    {
        // Always reported as the primary button, since no real button state is carried.
        return MouseEvent.BUTTON1;
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#diagramHit(oracle.bm.diagrammer.track.TrackerStack)
     */
    public void diagramHit( TrackerStack stack ) throws Exception
    {
        // no implementation required
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#invokeDrag(oracle.bm.diagrammer.track.TrackerStack, oracle.bm.diagrammer.util.ShapeSet, boolean)
     */
    public void invokeDrag( TrackerStack stack, ShapeSet selection, boolean disableDnD ) throws Exception
    {
        // no implementation required
    }

    /**
     * @see oracle.bm.diagrammer.event.DiagramMouseEvent#dealWithSingleSelection(oracle.bm.diagrammer.track.TrackerStack, oracle.bm.diagrammer.DiagramElement, boolean)
     */
    public boolean dealWithSingleSelection( TrackerStack stack, DiagramElement diagramElement, boolean bShapeHandled )
            throws Exception
    {
        // Always returns false without acting on the stack or the element.
        return false; // not implemented
    }

    /***************************************************************************
     * @see oracle.bm.diagrammer.event.DiagramInputEvent#getModifiers()
     **************************************************************************/
    public int getModifiers()
    {
        // No modifier keys are ever reported for a proxy.
        return 0;
    }

    /***************************************************************************
     * @see oracle.bm.diagrammer.event.DiagramInputEvent#getModifiersEx()
     **************************************************************************/
    public int getModifiersEx()
    {
        return 0;
    }

    /**
     * Does a hit test if necessary and returns the result.
     */
    public HitTest getHitTest( boolean hitSecondaryShapes )
    {
        // The hit-test methods share the helper's cached result, so a hit test run through the
        // helper elsewhere is returned here, and the other way round.
        return m_helper.getHitTest( hitSecondaryShapes );
    }

    /**
     * Does a hit test ignoring the given shapes if necessary and returns the result.
     */
    public HitTest getHitTest( ShapeSet ignoreList, boolean hitSecondaryShapes )
    {
        // The helper takes the flag before the ignore list, so the argument order is swapped when
        // delegating.
        return m_helper.getHitTest( hitSecondaryShapes, ignoreList );
    }

    /**
     * Does a hit test for the given shape if necessary and returns the result.
     */
    public HitTest getHitTest( RegisteredShape shape, boolean hitSecondaryShapes )
    {
        // Passing a non-null shape makes the helper run a fresh hit test and replace its cached
        // result.
        return m_helper.getHitTest( shape, hitSecondaryShapes );
    }

    /**
     * Does a hit test for the given shape, ignoring the given shapes, if necessary and returns the result.
     */
    public HitTest getHitTest( RegisteredShape shape, ShapeSet ignoreList, boolean hitSecondaryShapes )
    {
        return m_helper.getHitTest( shape, ignoreList, hitSecondaryShapes );
    }

    /**
     * Explicitly sets the {@link HitTest} object to use as result of hit tests.
     */
    public void setHitTest( HitTest test )
    {
        m_helper.setHitTest( test );
    }

    public Point getPoint() {
        // Built from the truncated int coordinates, so (12.7, 3.2) becomes Point(12, 3); a new
        // Point is returned on each call.
        return new Point(getX(), getY());
    }

//==============================================================================
// INSTANCE DATA
//==============================================================================

    /** Reference to the {@link DiagramEventHelper} we are a proxy for */
    private DiagramEventHelper m_helper;
    
    /** Is this event consumed yet? */
    private boolean m_consumed = false;

    /** Is the actual AWT {@link Event} consumed? */
    private boolean m_consumedAWT = false;
}
