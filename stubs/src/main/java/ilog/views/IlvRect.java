// Stand-in for the graph library's rectangle.
package ilog.views;

import java.awt.geom.Rectangle2D;

/**
 * A rectangle in manager coordinates.
 */
public class IlvRect
  extends Rectangle2D.Float
{
  public IlvRect()
  {
  }

  public IlvRect(float x, float y, float width, float height)
  {
    super(x, y, width, height);
  }
}
