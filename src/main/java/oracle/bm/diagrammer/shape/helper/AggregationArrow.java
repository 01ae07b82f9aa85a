package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Point2D;

/**
 * Renders the (arrowed) aggregation indicator at the start (or end) of edges.
 */
public class AggregationArrow extends Glyph
{
  public static final int HEAD = Glyph.s_AGGREGATION;

  /**
   * Same bits as CLOSED | 1. FILLED_HEAD adds FILLED, so the outline is filled with the line
   * colour.
   */
  public static final int OPEN_HEAD = 0x20000001;
  public static final int FILLED_HEAD = 0x30000001;

  /**
   * Builds the outline points of the aggregation diamond followed by an arrow.
   */
  private final static Point2D.Float[] returnPattern(float width,
                                                     float height)
  {
    // Diamond plus two barbs from its far tip, with the path returning to (4w/3, 0) between barbs.
    // Width 3, height 2 gives (0,0), (2,1), (4,0), (7,1), (4,0), (7,-1), (4,0), (2,-1).
    Point2D.Float[] arr = new Point2D.Float[8];
    arr[0] = new Point2D.Float(0.0f,0.0f);
    arr[1] = new Point2D.Float(width*2.0f/3.0f,height/2.0f);
    arr[2] = new Point2D.Float(width*4.0f/3.0f,0.0f);
    arr[3] = new Point2D.Float(width*7.0f/3.0f,height/2.0f);
    arr[4] = new Point2D.Float(width*4.0f/3.0f,0.0f);
    arr[5] = new Point2D.Float(width*7.0f/3.0f,-height/2.0f);
    arr[6] = new Point2D.Float(width*4.0f/3.0f,0.0f);
    arr[7] = new Point2D.Float(width*2.0f/3.0f,-height/2.0f);
    return(arr);
  }

  /**
   * Creates a new aggregation (arrow) indicator of the specified type, height, width and percentage.
   * 
   * @param type
   * @param width
   * @param height
   * @param percentage
   */
  public AggregationArrow(int type,float width, float height, float percentage)
  {
    super(Glyph.s_AGGREGATION_ARROW, returnPattern(width,height), type, width, height, percentage);
  }
}
