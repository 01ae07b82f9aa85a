package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Point2D;

/**
 * Renders the aggregation indicator at the start (or end) of edges.
 */
public class Aggregation extends Glyph
{
  public static final int HEAD = Glyph.s_AGGREGATION;

  /**
   * Same bits as STRAIGHT_CLOSED | 1. FILLED_HEAD adds FILLED, so draw() fills it with the line
   * colour instead of white.
   */
  public static final int OPEN_HEAD = 0x40000001;
  public static final int FILLED_HEAD = 0x50000001;

  /**
   * Builds the outline points of the aggregation diamond.
   */
  private final static Point2D.Float[] returnPattern(float width,
                                                     float height)
  {
    Point2D.Float[] arr = new Point2D.Float[4];
    arr[0] = new Point2D.Float(0.0f,0.0f);
    // Diamond with its near tip at the origin, 4/3 of width long. Width 6, height 4 gives (0,0),
    // (4,2), (8,0), (4,-2).
    arr[1] = new Point2D.Float(width*2.0f/3.0f,height/2.0f);
    arr[2] = new Point2D.Float(width*4.0f/3.0f,0.0f);
    arr[3] = new Point2D.Float(width*2.0f/3.0f,-height/2.0f);
    return(arr);
  }

  /**
   * Creates a new aggregation indicator of the specified type, height, width and percentage.
   * 
   * @param type
   * @param width
   * @param height
   * @param percentage
   */
  public Aggregation(int type,float width, float height, float percentage)
  {
    super(Glyph.s_AGGREGATION, returnPattern(width,height), type, width, height, percentage);
  }
}
