package oracle.bm.diagrammer.shape.helper;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.geom.MRAffineTransform;

/**
 * Renders the contains indicator at the start (or end) of edges.
 */
public class Contains extends Glyph
{
  /**
   * Builds a rounded outline on a unit square, then shifts and scales it to the given size.
   */
  private final static Shape returnPattern(float width,
                                           float height)
  {
    GeneralPath r = new GeneralPath();
    // Built on a unit square centred at the origin, and the shift is along x only, so the outline
    // stays symmetric about the edge line y = 0 at any height.
    Rectangle2D.Float r2 = new Rectangle2D.Float(-0.5f,-0.5f,1.0f,1.0f);
    float w = r2.width;
    float w2 = w*0.2754f;
    // The corner size w3 is half the side, so every lineTo has zero length and the outline is four
    // curves meeting at the side midpoints.
    float w3 = w/2.0f;
    float w4 = w3-w2;
    float h = r2.height;
    float h2 = h*0.2754f;
    float h3 = h/2.0f;
    float h4 = h3-h2;
    r.moveTo(r2.x + w3, r2.y);
    r.lineTo(r2.x + r2.width - w3, r2.y);
    r.curveTo(r2.x + r2.width - w4, r2.y, r2.x + r2.width, r2.y + h4, r2.x + r2.width, r2.y + h3);
    r.lineTo(r2.x + r2.width, r2.y + r2.height - h3);
    r.curveTo(r2.x + r2.width, r2.y + r2.height - h4, r2.x + r2.width - w4, r2.y + r2.height, r2.x + r2.width - w3, r2.y + r2.height);
    r.lineTo(r2.x + w3, r2.y + r2.height);
    r.curveTo(r2.x + w4, r2.y + r2.height, r2.x, r2.y + r2.height - h4, r2.x, r2.y + r2.height - h3);
    r.lineTo(r2.x, r2.y + h3);
    r.curveTo(r2.x, r2.y + h4, r2.x + w4, r2.y, r2.x + w3, r2.y);
    r.closePath();
    // Only the scale changes size. Width 10, height 6 gives a 10 by 6 outline.
    MRAffineTransform tran = new MRAffineTransform();
    tran.translate(-0.5,0.0);
    tran.scale(width,height);
    return(tran.createTransformedShape(r));
  }

  /**
   * Creates new contains indicator of the specified height, width and percentage.
   * The type is ignored; the glyph is always closed.
   * 
   * @param type
   * @param width
   * @param height
   * @param percentage
   */
  public Contains(int type, float width, float height, float percentage)
  {
    // The type argument is not used. CLOSED without FILLED means draw() always fills this glyph
    // white.
    super(Glyph.s_CONTAINS, returnPattern(width,height), Glyph.CLOSED, width, height, percentage);
  }

  /**
   * Creates new contains indicator of the specified height, width and percentage.
   * 
   * @param width
   * @param height
   * @param percentage
   */
  public Contains(float width, float height, float percentage)
  {
    super(Glyph.s_CONTAINS, returnPattern(width, height),Glyph.CLOSED, width, height, percentage);
  }
}
