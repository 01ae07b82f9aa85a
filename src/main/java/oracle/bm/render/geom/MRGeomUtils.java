package oracle.bm.render.geom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.util.LAFPrototypeHelper;
import oracle.bm.render.DrawingContext;

public abstract class MRGeomUtils {
  // Saturation and brightness multipliers per gradient fill variation
  private static float[][] FILL_VARIATION_TABLE =
    {{1.0f, 1.0f},{0.8f, 1.1f},{0.3f, 1.2f},{0.2f, 1.4f},{0.1f, 1.6f},{0.0f, 100.0f}};
  /**
   * Row 2 holds the same 0.3 and 1.2 factors that the non-prototype gradient path uses.
   */
  public static int FILL_VARIATION_DEFAULT = 2;
  /**
   * Index 5, which _getGradientForShape treats as a fade to white rather than reading its row.
   */
  public static int MAX_FILL_VARIATION = FILL_VARIATION_TABLE.length - 1;
  public static int STANDARD_CAP_STYLE = BasicStroke.CAP_BUTT;
  public static int STANDARD_JOIN_STYLE = BasicStroke.JOIN_MITER;

  /**
   * Strokes are immutable and shared, so callers get these same instances. Dash arrays alternate
   * drawn and skipped lengths: {6, 5} draws 6 and skips 5.
   */
  public static final BasicStroke STROKE_SOLID =
    new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f);

 private static final BasicStroke STROKE_DASH =
    new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f,
      new float[] { 6.0f, 5.0f }, 0.0f);
  private static final BasicStroke STROKE_SECOND_DASH =
    new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f,
      new float[] { 6.0f, 5.0f, 2.f, 5.0f }, 0.0f);

  public static final BasicStroke THUMBNAIL_VIEWPORT_STROKE_SOLID =
    new BasicStroke(10.0f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f);
  
  public static final BasicStroke FIXED_NODE_STROKE_DOTTED = 
      new BasicStroke(1.f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 10.0f,
      new float[] {.5f, 4.f}, 0.0f);

  public static final BasicStroke PAGE_BREAK_STROKE_DASH =
  	new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f,
		new float[] { 5.0f, 5.0f }, 0.0f);

  /**
   * Print dash patterns are twice the screen lengths.
   */
  private static final BasicStroke PRINT_STROKE_SOLID = 
    new BasicStroke(0.8f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f);

  private static final BasicStroke PRINT_STROKE_DASH = new BasicStroke(0.8f,
      STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f, new float[] { 12.0f, 10.0f }, 0.0f);

  private static final BasicStroke PRINT_STROKE_SECOND_DASH = new BasicStroke(0.8f,
      STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f, new float[] { 12.0f, 10.0f, 4.f, 10.0f }, 0.0f);

  /**
   * A phase of 3 starts inside the first 5-unit gap, so drawing begins with 3 blank units.
   */
  public static final BasicStroke DATASLOT_STROKE_DASH =
    new BasicStroke(0.5f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f,
      new float[] { 1.0f, 5.0f }, 3.0f);

  public static final BasicStroke CONTAINER_STROKE_DASH =
    new BasicStroke(0.5f, STANDARD_CAP_STYLE, STANDARD_JOIN_STYLE, 5.0f,
      new float[] { 1.0f, 5.0f }, 3.0f);
  
  
  /**
   * Copies only RGB, giving a fixed opaque Color read once at class load.
   */
  public static final Color TEXT_HIGHLIGHT_COLOR = new Color(SystemColor.textHighlight.getRed(),
                                                             SystemColor.textHighlight.getGreen(),
                                                             SystemColor.textHighlight.getBlue());
  public static final Color TEXT_HIGHLIGHT_TEXT_COLOR =
    new Color(SystemColor.textHighlightText.getRed(), SystemColor.textHighlightText.getGreen(),
              SystemColor.textHighlightText.getBlue());

  public static final float NODE_ROUNDING = 8.0f;
  /**
   * Alpha 15 of 255 is about 6% opaque black.
   */
  public static final Color DROP_SHADOW_COLOR = new Color(0, 0, 0, 15);
  public static final float BASE_DROP_SHADOW_HORZ = 4.0f;
  public static final float BASE_DROP_SHADOW_VERT = 4.0f;
  public static final float ALTERNATE_DROP_SHADOW_HORZ = 3.0f;
  public static final float ALTERNATE_DROP_SHADOW_VERT = 5.0f;

  private static Line2D.Float m_line = new Line2D.Float();
  private static Line2D.Float m_specialLine = new Line2D.Float();
  private static Point2D.Float m_intersection = new Point2D.Float();

  /**
   * Styles 0, 1 and 2 map to solid, dashed and dash-dot. Any other style falls back to solid after
   * the assertion.
   */
  public static BasicStroke getStrokeFromLineStyle(int lineStyle, DrawingContext dc) {
    dc.getPrinterJob();

    if (dc.getType() == 2) {
      // Printing uses its own, longer dash patterns
      switch (lineStyle) {
        case 0:
          return PRINT_STROKE_SOLID;

        case 1:
          return PRINT_STROKE_DASH;

        case 2:
          return PRINT_STROKE_SECOND_DASH; 
         
        default:
          // do nothing
      }
    } else {
      // Screen drawing styles
      switch (lineStyle) {
        case 0:
          return STROKE_SOLID;

        case 1:
          return STROKE_DASH;

        case 2:
          return STROKE_SECOND_DASH; 
          
        default:
          // do nothing
      }
    }

    // Only reached for an invalid line style
    assert false : "Picked an invalid line style";
    return STROKE_SOLID;
  }

  /**
   * Constrains ptSnap to the nearest of the candidate points derived from ptA and ptB:
   * points aligned horizontally or vertically with them, or on their diagonals.
   * If ptB is null, ptSnap is used in its place; otherwise if ptA is null, ptSnap is
   * used in its place.
   */
  public static Point2D.Float constrainWarpPoint(Point2D.Float ptA, Point2D.Float ptSnap, Point2D.Float ptB) {
    // Room for the candidate points of both orderings
    Point2D.Float[] possiblePoints = new Point2D.Float[12];
    int nPossiblePoints = 0;
    float distanceToNearest;
    int indexOfNearest;

    // If one point is null, ptSnap stands in for it
    if (ptB == null) {
      // Only one of ptA and ptB is replaced, so they must not both be null.
      ptB = ptSnap;
    } else if (ptA == null) {
      ptA = ptSnap;
    }

    // Find possible points using A and B, in this order
    nPossiblePoints = getPossiblePoints(possiblePoints, nPossiblePoints, ptA, ptB);
    // Find possible points using B and A, in this order
    nPossiblePoints = getPossiblePoints(possiblePoints, nPossiblePoints, ptB, ptA);

    // Choose the one which is nearest ptSnap
    indexOfNearest = 0;
    // Each getPossiblePoints call adds 2 to 6 points, so the list is never empty. On equal
    // distances the earliest candidate, from the A-then-B pass, wins because the comparison is
    // strict.
    distanceToNearest = Float.MAX_VALUE;
    for (int i = 0; i < nPossiblePoints; i++) {
      float distance = (float) possiblePoints[i].distance(ptSnap);

      if (distance < distanceToNearest) {
        distanceToNearest = distance;
        indexOfNearest = i;
      }
    }

    if (indexOfNearest == 13) {
      indexOfNearest = 12;
    }

    // The result is one of the new candidate points, never ptSnap itself.
    return possiblePoints[indexOfNearest];
  }

  /**
   * Adds candidates on the vertical and on the horizontal through ptA: the point level with ptB,
   * and the two reached from ptB at 45 degrees. Example: A(0,0) and B(10,4) give (0,4), (0,-6),
   * (0,14), (10,0), (6,0) and (14,0). The diagonal pair is skipped when its offset is 0, since
   * both would equal the level point. Returns the new count.
   */
  private static int getPossiblePoints(Point2D.Float[] possible, int count, Point2D.Float ptA,
                                       Point2D.Float ptB) {

    float        nABDistx = (ptB.x - ptA.x);
    float        nABDisty = (ptB.y - ptA.y);

    possible[count++] = new Point2D.Float(ptA.x, ptB.y);
    if (nABDistx != 0) {
      possible[count++] = new Point2D.Float(ptA.x, ptB.y - nABDistx);
      possible[count++] = new Point2D.Float(ptA.x, ptB.y + nABDistx);
    }
    possible[count++] = new Point2D.Float(ptB.x, ptA.y);
    if (nABDisty != 0) {
      possible[count++] = new Point2D.Float(ptB.x - nABDisty, ptA.y);
      possible[count++] = new Point2D.Float(ptB.x + nABDisty, ptA.y);
    }

    return count;
  }

  /**
   * Given an adjacent and opposite side, returns the sine and cosine.
   * Avoids trigonometric functions and utilises the properties of a right
   * angled triangle to simplify calculation
   */
  public static final double[] getSineCosine(float nAdjacent, float nOpposite) {
    // Returns {sine, cosine} for the vector (nAdjacent, nOpposite). Example: adjacent 3 and
    // opposite 4 give hypotenuse 5, so {0.8, 0.6}. A zero vector gives {0, 0}.
    double[] arrRC = new double[2];
    if (nAdjacent == 0) {
      if (nOpposite != 0) {
        // Special case, vertical or horizontal
        arrRC[0] = (nOpposite > 0) ? 1 : ((nOpposite == 0) ? 0 : -1);
      }
    } else {
      if (nOpposite == 0) {
        // Special case, vertical or horizontal
        arrRC[1] = (nAdjacent > 0) ? 1 : ((nAdjacent == 0) ? 0 : -1);
      } else {
        double dHypot = Math.sqrt((nOpposite * nOpposite) + (nAdjacent * nAdjacent));
        arrRC[0] = nOpposite / dHypot;
        arrRC[1] = nAdjacent / dHypot;
      }
    }

    return arrRC;
  }

  /**
    * Rotate then transform the input Point2D, using the angle information
    * in the double array passed.
    * The 'sineCosine' double array must have been setup, using
    * @see getSineCosine.
    */
   public static final void rotateThenTransform(Point2D.Float input, double[] sincos,
                                                float xTrans, float yTrans) {
     // Rotates about the origin by the angle in sincos, then translates. Example: sincos {1, 0}
     // (90 degrees) moves (1, 0) to (0, 1) before the translation.
     float x = (float) ((input.x * sincos[1]) + (input.y * -sincos[0]) + xTrans);
     float y = (float) ((input.x * sincos[0]) + (input.y *  sincos[1]) + yTrans);
     input.setLocation(x, y);
   }

  /**
   * Reverse transform then un rotate the input Point2D, using the angle
   * information in the double array passed.
   * The 'sineCosine' double array must have been setup, using
   * @see getSineCosine.
   */
  public static final void undoTransformThenRotate(Point2D.Float input, double[] sincos,
                                                   float xTrans, float yTrans) {
    // Inverse of rotateThenTransform for the same sincos and offsets, up to float rounding.
    float x = (input.x - xTrans);
    float y = (input.y - yTrans);
    // rotatedX is kept apart because the next line still needs the unrotated x.
    float rotatedX = (float) ((x * sincos[1]) + (y * sincos[0]));
    y = (float) ((-x * sincos[0]) + (y *  sincos[1]));
    input.setLocation(rotatedX, y);
  }

  /**
   * Same construction as the static overload, from parallel coordinate arrays; y must be at least
   * as long as x.
   */
  public GeneralPath createPath(float[] x, float[] y, boolean close, boolean straight_close) {
    GeneralPath path = new GeneralPath();
    path.moveTo(x[0], y[0]);
    float Xn, diffXn;
    for (int counter = 1; counter < x.length; counter++) {
      path.lineTo(x[counter], y[counter]);
    }
    if (straight_close) {
      path.lineTo(x[0], y[0]);
      path.closePath();
    } else if (close) {
      diffXn = (x[2] - x[1]);
      Xn = x[2] - diffXn / 6;
      path.lineTo(Xn, y[1]);
      path.closePath();
    } else {
      diffXn = (x[2] - x[1]);
      Xn = x[2] - diffXn / OPEN_ARROW_MULTIPLE;
      path.lineTo(Xn, y[1]);
      path.closePath();
    }
    return path;
  }
  
  private static final float OPEN_ARROW_MULTIPLE = 1.2f;
  private static final float CLOSED_ARROW_MULTIPLE = 6f;

  /**
   * Needs at least three points unless straight_close, since the arrow ending reads pnt[1] and
   * pnt[2]. Otherwise the last edge goes to a point on pnt[1]'s row, set back from pnt[2] towards
   * pnt[1], and then closes to pnt[0]. Example: pnt[1].x 0 and pnt[2].x 12 give x 10 when close
   * and x 2 when open.
   */
  public static GeneralPath createPath(Point2D.Float[] pnt, boolean close, boolean straight_close) {
    GeneralPath path = new GeneralPath();
    path.moveTo(pnt[0].x, pnt[0].y);
    float Xn, diffXn;
    for (int counter = 1; counter < pnt.length; counter++) {
      path.lineTo(pnt[counter].x, pnt[counter].y);
    }
    if (straight_close) {
      path.lineTo(pnt[0].x, pnt[0].y);
      path.closePath();
    } else if (close) {
      diffXn = (pnt[2].x - pnt[1].x);
      Xn = pnt[2].x - diffXn / CLOSED_ARROW_MULTIPLE;
      path.lineTo(Xn, pnt[1].y);
      path.closePath();
    } else {
      diffXn = (pnt[2].x - pnt[1].x);
      Xn = pnt[2].x - diffXn / OPEN_ARROW_MULTIPLE ;
      path.lineTo(Xn, pnt[1].y);
      path.closePath();
    }
    return path;
  }

  /**
   * Create a rounded rectangle path.
   * 
   * @param rect the desired shape of the rectangle.
   * @param howRounded the desired curve as a value between 0.0 (a regular rectangle) and 1.0 (a fully rounded rectangle)
   * @return the shape of the rectangle.
   * @throws IllegalArgumentException if howRounded parameter out of range.
   */  
  public static GeneralPath createRoundedRectanglePath(Rectangle2D.Float rect, float howRounded) {
  
    if ((howRounded < 0.0) || (howRounded > 1.0)) {
      throw new IllegalArgumentException("Parameter 'howRounded' out of range in createRoundedRectanglePath()");
    }

    GeneralPath p = new GeneralPath();

    // Exactly 0 yields a plain closed rectangle starting at the top-left corner.
    if( howRounded == 0f) {
      p.moveTo(rect.x, rect.y);
      p.lineTo(rect.x+rect.width, rect.y);
      p.lineTo(rect.x+rect.width, rect.y+rect.height);
      p.lineTo(rect.x, rect.y+rect.height);
      p.lineTo(rect.x, rect.y);
      p.closePath();      
    } else {
      // Each corner reaches x1, half of width*howRounded, along each edge. Each control point sits
      // x1*0.5508 from the start of its curve, twice PATH_CUBIC_ARC_FACTOR. Example: width 100 and
      // howRounded 0.2 give x1 10 and x2 4.492. At 1.0 the straight edges vanish and only the four
      // curves remain.
      float x1 = rect.width*howRounded;
      float x2 = x1*PATH_CUBIC_ARC_FACTOR;
      x1/=2f;
      x2 = x1 - x2;
  
      float y1 = rect.height*howRounded;
      float y2 = y1*PATH_CUBIC_ARC_FACTOR;
      y1/=2f;
      y2 = y1 - y2;
  
      p.moveTo(rect.x+x1, rect.y);
  
      p.lineTo(rect.x+rect.width-x1, rect.y);
      p.curveTo(rect.x+rect.width-x2, rect.y, rect.x+rect.width, rect.y+y2, rect.x+rect.width, rect.y+y1);
      p.lineTo(rect.x+rect.width, rect.y+rect.height-y1);
      p.curveTo(rect.x+rect.width, rect.y+rect.height-y2, rect.x+rect.width-x2, rect.y+rect.height, rect.x+rect.width-x1, rect.y+rect.height);
      p.lineTo(rect.x+x1, rect.y+rect.height);
      p.curveTo(rect.x+x2, rect.y+rect.height, rect.x, rect.y+rect.height-y2, rect.x, rect.y+rect.height-y1);
      p.lineTo(rect.x, rect.y+y1);
      p.curveTo(rect.x, rect.y+y2, rect.x+x2, rect.y, rect.x+x1, rect.y);
      p.closePath();
    }
  
    return p;
  }

  /**
   * Rounds a positive dim to the nearest multiple of snapTo, with halves going up. Example: snapTo
   * 5 gives 5 for 7 and 10 for 7.5.
   */
  public static float roundTo(float dim, float snapTo) {
    return ((dim % snapTo) < (snapTo / 2)) ? (snapTo * (float) Math.floor(dim / snapTo)) :
                                             (snapTo * (float) Math.ceil(dim / snapTo));
  }

  public static final float PATH_CUBIC_ARC_FACTOR = 0.2754f;

  /**
   * Return true if the extentA matches extentB, to within a given tollerance.
   */
  public static boolean equalsInTollerance(Rectangle2D.Float rectExtent, Rectangle2D.Float m_rectExtent) {
    // Each field must differ by strictly less than 0.001.
    float tollerance = 0.001f;
    if (withinTolerance(rectExtent.x, m_rectExtent.x, tollerance) &&
        withinTolerance(rectExtent.y, m_rectExtent.y, tollerance) &&
        withinTolerance(rectExtent.width, m_rectExtent.width, tollerance) &&
        withinTolerance(rectExtent.height, m_rectExtent.height, tollerance)) {
      return true;
    }
    return false;
  }

  public static boolean equalsByValue(Point2D.Float p1, Point2D.Float p2) {
    // Exact float comparison: NaN never matches, while 0.0 and -0.0 do.
    return ((p1.x == p2.x) && (p1.y == p2.y));
  }

  public static boolean equalsByValue(Rectangle2D.Float r1, Rectangle2D.Float r2) {
    return ((r1.x == r2.x) &&      (r1.y == r2.y) &&
                   (r1.width == r2.width) && (r1.height == r2.height));
  }
  
  public static boolean equalsByValue(Line2D line1, Line2D line2) {
    return ((line1.getX1() == line2.getX1()) &&      
            (line1.getY1() == line2.getY1()) &&
            (line1.getX2() == line2.getX2()) && 
            (line1.getY2() == line2.getY2()));
  }
  
  public static boolean equalsByValue(MRDimension d1, MRDimension d2) {
    return ((d1.width == d2.width) && 
            (d1.height == d2.height));
  }

  public static boolean equalsByValue(MRInsets p1, MRInsets p2) {
    return ((p1.top == p2.top) && (p1.left == p2.left) &&
            (p1.bottom == p2.bottom)   && (p1.right == p2.right));
  }
  
  public static boolean equalsByValue(Polyline line1, Polyline line2) {
    if (line1.getPointCount() != line2.getPointCount()) {
      return false;
    }
    // Same points in the same order; a reversed polyline is not equal.
    for (int i = 0; i < line1.getPointCount(); i++){
      Point2D.Float thisPoint = line1.getPointAt(i);
      Point2D.Float point = line2.getPointAt(i);
      if(!equalsByValue(point,thisPoint)) {
        return false;
      }
    }
    return true;
  }
  
  public static boolean withinTolerance(float a, float b, float tolerance) {
    // Both bounds are exclusive, so a difference of exactly tolerance fails, and a tolerance of 0
    // never matches.
    return ((b > (a - tolerance)) && (b < (a + tolerance)));
  }
  
  public static float distanceSq(float x1, float y1, float x2, float y2) {
    float dx = x1 - x2;
    float dy = y1 - y2;
    return (dx * dx) + (dy * dy);
  }

  public static Point2D.Float getMidPoint(Rectangle2D.Float shapeExt) {
    return new Point2D.Float((shapeExt.x + shapeExt.width / 2), (shapeExt.y + shapeExt.height / 2));
  }
  
  public static void translate(Point2D.Float point, float x, float y) {
    point.setLocation(point.x+x, point.y+y);
  }

  /**
   * Pushes every edge out by h or v, so each size grows by twice that. Example: (10,10,20,20)
   * grown by 2 and 3 becomes (8,7,24,26). Negative values shrink the rectangle.
   */
  public static void grow(Rectangle2D.Float rectangle, float h, float v) {
    rectangle.x -= h;
    rectangle.y -= v;
    rectangle.width += (h * 2);
    rectangle.height += (v * 2);
  }

  public static void grow(Rectangle2D.Float rectangle, MRDimension size) {
    grow(rectangle, size.width, size.height);
  }
  
  public static boolean fullyContains(Shape outerShape, Shape innerShape) {
    
    // Both shapes must report Rectangle2D.Float bounds, or these casts throw ClassCastException.
    Rectangle2D.Float outerBounds = (Rectangle2D.Float) outerShape.getBounds2D();
    Rectangle2D.Float innerBounds = (Rectangle2D.Float) innerShape.getBounds2D();
    // Cheap rejection on the bounds before walking the outline.
    if(!outerBounds.contains(innerBounds)){
      return false;
    }
    outerShape.getPathIterator(new AffineTransform(), 10);
    // Flatness 10 lets curves be replaced by chords up to 10 units off. Only segment end points
    // are tested against outerShape, never points between them.
    PathIterator innerIterator = innerShape.getPathIterator(new AffineTransform(), 10);
    double[] coords = new double[6];
    int seg;
    double lastMoveToPointX = 0;
    double lastMoveToPointY = 0;
    double currentX = 0;
    double currentY = 0;
    
    while (innerIterator.isDone() == false) {
      seg = innerIterator.currentSegment(coords);
      if (seg == PathIterator.SEG_MOVETO) {
        if (!outerShape.contains(coords[0], coords[1])) {
          return false;
        }
        currentX = lastMoveToPointX = coords[0];
        currentY = lastMoveToPointY = coords[1];
      } else if (seg == PathIterator.SEG_LINETO) {
        if (outerShape.contains(currentX, currentY) == false ||
            outerShape.contains(coords[0], coords[1]) == false) {
          return false;
        } else {
          currentX = coords[0];
          currentY = coords[1];
        }
      } else if (seg == PathIterator.SEG_CLOSE) {
        if (outerShape.contains(currentX, currentY) == false ||
            outerShape.contains(lastMoveToPointX, lastMoveToPointY) == false) {
          return false;
        } else {
          currentX = coords[0];
          currentY = coords[1];
        }
      }
      innerIterator.next();
    }
    return true;
  }
  
  /**
   * Clips innerShape's outline to outerShape, following outerShape's edges through each gap where
   * the outline leaves it. Both shapes are flattened with flatness 1. Whenever the result can't be
   * built, this returns innerShape's bounds cut down to outerShape's bounds, as a rectangle.
   */
  public static Shape getIntersectShape(Shape outerShape, Shape innerShape) {
    outerShape.getPathIterator(new AffineTransform(), 1);
    PathIterator innerIterator = innerShape.getPathIterator(new AffineTransform(), 1);
    // Both shapes must report Rectangle2D.Float bounds, or these casts throw ClassCastException.
    Rectangle2D.Float outerBounds = (Rectangle2D.Float) outerShape.getBounds2D();
    Rectangle2D.Float innerBounds = (Rectangle2D.Float) innerShape.getBounds2D();
    int seg;
    GeneralPath newShape = new GeneralPath();

    float[] innerShapeCoords = new float[6];
    float currentX = 0;
    float currentY = 0;
    float lastIntersectX = 0;
    float lastIntersectY = 0;
    float startX = 0;
    float startY = 0;
    
    /*
        Copy over all geometry from innerShape inside outerShape, exclude the rest.
    */
    seg = innerIterator.currentSegment(innerShapeCoords); 
    boolean startedOutside = false;
    if (seg == PathIterator.SEG_MOVETO) {
    
      boolean currentlyInside;

      // First point is inside outerShape: start the new path there
      if (outerShape.contains(innerShapeCoords[0], innerShapeCoords[1])) {
        currentlyInside = true;
        newShape.moveTo(innerShapeCoords[0], innerShapeCoords[1]);
        startX = innerShapeCoords[0];
        startY = innerShapeCoords[1];
        
      }
      // First point is outside outerShape: the path starts at the first entry point
      else {
        currentlyInside = false;
        startedOutside = true;
      }
      boolean startedInside = currentlyInside;
  
      currentX = innerShapeCoords[0];    // Remember previous pt
      currentY = innerShapeCoords[1];
      innerIterator.next();

      while (innerIterator.isDone() == false) {
      
        seg = innerIterator.currentSegment(innerShapeCoords); 
        // A flattened path has no curve segments, so only lines and closes need handling here.
        if (seg == PathIterator.SEG_LINETO) {
 
          // Destination point is inside outerShape
          if (outerShape.contains(innerShapeCoords[0], innerShapeCoords[1])) {
            if (currentlyInside) {
              // If we were already inside, just add line.
              newShape.lineTo(innerShapeCoords[0], innerShapeCoords[1]);
            }
            // Dest is inside, current is outside, we have entered outerShape - therefore add transitionpoint from outside->in
            else {
              Point2D.Float intersectPoint = intersect(outerShape, new Point2D.Float(currentX, currentY),
                                                                   new Point2D.Float(innerShapeCoords[0], innerShapeCoords[1]), false);
              // First entry of a path that started outside: begin the new path here
              if (startedOutside) {
                newShape.moveTo(intersectPoint.x, intersectPoint.y);
                startX = intersectPoint.x;
                startY = intersectPoint.y;
                startedOutside = false;
              } else if (!fillInGapFromShape(
                outerShape, newShape, 
                new Point2D.Float(lastIntersectX, lastIntersectY), intersectPoint)) {
                
                // The gap could not be followed along outerShape, just return the intersected bounds
                intersect(innerBounds, outerBounds);
                return innerBounds;
              }
              // After the gap along outerShape's edges, the path continues straight to the inside
              // vertex.
              newShape.lineTo(innerShapeCoords[0], innerShapeCoords[1]); 
              lastIntersectX = intersectPoint.x;
              lastIntersectY = intersectPoint.y;
            }
            currentlyInside = true;
          }
          // Destination point is outside outerShape
          else {

            if (currentlyInside) {
              // Leaving outerShape: add the exit point
              Point2D.Float intersectPoint = intersect(outerShape, new Point2D.Float(currentX, currentY),
                                                                   new Point2D.Float(innerShapeCoords[0], innerShapeCoords[1]), false);

              // Add transition point from inside->out
              newShape.lineTo(intersectPoint.x, intersectPoint.y);
              lastIntersectX = intersectPoint.x;
              lastIntersectY = intersectPoint.y;
            }
            currentlyInside = false;
          }
        }
        // Closing from outside: follow outerShape's edge back to the start point
        else if (seg == PathIterator.SEG_CLOSE) {
          if (!currentlyInside) {
            // A path that started inside comes back in on its closing edge, so the gap ends where
            // that edge enters outerShape.
            Point2D.Float closeEntry = !startedInside ? new Point2D.Float(startX, startY)
              : intersect(outerShape, new Point2D.Float(currentX, currentY), new Point2D.Float(startX, startY), false);
            if (!fillInGapFromShape(
                outerShape, newShape, 
                new Point2D.Float(lastIntersectX, lastIntersectY), closeEntry)) {
              
              // The gap could not be followed along outerShape, just return the intersected bounds
              intersect(innerBounds, outerBounds);
              return innerBounds;
            } 
            if (startedInside) {
              newShape.lineTo(closeEntry.x, closeEntry.y);
            }
          }
          newShape.closePath();
        }
        
        currentX = innerShapeCoords[0];     // Set previous pt
        currentY = innerShapeCoords[1];
        innerIterator.next();

      }
      return newShape;
    }
    // Path does not start with a move, fall back to the intersection of the bounds
    intersect(innerBounds, outerBounds);
    return innerBounds;
  }

  /*
    Appends to newShape the vertices of shape's outline that lie between the two intersect points.
    Returns false if either point is not found on an axis-aligned edge of the outline.
  */
  private static boolean fillInGapFromShape(
    Shape shape, GeneralPath newShape, 
    Point2D.Float firstIntersectPoint, Point2D.Float secondIntersectPoint
    ) {
    
    // Points are matched only by exact equality on horizontal or vertical outline edges. A
    // crossing on a diagonal edge is never found, and the result is then false. With
    // secondIntersectPoint null, the result is always false.
    boolean foundFirstIntersect = false;
    boolean foundSecondIntersect = false;
    boolean reverseFormation = false;

    float currentX = 0;
    float currentY = 0;
    int seg;
    float[] shapeCoords = new float[6]; 

    // Collects the end vertex of each edge from the one holding the first point up to the one
    // holding the second, in outline order.
    ArrayList points = new ArrayList();
        
    // Walk the outline twice so a gap crossing the path's start is still collected
    for (int i = 0; i < 2; i++ ) {
    
      // Same flatness as intersect(), so both walk the same edges.
      PathIterator shapeIT = shape.getPathIterator(new AffineTransform(), 1);
      while (shapeIT.isDone() == false) {
        seg = shapeIT.currentSegment(shapeCoords); 

        if (seg == PathIterator.SEG_MOVETO) {
          currentX = shapeCoords[0];    // Remember previous pt
          currentY = shapeCoords[1];
        } else if (seg == PathIterator.SEG_LINETO) {
        
          boolean intersectsFirst = intersectsPointNonDiagonal(currentX, currentY, shapeCoords[0], shapeCoords[1], firstIntersectPoint.x,firstIntersectPoint.y);
          boolean intersectsSecond = false;
          
          if (secondIntersectPoint != null) {
            intersectsSecond = intersectsPointNonDiagonal(currentX, currentY, shapeCoords[0], shapeCoords[1], secondIntersectPoint.x, secondIntersectPoint.y);
          }
          
          if (intersectsFirst) {
          
            foundFirstIntersect = true;
            
            // Both points lie on this edge
            if (intersectsSecond) {
            
              foundSecondIntersect = true;
          
            } else {
            
              // If we havent passed over the second one yet, add the point
              if (!foundSecondIntersect) {
                points.add(new Point2D.Float(shapeCoords[0],shapeCoords[1]));
              }
              
            }
            
          } else if (intersectsSecond) {

            // We have found second before first, set reverseFormation to true
            if (!foundFirstIntersect) {
              // Walking from the second point towards the first collects the vertices in the
              // opposite order to the gap, hence the reversed replay below.
              reverseFormation = true;
              points.add(new Point2D.Float(shapeCoords[0],shapeCoords[1]));
            }
            
            foundSecondIntersect = true;
            
          } else {
          
            // Edges lying between the two points add their end vertex only while exactly one of
            // the points has been met.
            if (foundFirstIntersect ^ foundSecondIntersect) {
              points.add(new Point2D.Float(shapeCoords[0],shapeCoords[1]));
            }
            
          }
          
          currentX = shapeCoords[0];
          currentY = shapeCoords[1];
        }
        shapeIT.next();
      }
    }
    
    if (foundFirstIntersect && foundSecondIntersect) {
    
      Point2D.Float point = new Point2D.Float();
      
      // The second point was met first, so add the collected points in reverse
      if (reverseFormation) {
        for (int i = points.size() - 1; i >= 0; i--) {
          point = (Point2D.Float)points.get(i);
          newShape.lineTo(point.x, point.y);
        }
      } 
      else {
        for (int i = 0; i < points.size(); i++) {
          point = (Point2D.Float)points.get(i);
          newShape.lineTo(point.x, point.y);
        }
      }
      return true;
    }
    
    return false;
  }
  
  /**
   * Returns the crossing of segment ptSrc-ptDst with the shape's outline that lies nearest ptDst.
   * It returns null for an empty path or when there is no crossing. With allowExtension, crossings
   * on the extension of ptSrc-ptDst also count, as long as they fall within the outline edge
   * itself; parametrics[0] is the position along that edge.
   */
  public static Point2D.Float intersect(Shape shape, Point2D.Float ptSrc, Point2D.Float ptDst, boolean allowExtension) {
    Line2D.Float line = new Line2D.Float();
    Point2D.Float intersection = new Point2D.Float();
    Point2D.Float bestIntersection = null;
    float[] pt = new float[2];
    float bestDistance = Float.MAX_VALUE;
    float[] parametrics = new float[2];
    
    // A flattening iterator with flatness 1 yields only SEG_MOVETO, SEG_LINETO and SEG_CLOSE, so
    // two floats per segment are enough for pt.
    PathIterator pIt = shape.getPathIterator(null, 1.0f);
    
    if (pIt.isDone()) {
      return null;
    }

    pIt.currentSegment(pt);
    line.x2 = pt[0];
    line.y2 = pt[1];
    Point2D.Float firstPoint = new Point2D.Float(pt[0], pt[1]);
        
    while (pIt.isDone() == false) {
      line.x1 = line.x2;
      line.y1 = line.y2;
      pIt.next();
      if (pIt.isDone()) {
        break;
      }
      
      int type = pIt.currentSegment(pt);
      line.x2 = pt[0];
      line.y2 = pt[1];
      
      // A move starts a new subpath, and no edge runs from the previous point to it.
      if (type == PathIterator.SEG_MOVETO) {
        firstPoint.x = line.x2;
        firstPoint.y = line.y2;
        continue;
      } else if (type == PathIterator.SEG_CLOSE) {
        // SEG_CLOSE carries no coordinates. The closing edge runs back to the start of the current
        // subpath, which then becomes line.x1 for any following segment.
        line.x2 = firstPoint.x;
        line.y2 = firstPoint.y;
      }
      
      int result = lineIntersection(line, intersection, parametrics, ptSrc.x, ptSrc.y, ptDst.x, ptDst.y);
      
      if (result == SEGMENTS_INTERSECT) {
        float t_dist = (float) ptDst.distance(intersection);
        if (t_dist < bestDistance) {
          bestIntersection = new Point2D.Float(intersection.x, intersection.y);
          bestDistance = t_dist;
        }
      } else if (allowExtension && (result == LINES_INTERSECT) && (parametrics[0] >= 0.0) && (parametrics[0] <= 1.0)) {
        float t_dist = (float) ptDst.distance(intersection);
        if (t_dist < bestDistance) {
          bestIntersection = new Point2D.Float(intersection.x, intersection.y);
          bestDistance = t_dist;
        }
      }
    }
    return bestIntersection;
  }
  
  /**
   * Stores the overlap in rectangle. Example: (0,0,10,10) with (5,5,10,10) becomes (5,5,5,5). No
   * overlap, or edges that only touch, collapses it to (0,0,0,0).
   */
  public static void intersect(Rectangle2D.Float rectangle, float x, float y, float width, float height) {
    float temp = rectangle.x;
    rectangle.x = Math.max(temp, x);
    // right1 uses the old x saved in temp, because rectangle.x has already moved.
    float right1 = temp + rectangle.width;
    float right2 = x + width;
    rectangle.width = Math.min(right1, right2) - rectangle.x;

    temp = rectangle.y;
    rectangle.y = Math.max(temp, y);
    float bottom1 = temp + rectangle.height;
    float bottom2 = y + height;
    rectangle.height = Math.min(bottom1, bottom2) - rectangle.y;

    if ((rectangle.width <= 0) || (rectangle.height <= 0)) {
      rectangle.height = 0;
      rectangle.width = 0;
      rectangle.y = 0;
      rectangle.x = 0;
    }
  }

  public static void intersect(Rectangle2D.Float rectangle, Rectangle2D.Float r) {
    intersect(rectangle, r.x, r.y, r.width, r.height);
  }

  /**
   * Moves each edge inward by its own amount; large insets can make the size negative. Example:
   * (0,0,100,50) inset by top 5, left 10, bottom 5 and right 10 gives (10,5,80,40).
   */
  public static void inset(Rectangle2D.Float rectangle, float top, float left, float bottom, float right) {
    rectangle.x += left;
    rectangle.y += top;
    rectangle.width = rectangle.width - left - right;
    rectangle.height = rectangle.height - bottom - top;
  }
  
  public static void inset(Rectangle2D.Float rectangle, MRInsets insets) {
    inset(rectangle, insets.top, insets.left, insets.bottom, insets.right);
  }
  
  /**
   * Expands the rectangle outwards so that all of its edges lie on whole numbers.
  */
  public static void floorAndCeilEdges(Rectangle2D.Float rectangle) {
    
    // Round up the right and bottom
    float right = (float)Math.ceil(rectangle.x+rectangle.width);
    float bottom = (float)Math.ceil(rectangle.y+rectangle.height);

    // right and bottom must be taken before x and y are floored, since they read the old values.
    // Example: (1.5, 2.2, 3, 3) becomes (1, 2, 4, 4).
    rectangle.x = (float)Math.floor(rectangle.x);
    rectangle.y = (float)Math.floor(rectangle.y);

    rectangle.width = right-rectangle.x;
    rectangle.height = bottom-rectangle.y;
  }

  // ===========================================================================
  // Routines to do with intersections
  // ===========================================================================

  public static final int NO_INTERSECTION       = 0;
  public static final int SEGMENTS_INTERSECT    = 1;
  public static final int LINES_INTERSECT       = 2;

  /*
    Intersects line RS (the given line) with line IJ.
    Returns NO_INTERSECTION for parallel lines, SEGMENTS_INTERSECT when both segments meet,
    LINES_INTERSECT when only their extensions meet.
    parametricPositions elements are:
      0 = position of the intersection along RS
      1 = position of the intersection along IJ
  */
  public static int lineIntersection(
    Line2D.Float line, Point2D.Float intersectionPoint, float [] parametricPositions,
    float Ix, float Iy, float Jx, float Jy) {
    return lineIntersection(line, intersectionPoint, parametricPositions, line.x1, line.y1, line.x2, line.y2, Ix, Iy, Jx, Jy);
  }
  
  public static int lineIntersection(
    Line2D.Float line, Point2D.Float intersectionPoint, float [] parametricPositions,
        Line2D.Float IJ) {
    return lineIntersection(line, intersectionPoint, parametricPositions, line.x1, line.y1, line.x2, line.y2, IJ.x1, IJ.y1, IJ.x2, IJ.y2);
  }
  
  /**
   * Solves R + alpha*(S - R) = I + beta*(J - I) with cross products. Example: R(0,0), S(2,0),
   * I(1,-1), J(1,1) give denom -4, point (1,0), alpha 0.5 and beta 0.5, so the result is
   * SEGMENTS_INTERSECT.
   */
  public static int lineIntersection(
    Line2D.Float line, Point2D.Float intersectionPoint, float [] parametricPositions,
        float Rx, float Ry, float Sx, float Sy, float Ix, float Iy, float Jx, float Jy) {
    float c = Sx - Rx;
    float d = Sy - Ry;
    float g = Jx - Ix;
    float h = Jy - Iy;
    final float gd = g * d;
    final float ch = c * h;
    // Equal cross terms mean parallel or collinear lines. They also mean a zero-length RS or IJ,
    // where both products are 0. In that case neither intersectionPoint nor parametricPositions is
    // written, so callers keep whatever values they held before.
    if (gd == ch) {
      return(NO_INTERSECTION);
    }
    final float denom = gd - ch;
    
    float i = ((c) * g * (Iy - Ry) - (ch) * Ix + (gd) * Rx) / denom;
    float j = ((d) * h * (Rx - Ix) - (ch) * Ry + (gd) * Iy) / denom;
    // The point is written for LINES_INTERSECT as well, even when it lies off both segments.
    if (intersectionPoint != null) {
      intersectionPoint.setLocation(i, j);
    }
    
    // param - position along the line
    float alpha = (c != 0) ? (i - Rx) / c : (j - Ry) / d;
    float beta = (g != 0) ? (i - Ix) / g : (j - Iy) / h;
    
    // position intersection in local coordinate system.
    if (parametricPositions != null) {
      parametricPositions[0] = alpha;
      parametricPositions[1] = beta;
    }
      
    // Endpoints count as on the segment, so lines that only touch at an end still give
    // SEGMENTS_INTERSECT.
    if ((alpha >= 0) && (alpha <= 1) && (beta >= 0) && (beta <= 1)) {
      return(SEGMENTS_INTERSECT);
    } else {
      return(LINES_INTERSECT);
    }
  }

  /*
    Returns the point on the (extended) line that shares the x coordinate (vert true)
    or the y coordinate (vert false) of pointOnStraightLine.
    A zero-length line returns its single point.
  */
  public static Point2D.Float getIntersectionToStraightLineGivenPoint(
        boolean vert, Point2D.Float pointOnStraightLine, Line2D.Float line) {
  
    float Ix = line.x1;
    float Iy = line.y1;
    float Jx = line.x2;
    float Jy = line.y2;

    // Not a line, just use the one point that we have
    if (Ix == Jx && Iy == Jy) {
      return new Point2D.Float(Ix, Iy);
    }
    
    float Rx = pointOnStraightLine.x;
    float Ry = pointOnStraightLine.y;
    
    float g = Jx - Ix;
    float h = Jy - Iy;
    
    float Sx, Sy;    
    // Example: line (0,0)-(10,5) with vert true and a point at x 4 gives (4, 2).
    if (vert) {
      Sx = Rx;
      float x = Jx - Sx;
      float y = x * (h / g);
      Sy = Jy - y;
    } else {
      Sy = Ry;
      float y = Jy - Sy;
      float x = y * (g / h);
      Sx = Jx - x;
    }

    return new Point2D.Float(Sx, Sy);
  }

  /**
   * See {@link MRGeomUtils#isStraight(boolean, Point2D.Float, Point2D.Float, float)}
  */
  public static boolean isStraight(boolean vert, Point2D.Float pointA, Point2D.Float pointB) {
    return isStraight(vert, pointA, pointB, 0.01f);
  }

  /**
   * Check if two points are aligned to within straightness, because
   * they share the same x or y, depending on the vert boolean
   *
   * eg. If vert is true, this will check if ptA.x is between <ptB.x - straightness, ptB.x + straightness>
  */
  public static boolean isStraight(boolean vert, Point2D.Float pointA, Point2D.Float pointB, float straightness) {
    // Inclusive: a gap equal to straightness still counts.
    if (vert) {
      return (pointA.x >= pointB.x - straightness && pointA.x <= pointB.x + straightness);
    } else {
      return (pointA.y >= pointB.y - straightness && pointA.y <= pointB.y + straightness);
    }
  }

  /**
   * Returns true if segments AB and BC have nearly the same gradient (dx/dy)
  */
  public static boolean segmentsHaveSameGradient(Point2D.Float pointA, Point2D.Float pointB, Point2D.Float pointC) {
    // Calculate the gradient
    float gradA = (pointB.x - pointA.x) / (pointB.y - pointA.y);
    float gradB = (pointC.x - pointB.x) / (pointC.y - pointB.y);

    // A segment with equal y values gives an infinite or NaN gradient. Every comparison with it is
    // false, so the result is then false.
    return gradA > (gradB - 0.1f) && gradA < (gradB + 0.1f);
  }

  /**
   * <p>
   * Returns true if two points are straight up/down or across in terms of x or y axis.
  */
  public static boolean isStraight(Point2D.Float pointA, Point2D.Float pointB) {
    return ((pointA.x == pointB.x) || (pointA.y == pointB.y));
  }

  /**
   * Returns true if line segment intersects the rectangle
   *
   * @param x1, y1 [in]
   *    Start of line segment
   * @param x2, y2 [in]
   *    End of line segment
   * @param x, y, width, height [in]
   *    Rectangle to intersect with
   * @return true if intersects.
   */
  public static boolean intersectsRect(float x1, float y1, float x2, float y2, float x, float y, float width, float height) {
    float ulx = x,
          uly = y,
          lrx = x+width,
          lry = y+height;

    boolean isNear = false;
    float yp, xp;
    
    yp = (ulx - x1) * (y2 - y1) / (x2 - x1) + y1;
    if (yp >= uly && yp <= lry && Math.min(x1, x2) <= ulx && ulx <= Math.max(x1, x2)) {
      isNear = true;
    }
    yp = (lrx - x1) * (y2 - y1) / (x2 - x1) + y1;
    if (yp >= uly && yp <= lry && Math.min(x1, x2) <= lrx && lrx <= Math.max(x1, x2)) {
      isNear = true;
    }
    xp = (uly - y1) * (x2 - x1) / (y2 - y1) + x1;
    if (xp >= ulx && xp <= lrx && Math.min(y1, y2) <= uly && uly <= Math.max(y1, y2)) {
      isNear = true;
    }
    xp = (lry - y1) * (x2 - x1) / (y2 - y1) + x1;
    if (xp >= ulx && xp <= lrx && Math.min(y1, y2) <= lry && lry <= Math.max(y1, y2)) {
      isNear = true;
    }
    
    return isNear;
  }
  
  /**
   * Returns true if line segment intersects exactly with a point
   *
   * @param x1, y1, x2, y2 [in]
   *    Start and end of line segment
   * @param x, y [in]
   *    Point position to compare with
   *    
   * @return true if intersects, diagonal segments never match
   */
  public static boolean intersectsPointNonDiagonal(float x1, float y1, float x2, float y2, float x, float y) {
    // Exact equality only. A zero-length segment matches just its own point, through the first
    // branch.
    if (x1 == x2) {
      float minY = Math.min(y1, y2); 
      float maxY = Math.max(y1, y2);     
      return (x == x1) && (y >= minY) && (y <= maxY);
    } else if (y1 == y2) {
      float minX = Math.min(x1, x2); 
      float maxX = Math.max(x1, x2);     
      return (y == y1) && (x >= minX) && (x <= maxX);
    }
    return false;
  }
  
  // -----------------------------------------------------------------------
  //
  // Routines for copying geometry objects.
  //
  // -----------------------------------------------------------------------

  public static Point2D.Float copy(Point2D.Float source, Point2D.Float destination) {
    // Returns destination so the call can be chained.
    destination.setLocation(source);
    return destination;
  }
  
  public static Rectangle2D.Float copy(Rectangle2D.Float source, Rectangle2D.Float destination) {
    destination.x = source.x; 
    destination.y = source.y; 
    destination.width = source.width; 
    destination.height = source.height;
    return destination;
  }

  public static void copyInto(Line2D.Float source, Line2D.Float destination) {
    destination.x1 = source.x1;
    destination.y1 = source.y1;
    destination.x2 = source.x2;
    destination.y2 = source.y2;
  }

  /**
   * Gets the center point of a given rectangle, using getX etc because the rect is a shape
  */
  public static Point2D.Float centerPointOfRectangle(Rectangle2D.Float rect) {
    // Same result as getMidPoint, computed in double and then narrowed.
    double x = rect.getX() + rect.getWidth() / 2;
    double y = rect.getY() + rect.getHeight() / 2;
    return new Point2D.Float((float) x, (float) y);
  }
  
    /**
   * <p>Get the largest thumbnail rect we can fit into the thumbnail holder
   * window while keeping the same ratio as the diagram.rect. This
   * is used to make an appropriately sized image.
   */
  public static MRDimension getThumbnailWindowSize(float width, float height, Rectangle2D diagramRect) {
  
    // Scales the diagram to fit inside width by height while keeping its ratio. Example: holder
    // 200x100 and diagram 400x100 give 200x50.
    float holderRatio = width / height;
    float newWidth, newHeight;

    float windowRatio = (float) (diagramRect.getWidth() / diagramRect.getHeight());
    if (windowRatio > holderRatio) { //subtract from the vertical
      newWidth = width;
      newHeight = (float)diagramRect.getHeight() * (width / (float)diagramRect.getWidth());
    }
    else if(windowRatio < holderRatio) { //subtract from the horizontal
      newWidth = (float)diagramRect.getWidth() * (height / (float)diagramRect.getHeight());
      newHeight = height;
    }
    else { //use the holder rect
      newWidth = width;
      newHeight = height;
    }
    return new MRDimension(newWidth, newHeight);
  }
  
  public static final int mATTACH_AT_BOTTOM = 1;
  public static final int mATTACH_AT_TOP    = 3;
  public static final int mATTACH_AT_SIDE   = 4;
  
  public static final int mATTACH_AT_LEFT   = 2;
  public static final int mATTACH_AT_RIGHT  = 0;
  
  public static final int mBOTTOM_RIGHT = 0;
  public static final int mBOTTOM_LEFT  = 1;
  public static final int mTOP_LEFT     = 2;
  public static final int mTOP_RIGHT    = 3;

  /**
   * This method will find the rectangle side at which the "pointA" point would attach to it.  It does so 
   * by testing which side of the rectangle (grown by one pixel) the line "pointA" to "pointB" crosses.
   * 
   * <pre>
   * We return:
   *  - mATTACH_AT_TOP    = 3 if the top side is crossed;
   *  - mATTACH_AT_BOTTOM = 1 if the bottom side is crossed;
   *  - otherwise, when distinguishBetweenSides is set:
   *    mATTACH_AT_LEFT = 2 if the left side is crossed, else mATTACH_AT_RIGHT = 0;
   *  - otherwise mATTACH_AT_SIDE = 4.
   * 
   * +---------------+
   * |               |
   * |       3       |
   * |               |
   * | 2           0 |
   * |               |
   * |               |
   * |       1       |
   * +---------------+
   * </pre>
  */
  public static int getRectAccessPoint(Rectangle2D.Float rectExtent, Point2D.Float pointA, 
                                       Point2D.Float pointB, boolean distinguishBetweenSides) {
    
    Line2D.Float pointLine = new Line2D.Float(pointA.x, pointA.y, pointB.x, pointB.y);
    
    // Leave a standard 1 pixel spacing around the border of the element.
    // Make sure the floats are rounded correctly
    
    double flooredX = Math.floor(rectExtent.x) - 1.0;
    double flooredY = Math.floor(rectExtent.y) - 1.0;
    double ceilXAndWidth = Math.ceil(rectExtent.x + rectExtent.width) + 1.0; 
    double ceilYAndHeight = Math.ceil(rectExtent.y + rectExtent.height) + 1.0;
    
    // Top is tested before bottom, so a line crossing both reports the top. Example: bounds (10.4,
    // 5, 20, 10) are tested as x 9..32 and y 4..16.
    if (pointLine.intersectsLine(flooredX, flooredY, ceilXAndWidth, flooredY)) {
      return mATTACH_AT_TOP;
    } else if (pointLine.intersectsLine(flooredX, ceilYAndHeight, ceilXAndWidth, ceilYAndHeight)) {
      return mATTACH_AT_BOTTOM;
    } 
    
    if (distinguishBetweenSides) {
      if (pointLine.intersectsLine(flooredX, flooredY, flooredX, ceilYAndHeight)) {
        return mATTACH_AT_LEFT;
      } else {
        // Will default to right
        return mATTACH_AT_RIGHT;
      }
    }
    
    // A line that crosses no side also ends here, or at mATTACH_AT_RIGHT when sides are
    // distinguished.
    return mATTACH_AT_SIDE;
  }
  
  public static Color getContrastColor(Color oldColor) {
    int newRed, newGreen, newBlue;

    int oldRed = oldColor.getRed();
    int oldGreen = oldColor.getGreen();
    int oldBlue = oldColor.getBlue();

    // Shifts each channel by 128 modulo 256. Example: (200, 50, 128) becomes (72, 178, 0). Alpha
    // is dropped, so the result is opaque.
    newRed = (oldRed < 128) ? (128 + oldRed) : (oldRed - 128);
    newGreen = (oldGreen < 128) ? (128 + oldGreen) : (oldGreen - 128);
    newBlue = (oldBlue < 128) ? (128 + oldBlue) : (oldBlue - 128);

    return new Color(newRed, newGreen, newBlue);
  }

  public static final int EDGE_IS_NOT_PIGS_EAR = -1;
  
  /**
   * <p>Get a top-down gradient paint for the shape, from the color to a lighter
   * variant of it.
   */ 
  public static Paint getGradientForShape(Shape shape, Color color) {
    return getGradientForShape(shape, color, true, false);
  }
  
  public static Paint getGradientForShape(Shape shape, Color color, boolean solid) {
    return getGradientForShape(shape, color, true, solid);
  }
  
  public static Paint getGradientForShape(Shape shape, Color color, boolean topDown, boolean solid) {
    if (LAFPrototypeHelper.isEnabled())
      return _getGradientForShape(shape, color, topDown, solid);
  
    Color lighterColor = Color.WHITE;
    
    // Lighten the color: keep the hue, desaturate and add slight brightness
    float hsb_values[] = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), new float[3]);
    // These are the same factors as FILL_VARIATION_DEFAULT's row. Example: saturation 0.5 and
    // brightness 0.9 give 0.15 and 1.08, and the brightness is clamped to 1.0.
    float val1 = hsb_values[1] * 0.3f; // 30%, desaturate
    float val2 = hsb_values[2] * 1.2f; // 120%, lighten a little bit

    // Clamp to the valid range
    if (val2 > 1.0f) {
      val2 = 1.0f;
    }

    // HSBtoRGB drops the input alpha, so the lighter color is opaque.
    lighterColor = new Color(Color.HSBtoRGB(hsb_values[0], val1, val2), false);

    Rectangle2D outerExtent = shape.getBounds2D();
    
    // Both points share x, so the gradient is vertical. With topDown, the given color sits at the
    // bottom edge and the lighter one at the top.
    return new GradientPaint(new Point2D.Double(outerExtent.getX(), outerExtent.getY() + outerExtent.getHeight()),
                             (topDown) ? color : lighterColor,
                             new Point2D.Double(outerExtent.getX(), outerExtent.getY()),
                             (topDown) ? lighterColor : color,
                             false); // do not cycle colors
  }

  /*
    Gets a gradient paint for the shape, using the fill direction and gradient fill
    variation from LAFPrototypeHelper.
  */
  private static Paint _getGradientForShape(Shape shape, Color color, boolean topDown, boolean solid) {
    int fillDirection = LAFPrototypeHelper.getFillDirection();
    int varIndex = LAFPrototypeHelper.getGradientFillVariation();
    
    if (solid) {
      varIndex = 0;
    }
    Color lighterColor = Color.WHITE;
    
    // A Color is itself a Paint, so a solid fill needs no gradient.
    if (varIndex == 0) {
      // Solid fill
      return color;
    }

    // The last table row is never applied; that index, or any larger one, fades to plain white.
    if (varIndex < FILL_VARIATION_TABLE.length - 1) {
      float[] varSettings = FILL_VARIATION_TABLE[varIndex];

      // Lighten the color: keep the hue, scale saturation and brightness
      float hsb_values[] = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), new float[3]);
      float val1 = Math.min(varSettings[0] * hsb_values[1], 1f);
      float val2 = Math.min(varSettings[1] * hsb_values[2], 1f);

      lighterColor = new Color(Color.HSBtoRGB(hsb_values[0], val1, val2), false);
    }
    
    Rectangle2D outerExtent = shape.getBounds2D();
    Point2D.Double ptStart = new Point2D.Double(outerExtent.getX(), outerExtent.getY());
    Point2D.Double ptFinish = new Point2D.Double(outerExtent.getX(), outerExtent.getY());

    // Direction 0 puts color at the top, 1 at the bottom, 2 at the left and 3 at the right, each
    // fading to lighterColor at the opposite edge.
    if (fillDirection == 0) {
      ptFinish.y += outerExtent.getHeight();
    } else if (fillDirection == 1) {
      ptStart.y += outerExtent.getHeight();
    } else if (fillDirection == 2) {
      ptFinish.x += outerExtent.getWidth();
    } else if (fillDirection == 3) {
      ptStart.x += outerExtent.getWidth();
    } else { // default, same as direction 0
      ptFinish.y += outerExtent.getHeight();
    }

    return new GradientPaint(ptStart, color, ptFinish, lighterColor, false); // do not cycle colors
  }

  private MRGeomUtils() {
    // Prevent instantiation of utility class
  }
}
