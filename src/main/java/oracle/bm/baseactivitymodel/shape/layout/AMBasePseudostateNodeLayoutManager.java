package oracle.bm.baseactivitymodel.shape.layout;

import java.awt.geom.Rectangle2D;

import oracle.bm.baseactivitymodel.shape.AMBasePseudoStateNode;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.uml.metamodel.MMD_PseudostateType;

/**.
 * Layout manager for the AMPseudostateNodes
 */

public class AMBasePseudostateNodeLayoutManager extends AMBaseShapeLayoutManager
{
    /**
     * The label is the only tracked sub-shape. It is null until "nameOfShape" is added.
     */
    private FormattedShape m_label = null;

    // ----------------------------------------------------------------------------
    /**.
     * Constructor
     * @param owner Parent diagram node
     */

    public AMBasePseudostateNodeLayoutManager (DiagramNode owner)
    {
        super (owner);
    }

    // ----------------------------------------------------------------------------
    /**.
     * Add a shape to the layout manager. This will ensure that all of its critical
     * components are being tracked
     * @param shape Shape to add to node
     * @param name Shape's name */
    @Override
    public synchronized void addShape (DiagramShape shape, String name)
    {
        if (!(shape instanceof FormattedShape))
        {
            throw new IllegalStateException ("Can only deal with FormattedShape classes");
        }

        // Only "nameOfShape" is accepted. Unlike the other node layouts, "iconOfShape" is rejected
        // here too. A null name throws a NullPointerException.
        if (name.equals ("nameOfShape") == true)
        {
            m_label = (FormattedShape) shape;
        }
        else
        {
            throw new IllegalStateException ("You\'re not on my list, you cannot come in");
        }
    }

    //--------------------------------------------------------------------
    /**.
     * Calculates the minimum bounds required to fit this node. The extent
     * is enlarged to the minimum size for the pseudostate type, if needed.
     * @param rectExtent Extent of node
     * @return newly calculated extent
     */

    @Override
    public Rectangle2D.Float calcMinimumSize (Rectangle2D.Float rectExtent)
    {
        // A null type throws a NullPointerException. Types other than OR and AND leave the extent
        // unchanged.
        String type = ((AMBasePseudoStateNode) m_owner).getType();
        boolean isAndVertical = ((AMBasePseudoStateNode) m_owner).isAndVertical();

        // The extent is only ever enlarged, never shrunk, and the label is not taken into account.
        // For example, an OR node of 12x30 becomes 20x30.
        if (type.equals(MMD_PseudostateType.OR))
        {
            rectExtent.height = (rectExtent.height < 20) ? 20 : rectExtent.height;
            rectExtent.width  = (rectExtent.width < 20) ? 20 : rectExtent.width;
        }
        else if (type.equals(MMD_PseudostateType.AND))
        {
            // An AND bar keeps a 50 minimum along its length and only 2 across it. Vertical bars
            // use height as the length; horizontal bars use width.
            if (isAndVertical)
            {
                rectExtent.height = (rectExtent.height < 50) ? 50 : rectExtent.height;
                rectExtent.width  = (rectExtent.width < 2) ? 2 : rectExtent.width;
            } else {
                rectExtent.height = (rectExtent.height < 2) ? 2 : rectExtent.height;
                rectExtent.width  = (rectExtent.width < 50) ? 50 : rectExtent.width;
            }
        }

        return rectExtent;
    }

    // ----------------------------------------------------------------------------
    /**.
     * Remove a shape from the layout manager. This will ensure that the shape
     * is no longer tracked
     * @param name Shape's name */

    @Override
    public synchronized void removeShape (String name)
    {
        if (name.equals ("nameOfShape") == true)
        {
            m_label = null;
        }
    }


    // --------------------------------------------------------------------------
    /**.
     * Layout all shapes once again
     */

    @Override
    public synchronized void layoutContents ()
    {
        // An invisible label keeps whatever extent it last had.
        if ((m_label != null) && (m_label.isVisible ()))
        {
            // Calculate the size of the label
            MRDimension dLabel = new MRDimension ();
            m_label.calcNaturalSize (dLabel);
            // Add six pixels to prevent clipping
            dLabel.width += 6;
            
            //Max label width
            float maxLabelWidth = ((AMBasePseudoStateNode) m_owner).getMaxLabelWidth();
            if ( dLabel.width > maxLabelWidth )
                dLabel.width = maxLabelWidth;

            // Calculate the bounds
            Rectangle2D.Float extentLP = m_owner.getExtent (new Rectangle2D.Float ());
            MRDimension dOffset = ((AMBasePseudoStateNode) m_owner).getOffset();
            if (dLabel != null)
            {
                // The label is positioned at the node origin plus the owner's offset, and sized to
                // the label rather than to the node.
                extentLP.x += dOffset.width;
                extentLP.y += dOffset.height;
                extentLP.width = dLabel.width;
                extentLP.height = dLabel.height;
                m_label.setExtent (extentLP);
            }
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Determines how well the given rectangle intersects the node
     *
     * @param hit HitTest object in which to store the result
     * @param tr Transform applied to the hit rectangle (typically to get it into the frame of the node)
     * @param rectDP Rectangle being hit
     * @param hitSecondaryShapes Should look at secondary shapes
     */
    @Override
    public void hitTestDP (HitTest hit, MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {

        // Test the Name shape, if it is visible
        if ((m_label != null) && 
            (m_label.isVisible () == true))
        {
            // Only the label is hit-tested. When the label is hidden or missed, the hit is left
            // unchanged.
            HitTest subHit = m_label.hitTestDP (tr, rectDP, hitSecondaryShapes);
            if (subHit != null)
            {
                // There was a direct hit on the label
                if (subHit.getHowHit () == HitTest.HIT_INTERNAL_GRAB)
                {
                    hit.m_shape = subHit.getShape ();
                    // Only a direct hit on the label passes the label's shape and its where-hit on
                    // to the caller.
                    hit.m_howHit = HitTest.HIT_INTERNAL_GRAB;
                    hit.m_whereHit = subHit.getWhereHit ();
                    return;
                }
                // Not good enough, return the owner
                hit.m_shape = m_owner;
                // Any other hit on the label is reported as the owner with howHit 3, which is the
                // value onMouseDown checks for.
                hit.m_howHit = HitTest.HIT_OTHER_ELEMENT;
                hit.m_whereHit = HitTest.HIT_NONE;
                return;
            }
        }
    }

    /**
     * Draw grab bars for shapes selected in the set (should typically draw
     * "selected handles" for shapes in the set)
     * @param dc Drawing context
     */
    @Override
    public void drawGrabBars (DrawingContext dc)
    {
        // The label must be a TextShape, or this cast throws.
        if ((m_label != null) && m_label.isVisible ()) {
            ((TextShape)m_label).drawGrabBars (dc);
        }
    }

     /**
     * <B>Full Description:</B><BR>
     * <P>
     * Deal with a mouse down (normally in the tracker)
     *
     * @param dme Event arguments
     * @param hit Hit test result for the event
     * @return true if event was consumed
     * @throws java.lang.Exception
     */
     @Override
     public boolean onMouseDown (DiagramMouseEvent dme, HitTest hit) throws Exception
     {
        if (dme.getClickCount () == 1)
        {
            // Only single clicks carrying the owner hit set by hitTestDP start a move. Everything
            // else returns false so that other handlers can act.
            if (hit.getHowHit () == HitTest.HIT_OTHER_ELEMENT)
            {
                // Make the tracker for this hit, it's a move
                ShapeSet ss = new BaseShapeSet ();
                // The set holds only the label, so the tracker moves the label and not the node.
                ss.addShape (m_label);
                dme.getView ().getStack ().push (new MoveTracker (dme.getView ().getStack (), true, hit.getElementContainer(), hit.getElement (), dme.getX (), dme.getY (), ss,dme.getModifiersEx ()));
                return true;
            }
        }
        return false;
     }
}
