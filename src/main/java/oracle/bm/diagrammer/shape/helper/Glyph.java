package oracle.bm.diagrammer.shape.helper;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRAffineTransform;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * Used by {@link Edge} shape to represent the start/end "ends" of an edge.  These
 * glyphs are rendered by the {@link Edge} shape but they are represented 
 * by subclasses of {@link Glyph}.  The job of the Glyph object is that of 
 * computing the bounding box for the "end"... In addition, the Glyph
 * may "render" to its own end and so any rendering of the glyph will
 * be done by the glyph object itself.
 * <p>
 * If a new glyph is created by adding a subclass to this class, modify
 * {@link Glyph#getGlyph(int[])}.
 */
public abstract class Glyph implements Cloneable, Serializable
{
  /**
   * Style flags sit in bits 28 to 30, clear of the low bits that hold head codes such as
   * ArrowHead.HEAD = 1, so both can be or'ed into one type.
   */
  public static final int FILLED          = 1 << 28;
  public static final int CLOSED          = 1 << 29;
  public static final int STRAIGHT_CLOSED = 1 << 30;

  /**
   * Glyph codes are written to slot 0 by createDescriptor() and read back by getGlyph(), so
   * changing a value breaks stored descriptors.
   */
  public static final int s_AGGREGATION = 1;
  public static final int s_ARROWHEAD = 2;
  public static final int s_BAR = 3;
  public static final int s_CONTAINS = 4;
  public static final int s_AGGREGATION_ARROW = 5;

  /** Height of indicator. */
  protected float m_height = 5.0f;
  /** Width of indicator. */
  protected float m_width = 5.0f;
  /** Percentage along path allocated to this indicator. */
  protected float m_percentage = 50.0f;
  /** Un-transformed copy of shape. */
  protected Shape m_originalShape;
  /** Transformed copy of shape post invocation of {@link Glyph#update(Point2D.Float,Point2D.Float)}. */
  protected Shape m_transformedShape = null;
  /** ID of glyph... must be described in one of the public static final int constants in this class. */
  private int     m_glyphCode;
  /** Additional information regarding shape and look of the shape (flags passed to MRGeomUtils#createPath). */
  private int     m_type;

  /**
   * 
   * @param glyphCode
   * @param arrPoints
   * @param type
   * @param width
   * @param height
   * @param percentage
   */
  public Glyph(int     glyphCode,
               Point2D.Float[] arrPoints, int type, float width,
               float height, float percentage)
  {
    // Only CLOSED and STRAIGHT_CLOSED shape the path. FILLED is read only in draw().
    this (glyphCode, MRGeomUtils.createPath(arrPoints, (type & CLOSED)== CLOSED, (type & STRAIGHT_CLOSED) == STRAIGHT_CLOSED), type,
          width, height, percentage);
  }
  
  /**
   * Constructor used by subclasses to set the various parameters and shape.
   * 
   * @param glyphCode the code indicates what type of glyph it is
   * @param path a general path that defines the outside border of the Glyph
   * @param type tells us how to draw the glyph
   * @param width the width of the glyph
   * @param height the height of the glyph
   * @param percentage the percentage along the path where the glyph resides
   */
  public Glyph(int     glyphCode,
               Shape   path,
               int     type,
               float   width,
               float   height,
               float   percentage)
  {
    m_glyphCode = glyphCode;
    m_type = type;
    m_height = height;
    m_width = width;
    m_percentage = percentage;

    boolean isClosed = (type & CLOSED)          == CLOSED;
    boolean isFilled = (type & FILLED)          == FILLED;
    boolean isStraightClosed = (type & STRAIGHT_CLOSED) == STRAIGHT_CLOSED;
    m_originalShape = path;
  }

  /**
   * Clones this object.
   * <p>
   * @return Copy Object
   */
  public Object clone()
  {
    try
    { 
      // Object.clone() copies fields shallowly, so a clone shares its Shape objects with this
      // glyph.
      return super.clone();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Computes the transformed shape based on the two points and saves it in the 
   * member variable m_transformedShape.  m_originalShape is NOT changed.
   * <p>
   * The computed shape is positioned at the percentage along the line from srcLP to dstLP.
   * <p>
   * @param srcLP
   * @param dstLP
   */
  public void update(Point2D.Float srcLP, Point2D.Float dstLP)
  {
    // Percentage 0 puts the glyph origin on srcLP and 100 puts it on dstLP. With src (0,0), dst
    // (10,0) and 50, it lands at (5,0).
    float deltaX = dstLP.x - srcLP.x;
    float deltaY = dstLP.y - srcLP.y;
    
    // find out where the center of the icon needs to be based on the percentage
    float transX = deltaX * m_percentage / 100.0f + srcLP.x;
    float transY = deltaY * m_percentage / 100.0f + srcLP.y;
    
    // m_transformedShape stays null until this runs, and draw(), getExtent() and intersectRectDP()
    // all read it.
    MRAffineTransform t = new MRAffineTransform();
    t.translate(transX, transY);
    t.rotate(deltaX, deltaY);
    m_transformedShape = t.createTransformedShape(m_originalShape);
  }

  /**
   * Causes the glyph to render itself using the specified DrawingContext
   * <p>
   * @param dc DrawingContext
   * @param color line color, also used as fill color for filled glyphs
   * @param type line style
   * @param lineWidth line width
   */
  public void draw(DrawingContext dc, Color color, int type, float lineWidth)
  {
    dc.setLineColor(color);
    // Any of the three closing flags makes the glyph filled. Without FILLED the inside is painted
    // white.
    if((m_type & (FILLED | CLOSED | STRAIGHT_CLOSED)) != 0)
    {
      // if it is a filled type then we will fill with the color 
      if((m_type & FILLED) != 0)
        dc.setPaint(color);
      else
        dc.setPaint(Color.white);   // default to just white
      // Fill comes before draw so the outline stays on top of the fill.
      dc.fill(m_transformedShape);
    }
    dc.draw(m_transformedShape);
  }
  
  /**
   * Creates an int array of primitives that describe the glyph.  Used for persisting.
   * 
   * @return Copy of the glyph.  Then the array can then turn it into a glyph later on.
   */
  public int[] createDescriptor()
  {
    // Floats are kept as raw bits so width, height and percentage round-trip exactly. The slot
    // order must match getGlyph().
    int[] store = new int[5];
    store[0] = m_glyphCode;
    store[1] = m_type;
    store[2] = Float.floatToIntBits(m_width);
    store[3] = Float.floatToIntBits(m_height);
    store[4] = Float.floatToIntBits(m_percentage);
    return(store);
  }
  
  /**
   * Constructs the glyph subclass matching the glyph code of the specified persisted glyph
   * state passed in.
   * <p>
   * @param initArr
   */
  static public Glyph getGlyph(int[] initArr)
  {
    // The array needs at least five entries, in createDescriptor() order.
    float width  = Float.intBitsToFloat(initArr[2]);
    float height = Float.intBitsToFloat(initArr[3]);
    float percentage = Float.intBitsToFloat(initArr[4]);

    switch(initArr[0])
    {
      case(s_AGGREGATION):
        return(new Aggregation(initArr[1], width, height, percentage));
      case(s_ARROWHEAD):
        return(new ArrowHead(initArr[1], width, height, percentage));
      case(s_BAR):
        return(new Bar(initArr[1], width, height, percentage));
      case(s_CONTAINS):
        return(new Contains(initArr[1], width, height, percentage));
      case(s_AGGREGATION_ARROW):
        return(new AggregationArrow(initArr[1], width, height, percentage));
    default:
      // A code not listed above ends in an IllegalStateException, so a new Glyph subclass needs a
      // case here.
      throw new IllegalStateException("Duh what? This type not found: "+initArr[0]);
    }
  }

  /**
   * Checks if the rectDP, grown by the tolerance, meets the glyph shape.
   * <p>
   * @param tr
   * @param rectDP
   * @param toleranceDP
   * @return true if the grown rectDP intersects the shape
   */
  public boolean intersectRectDP(MRTransform tr, Rectangle2D.Float rectDP, float toleranceDP)
  {
    // Grown and converted on a copy so the caller's rectangle stays in device units; as for the
    // line's segments, the tolerance is grown in device units before the conversion.
    Rectangle2D.Float rectLP = new Rectangle2D.Float(rectDP.x, rectDP.y, rectDP.width, rectDP.height);
    MRGeomUtils.grow(rectLP, toleranceDP, toleranceDP);
    tr.DPtoLP(rectLP);
    return m_transformedShape.intersects(rectLP);
  }
    
  /**
   * Returns the LP (logical) bounding box in a new rectangle.
   * <p>
   * @return the bounding box
   */
  public Rectangle2D.Float getExtent(Rectangle2D.Float r)
  {
    Rectangle2D r2d = m_transformedShape.getBounds2D();
    // A new rectangle is always returned, holding the bounds of the transformed shape.
    r = new Rectangle2D.Float();
    r.setRect(r2d.getX(), r2d.getY(), r2d.getWidth(), r2d.getHeight());
    return r;
  }
}
