package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRGeomUtils;

/**
 * Base for straighteners that classify a line through a table of PolylineStraightenType entries.
 * Each entry is keyed on source and destination attach sides and relative-segment codes, and
 * mStraightenTypeOther is returned when none match.
 */
public abstract class XNodeTypedLineStraightener extends  XNodeLineStraightener {


    protected ArrayList mStraightenTypes;
    protected PolylineStraightenType mStraightenTypeOther;
    /**
     * Attach-side codes compared with the results of the access-point methods; the edge branches
     * only return TOP, BOTTOM or SIDE.
     */
    public static final int mATTACH_AT_BOTTOM = 1;
    public static final int mATTACH_AT_TOP = 3;
    public static final int mATTACH_AT_SIDE = 4;
    public static final int mATTACH_AT_LEFT = 2;
    public static final int mATTACH_AT_RIGHT = 0;
    protected static final int m_LINETYPE_OTHER = -1;

    /**
     * Constructor.
     *
     * @param line a specified line.
     */
    protected XNodeTypedLineStraightener (Polyline line) {
        super(line);
        // The fallback type is set before the subclass table. Because setStraightenTypes is called
        // from this constructor, overrides run before any subclass field initializers.
        setOtherType();
        setStraightenTypes();
    }

    private void setOtherType() {
        // An empty segment table means this entry describes no position; it only supplies the -1
        // id.
        mStraightenTypeOther = new PolylineStraightenType(m_LINETYPE_OTHER,mATTACH_AT_SIDE,
                mATTACH_AT_SIDE,
                new int[0][]);
    }

    abstract void setStraightenTypes();

    /**
     * Returns the relative nodeSegment location from node1 to node2
     * (e.g. if node1 is up and to the right of node2, the relative nodeSegment
     * location is UP_RIGHT).
     *
     * @param node1 one point.
     * @param node2 another point.
     *
     * @return an int specifying the relative location.
     */
    protected int getRelativeNodeSegment(Point2D node1, Point2D node2) {
        // Ties count as not greater: equal x gives 3 or 1, and equal y gives 2 or 1. For example,
        // (5, 5) against (5, 2) gives 3.
        if (node1.getX() > node2.getX()) {
            if (node1.getY() > node2.getY()) {
                return 4;
            } else {
                return 2;
            }
        } else {
            if (node1.getY() > node2.getY()) {
                return 3;
            } else {
                return 1;
            }
        }
    }

    /**
     * Returns an int specifying which side of the source rectangle this line
     * is attached to.
     *
     * @param srcTargetExtent the extent of the source target.
     * @param srcIsEdge topology source is an edge
     *
     * @return an int specifying which side of the rectangle this line is
     * attached to.
     *
     * @see MRGeomUtils#getRectAccessPoint
     */
    protected int getSrcAccessPoint(Rectangle2D.Float srcTargetExtent,
            boolean srcIsEdge) {
        Point2D.Float pointStart = getPointAt(0);
        Point2D.Float pointNext = getPointAt(1);

        // Top is tested before bottom, so a first segment crossing both sides reports TOP.
        if (srcIsEdge) {
            // use line to see if the line crosses the edge top, bottom or
            // both, then return the corresponding side
            // line from the first point to the second point
            Point2D.Float pointOther = getPointAt(1);
            Line2D firstSegment = new Line2D.Float(pointStart, pointOther);

            // check intersections with top and bottom of target
            if (firstSegment.intersectsLine(new Line2D.Float(srcTargetExtent.x,
                    srcTargetExtent.y,
                    srcTargetExtent.x +
                    srcTargetExtent.width,
                    srcTargetExtent.y))) {
                return mATTACH_AT_TOP;
            }

            if (firstSegment.intersectsLine(new Line2D.Float(srcTargetExtent.x,
                    srcTargetExtent.y +
                    srcTargetExtent.height,
                    srcTargetExtent.x +
                    srcTargetExtent.width,
                    srcTargetExtent.y +
                    srcTargetExtent.height))) {
                return mATTACH_AT_BOTTOM;
            }

            // nothing straight
            return mATTACH_AT_SIDE;
        } else {
            return MRGeomUtils.getRectAccessPoint(srcTargetExtent, pointStart,
                    pointNext, false);
        }
    }

    /**
     * Returns an int specifying which side of the destination rectangle this
     * line is attached to.
     *
     * @param dstTargetExtent the extent of the destination target.
     * @param dstIsEdge topology destination is an edge
     *
     * @return an int specifying which side of the rectangle this line is
     * attached to.
     *
     * @see MRGeomUtils#getRectAccessPoint
     */
    protected int getDstAccessPoint(Rectangle2D.Float dstTargetExtent,
            boolean dstIsEdge) {
        // Needs at least two points; the last segment runs from the final point back to the one
        // before it.
        Point2D.Float pointEnd = getPointAt(getPointCount() - 1);
        Point2D.Float pointBefore = getPointAt(getPointCount() - 2);

        if (dstIsEdge) {
            // use line to see if the line crosses the edge top, bottom or
            // both, then return the corresponding side
            // line from last point to second to last point
            Point2D.Float pointOther = getPointAt(getPointCount() - 2);
            Line2D lastSegment = new Line2D.Float(pointEnd, pointOther);

            // check intersections with top and bottom of target
            if (lastSegment.intersectsLine(new Line2D.Float(dstTargetExtent.x,
                    dstTargetExtent.y,
                    dstTargetExtent.x +
                    dstTargetExtent.width,
                    dstTargetExtent.y))) {
                return mATTACH_AT_TOP;
            }

            if (lastSegment.intersectsLine(new Line2D.Float(dstTargetExtent.x,
                    dstTargetExtent.y +
                    dstTargetExtent.height,
                    dstTargetExtent.x +
                    dstTargetExtent.width,
                    dstTargetExtent.y +
                    dstTargetExtent.height))) {
                return mATTACH_AT_BOTTOM;
            }

            // nothing straight
            return mATTACH_AT_SIDE;
        } else {
            return MRGeomUtils.getRectAccessPoint(dstTargetExtent, pointEnd,
                    pointBefore, false);
        }
    }

   
   abstract int getLineStraightenType(Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent,
                               boolean srcIsEdge, boolean dstIsEdge);
}
