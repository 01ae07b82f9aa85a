package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Point2D;

/**
 * Renders an arrow indicator at the start or end of edges.
 */
public class ArrowHead extends Glyph
{
  public static final int HEAD = 1;

  /**
   * No closing bit, so the path stays open and draw() never fills it.
   */
  public static final int OPEN_HEAD = HEAD;
  public static final int CLOSED_HEAD = Glyph.CLOSED | HEAD;
  public static final int FILLED_HEAD = Glyph.FILLED | Glyph.CLOSED | HEAD;

  /**
   * Builds the outline points of the arrow.
   */
  private final static Point2D.Float[] returnPattern(float width,
                                                     float height)
  {
    // Tip at the origin with the barbs one width behind it. Width 8, height 6 gives (-8,3), (0,0),
    // (-8,-3).
    Point2D.Float[] arr = new Point2D.Float[3];
    arr[0] = new Point2D.Float(-width,height/2.0f);
    arr[1] = new Point2D.Float(0.0f,0.0f);
    arr[2] = new Point2D.Float(-width,-height/2.0f);
    return(arr);
  }

  /**
   * Creates new arrow indicator of the specified type, height, width and percentage.
   * 
   * @param type
   * @param width
   * @param height
   * @param percentage
   */
  public ArrowHead(int type,float width, float height, float percentage)
  {
    super(Glyph.s_ARROWHEAD, returnPattern(width,height), type, width, height, percentage);
  }
}
