// Stand-in for the graph library's link between two nodes.
package ilog.views;

/**
 * A link from one node to another, drawn as a polyline. Its points run from the end at the
 * origin node to the end at the destination node; until points are given, it is the straight
 * line between the centres of the two nodes.
 */
public class IlvLinkImage
  extends IlvGraphic
{
  private final IlvGraphic m_from;
  private final IlvGraphic m_to;
  private final boolean m_oriented;
  private IlvPoint[] m_points;

  public IlvLinkImage(IlvGraphic from, IlvGraphic to, boolean oriented)
  {
    m_from = from;
    m_to = to;
    m_oriented = oriented;
  }

  public IlvGraphic getFrom()
  {
    return m_from;
  }

  public IlvGraphic getTo()
  {
    return m_to;
  }

  public boolean isOriented()
  {
    return m_oriented;
  }

  /** The number of points, ends included. */
  public int getPointsCardinal()
  {
    return m_points == null ? 2 : m_points.length;
  }

  /** A copy of point i, transformed by t (null for none). */
  public IlvPoint getPointAt(int i, IlvTransformer t)
  {
    IlvPoint p = getLinkPoints(null)[i];
    if (t != null)
    {
      t.apply(p);
    }
    return p;
  }

  /** Copies of all points, ends included, transformed by t (null for none). */
  public IlvPoint[] getLinkPoints(IlvTransformer t)
  {
    IlvPoint[] pts;
    if (m_points == null)
    {
      pts = new IlvPoint[] { centre(m_from), centre(m_to) };
    }
    else
    {
      pts = new IlvPoint[m_points.length];
      for (int i = 0; i < pts.length; i++)
      {
        pts[i] = new IlvPoint(m_points[i].x, m_points[i].y);
      }
    }
    if (t != null)
    {
      for (IlvPoint p : pts)
      {
        t.apply(p);
      }
    }
    return pts;
  }

  /** Sets all points, ends included (at least two). */
  public void setLinkPoints(IlvPoint[] points)
  {
    if (points.length < 2)
    {
      throw new IllegalArgumentException("A link has at least two points");
    }
    m_points = new IlvPoint[points.length];
    for (int i = 0; i < points.length; i++)
    {
      m_points[i] = new IlvPoint(points[i].x, points[i].y);
    }
  }

  @Override
  public IlvRect boundingBox(IlvTransformer t)
  {
    IlvPoint[] pts = getLinkPoints(t);
    IlvRect r = new IlvRect(pts[0].x, pts[0].y, 0, 0);
    for (IlvPoint p : pts)
    {
      r.add(p);
    }
    return r;
  }

  @Override
  public void translate(float dx, float dy)
  {
    if (m_points != null)
    {
      for (IlvPoint p : m_points)
      {
        p.x += dx;
        p.y += dy;
      }
    }
  }

  private static IlvPoint centre(IlvGraphic g)
  {
    IlvRect r = g.boundingBox();
    return new IlvPoint(r.x + r.width / 2, r.y + r.height / 2);
  }
}
