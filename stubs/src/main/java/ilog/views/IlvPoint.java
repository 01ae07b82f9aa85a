// Stand-in for the graph library's point.
package ilog.views;

import java.awt.geom.Point2D;

/**
 * A point in manager coordinates.
 */
public class IlvPoint
  extends Point2D.Float
{
  public IlvPoint()
  {
  }

  public IlvPoint(float x, float y)
  {
    super(x, y);
  }
}
