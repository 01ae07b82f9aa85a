package oracle.bm.diagrammer.event;

import java.awt.geom.Point2D;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRViewportTransform;

/**
 * The {@code DiagramEventHelper} class is here so that both the
 * {@link MouseEvent} and the {@link DragGestureEvent} can manage their transforms
 * and tracker allocations the same way.
 * 
 */
public class DiagramEventHelper
{

//==============================================================================
// CONSTRUCTORS
//==============================================================================

    /**
     * Standard Constructor.
     * @param view the view this mouse event comes from.
     * @param ptDP the point for the event in Device Space.
     */
    public DiagramEventHelper( final DiagramView view, final Point2D.Float ptDP )
    {
        // Only the view is required; both Layout Plane points are computed lazily on first request
        // and then kept for the life of this helper.
        super();
        // The assert runs only with assertions enabled; otherwise a null view is stored, and the
        // Layout Plane points then fall back to copies of the device point.
        assert view != null;
        m_view = view;
        m_ptLP = null;
        // The point is kept as passed, not copied, so a caller changing it later moves getX and
        // getY but not any Layout Plane point already cached.
        m_ptDP = ptDP;
    }

//==============================================================================
// PUBLIC METHODS
//==============================================================================

    /***************************************************************************
     * Returns the event's device space X coordinate.
     * @return the event's device space X coordinate.
     **************************************************************************/
    public float getX()
    {
        return m_ptDP.x;

    }

    /***************************************************************************
     * Returns the event's device space Y coordinate.
     * @return the event's device space Y coordinate.
     **************************************************************************/
    public float getY()
    {
        return m_ptDP.y;
    }

    /***************************************************************************
     * Returns the event's Device Space point.
     * @return the event's Device Space point.
     **************************************************************************/
    public Point2D.Float getPoint()
    {
        // Returns the stored instance itself; callers must copy it before modifying it.
        return m_ptDP;
    }

    /***************************************************************************
     * Returns The View that this event is associated with.
     * @return The View that this event is associated with.
     **************************************************************************/
    public DiagramView getView()
    {
        return m_view;
    }

    /***************************************************************************
     * Returns the current mouse event transform to the Layout Plane.
     * @param smooth
     *            If true, this method computes a transformation matrix that
     *            takes a smooth mouse into account, otherwise it computes the
     *            same matrix as getTransform().
     * @return the current mouse event transform to the Layout Plane.
     **************************************************************************/
    public MRViewportTransform getMouseTransform( boolean smooth )
    {
        MRViewportTransform trans;
        // Each branch fetches its transform once and caches it, so a zoom or scroll after the
        // first call is not reflected in this event. The smooth branch uses the view's plain
        // transform, the other the view's mouse transform.
        if ( smooth )
        {
            if ( m_trans == null )
            {
                m_trans = getView().getTransform();
            }
            trans = m_trans;
        }
        else
        {
            if ( m_transGrid == null )
            {
                m_transGrid = getView().getMouseTransform();
            }
            trans = m_transGrid;
        }
        return trans;
    }

    /***************************************************************************
     * Returns the event's Layout Plane position.
     * @param p
     *            a {@link Point2D.Float} to hold the result.
     * @param smooth
     *            If true, this method computes a transformation matrix that
     *            takes a smooth mouse into account.
     * @return the event's Layout Plane position.
     **************************************************************************/
    public Point2D.Float getPointLP( final Point2D.Float p, boolean smooth )
    {
        // Both variants copy the cached point into p, so the caller can reuse p without disturbing
        // the cache; p must not be null.
        if ( smooth )
        {
            calcPointLPIfNecessary();
            p.setLocation( m_ptLP );
        }
        else
        {
            calcGridPointLPIfNecessary();
            p.setLocation( m_ptGridLP );
        }
        return p;
    }

    /***************************************************************************
     * Calculates {@link #m_ptLP} if needed.
     **************************************************************************/
    private void calcPointLPIfNecessary()
    {
        if ( m_ptLP == null )
        {
            // Cloned so the in-place DP-to-LP conversion leaves the device point untouched; device
            // (120, 40) stays (120, 40) while the clone becomes its Layout Plane position.
            m_ptLP = (Point2D.Float)m_ptDP.clone();
            if ( m_view != null )
                getMouseTransform( true ).DPtoLP( m_ptLP );
        }
    }

    /***************************************************************************
     * Calculates {@link #m_ptGridLP} if needed.
     **************************************************************************/
    private void calcGridPointLPIfNecessary()
    {
        if ( m_ptGridLP == null )
        {
            // Same as calcPointLPIfNecessary, but converted with the mouse transform and cached
            // separately, so the two Layout Plane points can differ for one event.
            m_ptGridLP = (Point2D.Float)m_ptDP.clone();
            if ( m_view != null )
                getMouseTransform( false ).DPtoLP( m_ptGridLP );
        }
    }

    /***************************************************************************
     * Returns the event's layout plane X coordinate.
     * 
     * @param smooth
     *            If true, this method computes a transformation matrix that
     *            takes a smooth mouse into account.
     * @return the event's layout plane X coordinate.
     **************************************************************************/
    public float getXLP( boolean smooth )
    {
        // The x and y accessors share the cached point, so both coordinates always come from the
        // same transform call.
        if ( smooth )
        {
            calcPointLPIfNecessary();
            return m_ptLP.x;
        }
        else
        {
            calcGridPointLPIfNecessary();
            return m_ptGridLP.x;
        }
    }

    /***************************************************************************
     * Returns the event's layout plane Y coordinate.
     * 
     * @return the event's layout plane Y coordinate.
     **************************************************************************/
    public float getYLP( boolean smooth )
    {
        if ( smooth )
        {
            calcPointLPIfNecessary();
            return m_ptLP.y;
        }
        else
        {
            calcGridPointLPIfNecessary();
            return m_ptGridLP.y;
        }
    }

    /***************************************************************************
     * Does a hit test if necessary and returns the resulting diagram element.
     * @param hitSecondaryShapes If set, shapes with shape property <code>HitTest.PROPERTY_SECONDARY_SHAPE</code> are hit.
     * @return the resulting diagram element.
     **************************************************************************/
    public HitTest getHitTest( boolean hitSecondaryShapes )
    {
        // Delegates with no dispatching shape and no ignore list, so it shares the cached result
        // with the other overloads.
        return getHitTest( null, (ShapeSet)null, hitSecondaryShapes );
    }

    /***************************************************************************
     * Does a hit test if necessary and returns the resulting diagram element.
     * @param shape
     *            A shape who's event is currently dispatching.
     * @param hitSecondaryShapes If set, shapes with shape property <code>HitTest.PROPERTY_SECONDARY_SHAPE</code> are hit.
     * @return the resulting diagram element.
     **************************************************************************/
    public HitTest getHitTest( final RegisteredShape shape, boolean hitSecondaryShapes )
    {
        // A new hit test runs only on the first call or when a dispatching shape is given.
        // Otherwise the cached result is returned, even if hitSecondaryShapes differs from the
        // call that filled it. This overload passes no ignore list.
        if ( m_hitTest == null || shape != null )
        {
            if ( m_view != null )
            {
                m_hitTest = m_view.hitTestDP( new Point2D.Float( getX(), getY() ),
                        shape, hitSecondaryShapes );

                // isHit below needs the Layout Plane point, which is computed with the smooth
                // transform.
                calcPointLPIfNecessary();

                // A miss on every shape that still lies on the document yields a document-level
                // hit test.
                if (m_hitTest == null && m_view.getDoc().isHit(m_ptLP)) {
                    m_hitTest = new HitTest(m_view.getDoc());
                }

                // nothing was hit, create a void hit test
                if ( m_hitTest == null )
                {

                    // With a view present the result is never null after this point.
                    m_hitTest = new HitTest(m_view.getDoc(), HitTest.HIT_DIAGRAM_BORDER);
                }
            }
        }
        return m_hitTest;
    }

    /***************************************************************************
     * Does a hit test if necessary and returns the resulting diagram element.
     * @param hitSecondaryShapes If set, shapes with shape property <code>HitTest.PROPERTY_SECONDARY_SHAPE</code> are hit.
     * @param ignoreList List of shapes that are not part of a hit test.
     * @return the resulting diagram element.
     **************************************************************************/
    public HitTest getHitTest( boolean hitSecondaryShapes, ShapeSet ignoreList )
    {
        return getHitTest( null, ignoreList, hitSecondaryShapes );
    }

    /***************************************************************************
     * Does a hit test if necessary and returns the resulting diagram element.
     * @param shape
     *            A shape who's event is currently dispatching.
     * @param ignoreList List of shapes that are not part of a hit test.
     * @param hitSecondaryShapes If set, shapes with shape property <code>HitTest.PROPERTY_SECONDARY_SHAPE</code> are hit.
     * @return the resulting diagram element.
     **************************************************************************/
    public HitTest getHitTest( final RegisteredShape shape, final ShapeSet ignoreList, boolean hitSecondaryShapes )
    {
        // Same caching rule as the two-argument overload: an ignore list alone does not force a
        // new hit test once a result is cached.
        if ( m_hitTest == null || shape != null )
        {
            if ( m_view != null )
            {
                m_hitTest = m_view.hitTestDP( new Point2D.Float( getX(), getY() ), shape, ignoreList, 
                        hitSecondaryShapes );

                calcPointLPIfNecessary();

                if (m_hitTest == null && m_view.getDoc().isHit(m_ptLP)) {
                    m_hitTest = new HitTest(m_view.getDoc());
                }

                // nothing was hit, create a void hit test
                if ( m_hitTest == null )
                {
                    m_hitTest = new HitTest(m_view.getDoc(), HitTest.HIT_DIAGRAM_BORDER);
                }
            }
        }
        return m_hitTest;
    }

    /***************************************************************************
     * Explicitly sets the {@link HitTest} object to use as result of hit tests.
     * @param ht The hit test object to set.
     **************************************************************************/
    public void setHitTest( final HitTest ht )
    {
        // Replaces the cached result; passing null makes the next getHitTest run a fresh hit test.
        m_hitTest = ht;
    }

    /***************************************************************************
     * Consume the event.
     **************************************************************************/
    public void consume()
    {
        // Only records the flag; a repeated consume is not checked here.
        m_consumed = true;
    }

    /***************************************************************************
     * Is the event a consumed?
     * @return true if the event is consumed.
     **************************************************************************/
    public boolean isConsumed()
    {
        return m_consumed;
    }

    /***************************************************************************
     * Consume the actual AWT {@link Event}.
     **************************************************************************/
    public void consumeAWTEvent()
    {
        // Only records the request; acting on the AWT event is left to the code that reads
        // isConsumedAWTEvent.
        m_consumeAWT = true;
    }

    /***************************************************************************
     * Is the actual AWT {@link Event} consumed?
     * @return true if the actual AWT {@link Event} is consumed.
     **************************************************************************/
    public boolean isConsumedAWTEvent()
    {
        return m_consumeAWT;
    }

    /***************************************************************************
     * @see java.lang.Object#toString()
     **************************************************************************/
    public String toString()
    {
        // Building this string has side effects: it computes and caches the mouse-transform Layout
        // Plane point and, when a view is set, a hit test including secondary shapes, which later
        // getHitTest calls without a shape return.
        StringBuffer buf = new StringBuffer("DiagramEventHelper[");
        buf.append("DP position=");
        buf.append(getX());
        buf.append(',');
        buf.append(getY());
        buf.append(";LP position=");
        if (m_ptLP == null)
            buf.append("(not defined yet)");
        buf.append(getXLP(false));
        buf.append(',');
        buf.append(getYLP(false));
        buf.append(";hitTest=");
        if (m_hitTest == null)
            buf.append("(not defined yet)");
        buf.append(getHitTest(true));
        buf.append(";isConsumed=");
        buf.append(isConsumed());
        buf.append(']');
        return buf.toString();
    }

//==============================================================================
// INSTANCE DATA
//==============================================================================

    /** Pointer to View */
    private DiagramView m_view = null;

    /** Device Space point */
    private Point2D.Float m_ptDP = null;

    /** Layout Plane point */
    private Point2D.Float m_ptLP = null;

    /** Cache the transformation matrix to the Layout Plane. */
    MRViewportTransform m_trans = null;
    
    /** Layout Plane point for the mouse grid transform */
    private Point2D.Float m_ptGridLP = null;
 
    /** Cache the {@link MRViewportTransform } for the mouse grid transform */
    MRViewportTransform m_transGrid = null;

    /** The results of doing a hit test */
    private HitTest m_hitTest = null;

    /** Is this event consumed yet? */
    private boolean m_consumed;

    /** Is the actual AWT {@link Event} consumed? */
    private boolean m_consumeAWT;

}
