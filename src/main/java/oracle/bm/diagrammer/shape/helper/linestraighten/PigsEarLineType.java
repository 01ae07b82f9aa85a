package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;

/**
 * Straightener for a pigs ear line. It has no line type table, so straightening either rebuilds
 * the line or defers to the parent.
 */
public class PigsEarLineType extends XNodeTypedLineStraightener {

  /**
   * Passed to createWellFormedPigsEar whenever the line is rebuilt.
   */
  private int m_index;

  protected PigsEarLineType(Polyline line, int index) {
    super(line);
    m_index = index;
  }

  @Override
  public void straightenLine(Diagram doc, Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent,
                             boolean srcIsEdge, boolean dstIsEdge) {

    // A pigs ear that does not have five points is rebuilt
    if (m_line.getPointCount() != 5) {
      // Only the source extent and m_index feed the rebuild; the destination extent plays no part
      // here.
      m_line.createWellFormedPigsEar(srcTargetExtent, m_index);
    } else {
      super.straightenLine(doc, srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge);
    }
  }

  /**
   * Pigs ears have no straighten types, so the type is always 0.
   *
   * @param srcTargetExtent - position and size rect of source
   * @param dstTargetExtent - position and size rect of destination
   * @param srcIsEdge    - for edge bevaior detection
   * @param dstIsEdge
   * @return always 0
   */
  @Override
  int getLineStraightenType(Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent, boolean srcIsEdge, boolean dstIsEdge) {

     // setStraightenTypes adds no entries, so a table lookup could never match either.
     return 0;

  }

  @Override
  void setStraightenTypes() {


  }

  @Override
  public int rerouteLineForGrabBarMove(Shape srcShape, Shape dstShape, Point2D.Float point, int index, MRTransform transform, boolean bRectilinear, boolean bSnapToGrid, float gridSpacing) {
    m_moveIndex = index;


    // Only interior nodes in rectilinear mode stretch the line. End nodes, and any node when not
    // rectilinear, are simply moved to point.
    if (bRectilinear && (index != 0) && (index != getPointCount() - 1)) {

        // Get the change in the x and y axis
        float yDiff = point.y - getPointAt(index).y;
        float xDiff = point.x - getPointAt(index).x;

        // Example: dragging node 2 from (10, 20) to (10, 35) gives a difference of (0, 15) before
        // DPtoLP converts it.
        MRDimension stretchDimLP = new MRDimension(xDiff, yDiff);

        // Convert to logical points
        transform.DPtoLP(stretchDimLP);

        // If we have moved the node apart on the y axis
        if (stretchDimLP.height != 0) {
            // Find the previous vertical segment
            int srcVertIndex = getStraightSegment(true, true, (index + 1));

            // Find the next vertical segment
            int dstVertIndex = getStraightSegment(true, false, index);

            // Default the start and end points of the stretch portion to the start and end points of the polyline
            int srcStretchVertIndex = (srcVertIndex == -1) ? 0 : srcVertIndex;
            // A missing segment (-1) widens the stretch to the whole line, from 0 to the last
            // index. A found destination segment is stepped back by one.
            int dstStretchVertIndex = (dstVertIndex == -1) ? (getPointCount() - 1) : (dstVertIndex) - 1;

            // Stretch the portion of the polyline that falls between given indexes
            stretchPortion(srcStretchVertIndex, dstStretchVertIndex, true, stretchDimLP.height);

             // Reattach to the source and the target
            reattachToTarget(srcShape, true, bRectilinear, bSnapToGrid, gridSpacing);
            reattachToTarget(dstShape, false, bRectilinear, bSnapToGrid, gridSpacing);
        }

         // If we have moved the node apart on the x axis
        if (stretchDimLP.width != 0) {
            // Find the previous horizontal segment
            int srcHorzIndex = getStraightSegment(false, true, (index + 1));

            // Find the next horizontal segment
            int dstHorzIndex = getStraightSegment(false, false, index);

            // Default the start and end points of the stretch portion to the start and end points of the polyline
            int srcStretchHorzIndex = (srcHorzIndex == -1) ? 0 : srcHorzIndex;
            int dstStretchHorzIndex = (dstHorzIndex == -1) ? (getPointCount() - 1) : (dstHorzIndex) - 1;

             // Stretch the portion of the polyline that falls between given indexes
            stretchPortion(srcStretchHorzIndex, dstStretchHorzIndex, false, stretchDimLP.width);


             // Reattach to the source and the target
            reattachToTarget(srcShape, true, bRectilinear, bSnapToGrid, gridSpacing);
            reattachToTarget(dstShape, false, bRectilinear, bSnapToGrid, gridSpacing);
        }

        // Snap the source and the destination points if they are over the intersecting node
        // this will prevent the source or destination of the piggy from being pulled off the intersecting node during moves
        nodeSnapIntersect(srcShape, true, true);
        nodeSnapIntersect(dstShape, false, true);

    } else {
        // point is stored as given, without passing through DPtoLP.
        setPointAt(index, point);
    }
    return m_moveIndex;
}


}
