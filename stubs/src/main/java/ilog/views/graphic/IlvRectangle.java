// Stand-in for the graph library's rectangle graphic.
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

/**
 * A rectangle shape.
 */
public class IlvRectangle
  extends IlvGraphic
{
  private final IlvRect m_rect;

  public IlvRectangle(IlvRect rect)
  {
    m_rect = new IlvRect(rect.x, rect.y, rect.width, rect.height);
  }

  @Override
  public IlvRect boundingBox(IlvTransformer t)
  {
    return transformed(m_rect, t);
  }

  @Override
  public void translate(float dx, float dy)
  {
    m_rect.x += dx;
    m_rect.y += dy;
  }
}
