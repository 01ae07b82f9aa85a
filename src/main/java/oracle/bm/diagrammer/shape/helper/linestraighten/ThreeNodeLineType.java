/*
 * Straightens a three-point polyline (start, one bend, end) into an L shape by moving only its
 * middle point. getLineStraightenType codes the direction of each of the two segments, reads the
 * source and destination access points, and matches them against the eight entries built in
 * setStraightenTypes. straightenLine turns the matched id into a new corner, or passes the line to
 * the inherited straightener, then snaps to the grid if the diagram has it on.
 * rerouteLineForTargetMove either snaps the moved end onto its shape or shifts the straight
 * segments by the distance the shape moved.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRTransform;

public class ThreeNodeLineType extends FourNodeLineType  {

  /**
   * These redeclare the inherited ids 1 to 8 with the same values; they are the ids registered in
   * setStraightenTypes.
   */
  protected static final int m_LINETYPE_ONE = 1;
  protected static final int m_LINETYPE_TWO = 2;
  protected static final int m_LINETYPE_THREE = 3;
  protected static final int m_LINETYPE_FOUR = 4;
  protected static final int m_LINETYPE_FIVE = 5;
  protected static final int m_LINETYPE_SIX = 6;
  protected static final int m_LINETYPE_SEVEN = 7;
  protected static final int m_LINETYPE_EIGHT = 8;


  protected ThreeNodeLineType(Polyline line) {
     super(line);
  }

  @Override
  public void straightenLine(Diagram doc, Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent,
                             boolean srcIsEdge, boolean dstIsEdge) {

     Point2D.Float newNode = null;
     int lineType = getLineStraightenType(srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge);

     switch (lineType) {
       case m_LINETYPE_ONE:
       case m_LINETYPE_TWO:
       case m_LINETYPE_THREE:
       case m_LINETYPE_FOUR:
          // Ids 1 to 4 take the corner's x from the start and its y from the end, so the first
          // segment becomes vertical. For example, points (10,10), (40,25), (60,50) put the corner
          // at (10,50).
          newNode = new Point2D.Float(getPointAt(0).x, getPointAt(2).y);
          break;
       case m_LINETYPE_FIVE:
       case m_LINETYPE_SIX:
       case m_LINETYPE_SEVEN:
       case m_LINETYPE_EIGHT:
          // Ids 5 to 8 take x from the end and y from the start, so the first segment becomes
          // horizontal. The same points give a corner at (60,10).
          newNode = new Point2D.Float(getPointAt(2).x, getPointAt(0).y);
          break;
       // FourNodeLineType.straightenLine hands a line without four points on to its own parent.
       default: super.straightenLine(doc, srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge);
     }
     if (lineType > -1) {
      setPointAt(1, newNode);
     }

     // Snapping runs after the points are set; with a null diagram it is skipped.
     if (doc !=null && doc.isGridSnapOn()) {
        snapToGrid(doc);
     }


   }

  @Override
  int getLineStraightenType(Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent, boolean srcIsEdge, boolean dstIsEdge) {

    int sourceAccess = getSrcAccessPoint(srcTargetExtent, srcIsEdge);
    int destAccess = getDstAccessPoint(dstTargetExtent, dstIsEdge);
    PolylineStraightenType pst = null;

   // Each code describes where the later point lies relative to the earlier one. Here a type uses
   // only its first two segment lists.
   int node1RelativeTo0Segment = getRelativeNodeSegment(getPointAt(1), getPointAt(0));
   int node2RelativeTo1Segment = getRelativeNodeSegment(getPointAt(2), getPointAt(1));

   // Entries are checked in list order and the first full match wins, so the order of entries in
   // setStraightenTypes matters when two of them overlap.
   for (int i = 0; i < mStraightenTypes.size(); i++) {
    pst = (PolylineStraightenType) mStraightenTypes.get(i);
    if (pst.contains(0, node1RelativeTo0Segment) &&
        pst.contains(1, node2RelativeTo1Segment) &&
        pst.getSourceAttachPoint() == sourceAccess &&
        pst.getDestAttachPoint() == destAccess) {
        return pst.getId();
    }
   }
   // If no entry matches, the id of the fallback type is returned.
   return mStraightenTypeOther.getId();
  }

  @Override
  void setStraightenTypes() {
     mStraightenTypes = new ArrayList();
     // Arguments are the id, the source access point, the destination access point, then the
     // accepted codes for segment 0-1 and for segment 1-2.
     mStraightenTypes.add(new PolylineStraightenType(1,1,4,
                                                    new int[][] {
                                                    {3,4},
                                                    {2,4},}));
     mStraightenTypes.add(new PolylineStraightenType(2,1,4,
                                                    new int[][] {
                                                    {3,4},
                                                    {1,3},}));
     mStraightenTypes.add(new PolylineStraightenType(3,3,4,
                                                    new int[][] {
                                                    {1,2},
                                                    {2,4},}));
     mStraightenTypes.add(new PolylineStraightenType(4,3,4,
                                                    new int[][] {
                                                    {1,2},
                                                    {1,3},}));
     mStraightenTypes.add(new PolylineStraightenType(5,4,1,
                                                    new int[][] {
                                                    {1,3},
                                                    {1,2},}));
     mStraightenTypes.add(new PolylineStraightenType(6,4,1,
                                                    new int[][] {
                                                    {2,4},
                                                    {1,2},}));
    mStraightenTypes.add(new PolylineStraightenType(7,4,3,
                                                    new int[][] {
                                                    {1,3},
                                                    {3,4},}));
    mStraightenTypes.add(new PolylineStraightenType(8,4,3,
                                                    new int[][] {
                                                    {2,4},
                                                    {3,4},}));
  }

  /**
   * Reroutes the line after the attached source or destination has moved.
   *
   * @param srcShape - src attached shape
   * @param dstShape - dst attached shape
   * @param bIsSrc   - true if the src is changing (moving, resizing)
   * @param pigsEar  - true if the line is a pigs ear
   * @param xDiff    - the amount of x the source / target has moved
   * @param yDiff    - the amount of y the src/ target has moved
   * @param srcDist  - the distance of the source from the source anchor point
   * @param dstDist  - the distance of the dest from the dest anchor point
   */
  @Override
  public void rerouteLineForTargetMove(Shape srcShape, Shape dstShape, boolean bIsSrc, boolean pigsEar, float xDiff, float yDiff,
                                       float srcDist, float dstDist, MRTransform transform , boolean bRectilinear, boolean bSnapToGrid, float gridSpacing) {

    // If the segment at the moved end already crosses its shape, the end is only snapped and the
    // rectilinear shift is skipped.
    if (previousSegmentIntersects(bIsSrc ? srcShape : dstShape, bIsSrc)) {
        nodeSnapIntersect(bIsSrc ? srcShape : dstShape, bIsSrc, pigsEar);
        return;
    }
    if (!bRectilinear) {
        nodeSnapIntersect(bIsSrc ? srcShape : dstShape, bIsSrc, pigsEar);
    }
    else {

        // Line is not straightened but instead straight segments are moved by the amount the target has moved

        // attached vertical segment
        int vertSeg = getStraightSegment(true, bIsSrc);
        // attached horizontal segment
        int horzSeg = getStraightSegment(false, bIsSrc);

        if (vertSeg != -1) {
               // The vertical segment is stretched by yDiff and the horizontal one by xDiff. A
               // move of (5,-3) shifts them by -3 and 5 respectively.
               stretchSegment(vertSeg, true, yDiff, bIsSrc);
        }

        if (horzSeg != -1) {
                stretchSegment(horzSeg, false, xDiff, bIsSrc);
        }

        // Both ends are snapped back onto their shapes, not just the one that moved, since
        // stretching can move either end off its shape.
        nodeSnapIntersect(srcShape, true, pigsEar);
        nodeSnapIntersect(dstShape, false, pigsEar);

    }
  }
}
