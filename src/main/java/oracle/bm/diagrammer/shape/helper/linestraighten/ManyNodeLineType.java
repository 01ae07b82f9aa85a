package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRTransform;

/**
 * Handles line node reductions for rerouting
 */
public class ManyNodeLineType extends XNodeLineStraightener {



  protected ManyNodeLineType(Polyline line) {
    super(line);
  }

  @Override
  public void straightenLine(Diagram doc, Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent,
                             boolean srcIsEdge, boolean dstIsEdge) {
      // Passes every argument through to XNodeLineStraightener unchanged; this class adds no line
      // type table of its own.
      super.straightenLine(doc, srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge);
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
                                       float srcDist, float dstDist, MRTransform transform, boolean bRectilinear, boolean bSnapToGrid, float gridSpacing) {
      // Rerouting after a target move is left entirely to the parent, including the rectilinear
      // and grid arguments.
      super.rerouteLineForTargetMove(srcShape, dstShape, bIsSrc, pigsEar, xDiff, yDiff, srcDist, dstDist, transform , bRectilinear, bSnapToGrid, gridSpacing);
  }
}
