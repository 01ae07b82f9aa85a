package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Point2D;

/**
 * Renders the "bar" indicator at the start (or end) of edges.
 */
public class Bar extends Glyph
{
  /**
   * Builds the outline points of the bar.
   */
  private final static Point2D.Float[] returnPattern(float width,
                                                     float height)
  {
    // The bar is 2 * height tall and width wide, starting at x = 0. Width 2, height 3 spans x 0..2
    // and y -3..3.
    Point2D.Float[] arr = new Point2D.Float[4];
    arr[0] = new Point2D.Float(0.0f,-height);
    arr[1] = new Point2D.Float(0.0f,height);
    arr[2] = new Point2D.Float(width,height);
    arr[3] = new Point2D.Float(width,-height);
    return(arr);
  }

  /**
   * Creates new bar indicator of the specified type, height, width and percentage.
   * 
   * @param type
   * @param width
   * @param height
   * @param percentage
   */
  public Bar(int type,float width, float height, float percentage)
  {
    super(Glyph.s_BAR, returnPattern(width,height), type, width, height, percentage);
  }
  
  /**
   * Creates new bar indicator of the specified height, width and percentage.
   * Flags will be set to filled and closed (FILLED | CLOSED).
   * 
   * @param width
   * @param height
   * @param percentage
   */
  public Bar(float width, float height, float percentage)
  {
    // Both bits are set, so draw() fills the bar with the line colour rather than white.
    this (Glyph.FILLED | Glyph.CLOSED, width, height, percentage);
  }
}
