package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * Straightens a connector of exactly four points by matching its segment orientations and attach
 * sides against a table of sixteen line types. It then moves only the two middle points, so both
 * ends stay where they are.
 */
public class FourNodeLineType extends XNodeTypedLineStraightener {
  /**
   * Line type ids. Each must equal an id given in setStraightenTypes, since straightenLine
   * switches on the id that getLineStraightenType returns.
   */
  protected static final int m_LINETYPE_ONE = 1;
  protected static final int m_LINETYPE_TWO = 2;
  protected static final int m_LINETYPE_THREE = 3;
  protected static final int m_LINETYPE_FOUR = 4;
  protected static final int m_LINETYPE_FIVE = 5;
  protected static final int m_LINETYPE_SIX = 6;
  protected static final int m_LINETYPE_SEVEN = 7;
  protected static final int m_LINETYPE_EIGHT = 8;
  protected static final int m_LINETYPE_NINE = 9;
  protected static final int m_LINETYPE_TEN = 10;
  protected static final int m_LINETYPE_ELEVEN = 11;
  protected static final int m_LINETYPE_TWELVE = 12;
  protected static final int m_LINETYPE_THIRTEEN = 13;
  protected static final int m_LINETYPE_FOURTEEN = 14;
  protected static final int m_LINETYPE_FIFTEEN = 15;
  protected static final int m_LINETYPE_SIXTEEN = 16;


  protected FourNodeLineType(Polyline line) {
    super(line);
  }

  @Override
  public void straightenLine(Diagram doc, Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent,
                             boolean srcIsEdge, boolean dstIsEdge) {

    // Other point counts go to the parent straightener; everything below indexes points 0 to 3.
    if (getPointCount() != 4) {
      super.straightenLine(doc, srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge);
      return;
    }

    /* get maximum bounds */
    float minX = getPointAt(0).x;
    float minY = getPointAt(0).y;
    float maxX = getPointAt(0).x;
    float maxY = getPointAt(0).y;

    // The loop stops before the last index, so the bounds take in points 0, 1 and 2 only.
    for (int i = 1; i < getPointCount() - 1; i++) {
      Point2D.Float currentPoint = getPointAt(i);
      if (currentPoint.x < minX) {
        minX = currentPoint.x;
      }
      if (currentPoint.y < minY) {
        minY = currentPoint.y;
      }
      if (currentPoint.x > maxX) {
        maxX = currentPoint.x;
      }
      if (currentPoint.y > maxY) {
        maxY = currentPoint.y;
      }
    }

    Point2D.Float new2ndNode, new3rdNode;

    int lineType =
        getLineStraightenType(srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge);
    new2ndNode = null;
    new3rdNode = null;
    float newYPoint;
    float newXPoint;
    // Types 1 to 8 push the middle run out to a bound. Types 9 to 16 place it between the ends. In
    // both groups each middle point keeps the x or y of its own end, so segments 0-1 and 2-3 come
    // out straight.
    switch (lineType) {
      case FourNodeLineType.m_LINETYPE_ONE:
      case FourNodeLineType.m_LINETYPE_TWO:
        // The middle run is horizontal at maxY; segments 0-1 and 2-3 become vertical.
        new2ndNode = new Point2D.Float(getPointAt(0).x, maxY);
        new3rdNode = new Point2D.Float(getPointAt(3).x, maxY);
        break;
      case FourNodeLineType.m_LINETYPE_THREE:
      case FourNodeLineType.m_LINETYPE_FOUR:
        // Same shape as types 1 and 2, but at minY.
        new2ndNode = new Point2D.Float(getPointAt(0).x, minY);
        new3rdNode = new Point2D.Float(getPointAt(3).x, minY);
        break;
      case FourNodeLineType.m_LINETYPE_FIVE:
      case FourNodeLineType.m_LINETYPE_SEVEN:
        // The middle run is vertical at maxX; segments 0-1 and 2-3 become horizontal.
        new2ndNode = new Point2D.Float(maxX, getPointAt(0).y);
        new3rdNode = new Point2D.Float(maxX, getPointAt(3).y);
        break;
      case FourNodeLineType.m_LINETYPE_SIX:
      case FourNodeLineType.m_LINETYPE_EIGHT:
        // Same shape as types 5 and 7, but at minX.
        new2ndNode = new Point2D.Float(minX, getPointAt(0).y);
        new3rdNode = new Point2D.Float(minX, getPointAt(3).y);
        break;
      // Example: ends at y 0 and 100 with points 1 and 2 at y 40 give y 40. If point 2 sits at y
      // -10 instead, the first test holds and the run goes to (0 + 100) / 2 = 50.
      case FourNodeLineType.m_LINETYPE_NINE:
      case FourNodeLineType.m_LINETYPE_TEN:
        // Build the line along the 1 - 2 segment midpoint if that segment lies inside
        // the span of 0 - 3, otherwise through the middle of 0 - 3
        if ((getPointAt(2).y < getPointAt(0).y)
            || getPointAt(1).y > getPointAt(3).y) {
          newYPoint = (getPointAt(0).y + getPointAt(3).y) / 2.0F;
        } else {
          newYPoint = (getPointAt(1).y + getPointAt(2).y) / 2.0F;
        }
        new2ndNode = new Point2D.Float(getPointAt(0).x, newYPoint);
        new3rdNode = new Point2D.Float(getPointAt(3).x, newYPoint);
        break;
      // Same choice as types 9 and 10 with every y comparison reversed.
      case FourNodeLineType.m_LINETYPE_ELEVEN:
      case FourNodeLineType.m_LINETYPE_TWELVE:
        // Build the line along the 1 - 2 segment midpoint if that segment lies inside
        // the span of 0 - 3, otherwise through the middle of 0 - 3
        if ((getPointAt(2).y > getPointAt(0).y)
            || getPointAt(1).y < getPointAt(3).y) {
          newYPoint = (getPointAt(0).y + getPointAt(3).y) / 2.0F;
        } else {
          newYPoint = (getPointAt(1).y + getPointAt(2).y) / 2.0F;
        }

        new2ndNode = new Point2D.Float(getPointAt(0).x, newYPoint);
        new3rdNode = new Point2D.Float(getPointAt(3).x, newYPoint);
        break;
      // The same rule applied on x. The middle run is vertical, and segments 0-1 and 2-3 become
      // horizontal.
      case FourNodeLineType.m_LINETYPE_THIRTEEN:
      case FourNodeLineType.m_LINETYPE_FOURTEEN:
        // Build the line along the 1 - 2 segment midpoint if that segment lies inside
        // the span of 0 - 3, otherwise through the middle of 0 - 3
        if ((getPointAt(2).x < getPointAt(0).x)
            || getPointAt(1).x > getPointAt(3).x) {
          newXPoint = (getPointAt(0).x + getPointAt(3).x) / 2.0F;
        } else {
          newXPoint = (getPointAt(1).x + getPointAt(2).x) / 2.0F;
        }

        new2ndNode = new Point2D.Float(newXPoint, getPointAt(0).y);
        new3rdNode = new Point2D.Float(newXPoint, getPointAt(3).y);
        break;

      // As for types 13 and 14, with the x comparisons reversed.
      case FourNodeLineType.m_LINETYPE_FIFTEEN:
      case FourNodeLineType.m_LINETYPE_SIXTEEN:
        // Build the line along the 1 - 2 segment midpoint if that segment lies inside
        // the span of 0 - 3, otherwise through the middle of 0 - 3
        if ((getPointAt(2).x > getPointAt(0).x)
            || getPointAt(1).x < getPointAt(3).x) {
          newXPoint = (getPointAt(0).x + getPointAt(3).x) / 2.0F;
        } else {
          newXPoint = (getPointAt(1).x + getPointAt(2).x) / 2.0F;
        }

        new2ndNode = new Point2D.Float(newXPoint, getPointAt(0).y);
        new3rdNode = new Point2D.Float(newXPoint, getPointAt(3).y);
        break;
      default:
        super.straightenLine(doc, srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge);
        break;
    }
    if (lineType > -1) {
      setPointAt(1, new2ndNode);
      setPointAt(2, new3rdNode);
    }

    // Snapping comes after both middle points are set, so the grid sees the straightened route. A
    // null doc skips it.
    if (doc !=null && doc.isGridSnapOn()) {
        snapToGrid(doc);
    }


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

    // Without rectilinear routing, only nodeSnapIntersect runs, and only for the moved end.
    if (!bRectilinear) {
        nodeSnapIntersect(bIsSrc ? srcShape : dstShape, bIsSrc, pigsEar);
    }
    else {

        // If the moved end lines up with the other end, the line becomes a single straight segment

        Point2D.Float prePt = new Point2D.Float( bIsSrc ? getEndPoint().x : getStartPoint().x, bIsSrc ? getEndPoint().y : getStartPoint().y);
        Point2D.Float endPt = bIsSrc ? getEndPoint() : getStartPoint();
        Point2D.Float startPt = getStartPoint();  // ----> linePoints[0]
        Point2D.Float postPt = getEndPoint();  // -----> linePoints[n - 1]

        // prePt is a copy of the end that did not move. The corner checks pair it with the moved
        // end's shape.
        if (bIsSrc) { //source  end

           // The vertical test runs first, so a move that lines up on both axes gives a vertical
           // segment. The source end uses a tolerance of 5, the destination branch below 30.
           if (MRGeomUtils.withinTolerance(startPt.x + xDiff, postPt.x, 5) && !(edgeIsCloseToCorner(bIsSrc ? srcShape : dstShape, prePt, true ))) { // vertical segment
              // This is a vertical segment, align the start point with the end point's x
              setStartPoint(new Point2D.Float(postPt.x, startPt.y + yDiff));

              // Remove all intermediate points since we are moving the start point on a vertical segment
              removeIntermediatePoints();
           }
           else if (MRGeomUtils.withinTolerance(startPt.y + yDiff, postPt.y, 5) && !(edgeIsCloseToCorner(bIsSrc ? srcShape : dstShape, prePt, false))) { // horizontal segment
              // This is a horizontal segment, align the start point with the end point's y
              setStartPoint( new Point2D.Float(startPt.x + xDiff, postPt.y));

              // Remove all intermediate points since we are moving the start point on a horizontal segment
              removeIntermediatePoints();
           }
           else {
             // Neither end lines up within tolerance, or the edge is near a corner, so the parent
             // reroutes.
             super.rerouteLineForTargetMove(srcShape, dstShape, bIsSrc, pigsEar, xDiff, yDiff, srcDist, dstDist, transform , bRectilinear, bSnapToGrid, gridSpacing);
           }

        } else { //destination end

           // bIsSrc is false in this branch, so every check here uses dstShape.
           if (MRGeomUtils.withinTolerance(startPt.x , postPt.x + xDiff, 30) && !(edgeIsCloseToCorner(bIsSrc ? srcShape : dstShape, prePt, true))) { // vertical segment
              // This is a vertical segment, align the end point with the start point's x
              setEndPoint(new Point2D.Float(startPt.x, postPt.y + yDiff));

              // Remove all intermediate points since we are moving the end point on a vertical segment
              removeIntermediatePoints();
           }
           else if (MRGeomUtils.withinTolerance(startPt.y , postPt.y + yDiff, 30) && !(edgeIsCloseToCorner(bIsSrc ? srcShape : dstShape, prePt, false))) { // horizontal segment
              // This is a horizontal segment, align the end point with the start point's y
              setEndPoint( new Point2D.Float(postPt.x + xDiff, startPt.y));

              // Remove all intermediate points since we are moving the end point on a horizontal segment
              removeIntermediatePoints();
           }
           else {
             super.rerouteLineForTargetMove(srcShape, dstShape, bIsSrc, pigsEar, xDiff, yDiff, srcDist, dstDist, transform , bRectilinear, bSnapToGrid, gridSpacing);
           }
        }
    }
  }

  /**
   * Based on the attach positions and the segment orientations looks up
   * the type of line.
   *
   * @param srcTargetExtent
   * @param dstTargetExtent
   * @param srcIsEdge
   * @param dstIsEdge
   * @return the type of line, or the id of the fallback type if none matches
   */
  @Override
  int getLineStraightenType(Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent, boolean srcIsEdge, boolean dstIsEdge) {

    // Three orientation codes, one each for segments 0-1, 1-2 and 2-3, are matched against rows 0,
    // 1 and 2 of each table entry.
    int sourceAccess = getSrcAccessPoint(srcTargetExtent, srcIsEdge);
    int destAccess = getDstAccessPoint(dstTargetExtent, dstIsEdge);
    PolylineStraightenType pst = null;

    int node1RelativeTo0Segment = getRelativeNodeSegment(getPointAt(1), getPointAt(0));
    int node2RelativeTo1Segment = getRelativeNodeSegment(getPointAt(2), getPointAt(1));
    int node3RelativeTo2Segment = getRelativeNodeSegment(getPointAt(3), getPointAt(2));

    // The first entry in list order that matches all five values wins.
    for (int i = 0; i < mStraightenTypes.size(); i++) {
      pst = (PolylineStraightenType) mStraightenTypes.get(i);
      if (pst.contains(0, node1RelativeTo0Segment) &&
          pst.contains(1, node2RelativeTo1Segment) &&
          pst.contains(2, node3RelativeTo2Segment) &&
          pst.getSourceAttachPoint() == sourceAccess &&
          pst.getDestAttachPoint() == destAccess) {
        return pst.getId();
      }
    }
    // With no match, the id of mStraightenTypeOther is returned; unless it is 1 to 16,
    // straightenLine takes its default branch.
    return mStraightenTypeOther.getId();
  }

  /**
   * Arguments are the id, the source attach point, the destination attach point, and one row of
   * accepted orientation codes per segment. Ids must stay in step with the m_LINETYPE constants.
   */
  @Override
  void setStraightenTypes() {
    mStraightenTypes = new ArrayList();
    mStraightenTypes.add(new PolylineStraightenType(1, 1, 1,
                                                    new int[][] {
                                                    {3,4},
                                                    {2,4},
                                                    {1,2}}));
    mStraightenTypes.add(new PolylineStraightenType(2, 1, 1,
                                                    new int[][] {
                                                    {3,4},
                                                    {1,3},
                                                    {1,2}}));
    mStraightenTypes.add(new PolylineStraightenType(3, 3, 3,
                                                    new int[][] {
                                                    {1,2},
                                                    {2,4},
                                                    {3,4}}));
    mStraightenTypes.add(new PolylineStraightenType(4, 3, 3,
                                                    new int[][] {
                                                    {1,2},
                                                    {1,3},
                                                    {3,4}}));
    mStraightenTypes.add(new PolylineStraightenType(5, 4, 4,
                                                    new int[][] {
                                                    {2,4},
                                                    {3,4},
                                                    {1,3}}));
    mStraightenTypes.add(new PolylineStraightenType(6, 4, 4,
                                                    new int[][] {
                                                    {1,3},
                                                    {3,4},
                                                    {2,4}}));
    mStraightenTypes.add(new PolylineStraightenType(7, 4, 4,
                                                    new int[][] {
                                                    {2,4},
                                                    {1,2},
                                                    {1,3}}));
    mStraightenTypes.add(new PolylineStraightenType(8, 4, 4,
                                                    new int[][] {
                                                    {1,3},
                                                    {1,2},
                                                    {2,4}}));
    // Types 9 to 12 have different attach points at the two ends. Types 13 to 16 share attach
    // points 4 and 4 with types 5 to 8 and differ from them only in the row for segment 2-3.
    mStraightenTypes.add(new PolylineStraightenType(9, 1, 3,
                                                    new int[][] {
                                                    {3,4},
                                                    {2,4},
                                                    {3,4}}));
    mStraightenTypes.add(new PolylineStraightenType(10, 1, 3,
                                                    new int[][] {
                                                    {3,4},
                                                    {1,3},
                                                    {3,4}}));
    mStraightenTypes.add(new PolylineStraightenType(11, 3, 1,
                                                    new int[][] {
                                                    {1,2},
                                                    {2,4},
                                                    {1,2}}));
    mStraightenTypes.add(new PolylineStraightenType(12, 3, 1,
                                                    new int[][] {
                                                    {1,2},
                                                    {1,3},
                                                    {1,2}}));
    mStraightenTypes.add(new PolylineStraightenType(13, 4, 4,
                                                    new int[][] {
                                                    {2,4},
                                                    {3,4},
                                                    {2,4}}));
    mStraightenTypes.add(new PolylineStraightenType(14, 4, 4,
                                                    new int[][] {
                                                    {2,4},
                                                    {1,2},
                                                    {2,4}}));
    mStraightenTypes.add(new PolylineStraightenType(15, 4, 4,
                                                    new int[][] {
                                                    {1,3},
                                                    {3,4},
                                                    {1,3}}));
    mStraightenTypes.add(new PolylineStraightenType(16, 4, 4,
                                                    new int[][] {
                                                    {1,3},
                                                    {1,2},
                                                    {1,3}}));
  }
}
