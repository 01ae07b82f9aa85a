// Stand-in for the graph library's affine transformer between manager and view coordinates.
package ilog.views;

/**
 * An affine transformation x' = m11 x + m12 y + x0, y' = m21 x + m22 y + y0. A new transformer
 * is the identity.
 */
public class IlvTransformer
{
  private final double m_m11;
  private final double m_m12;
  private final double m_m21;
  private final double m_m22;
  private final double m_x0;
  private final double m_y0;

  /** The identity. */
  public IlvTransformer()
  {
    this(1, 0, 0, 1, 0, 0);
  }

  public IlvTransformer(double m11, double m12, double m21, double m22, double x0, double y0)
  {
    m_m11 = m11;
    m_m12 = m12;
    m_m21 = m21;
    m_m22 = m22;
    m_x0 = x0;
    m_y0 = y0;
  }

  /** Transforms the point in place. */
  public void apply(IlvPoint p)
  {
    double x = p.x;
    double y = p.y;
    p.x = (float) (m_m11 * x + m_m12 * y + m_x0);
    p.y = (float) (m_m21 * x + m_m22 * y + m_y0);
  }

  /** Transforms the rectangle in place to the bounds of its transformed corners. */
  public void boundingBox(IlvRect r)
  {
    IlvPoint[] corners = { new IlvPoint(r.x, r.y), new IlvPoint(r.x + r.width, r.y),
                           new IlvPoint(r.x, r.y + r.height), new IlvPoint(r.x + r.width, r.y + r.height) };
    float minX = java.lang.Float.MAX_VALUE, minY = java.lang.Float.MAX_VALUE;
    float maxX = -java.lang.Float.MAX_VALUE, maxY = -java.lang.Float.MAX_VALUE;
    for (IlvPoint c : corners)
    {
      apply(c);
      minX = Math.min(minX, c.x);
      minY = Math.min(minY, c.y);
      maxX = Math.max(maxX, c.x);
      maxY = Math.max(maxY, c.y);
    }
    r.setRect(minX, minY, maxX - minX, maxY - minY);
  }
}
