/*
 * Keeps a working copy of a connection point's extent that layout code can move freely; the
 * diagram's ConnectionPoint is written only when applyChanges runs.
 */
package oracle.bm.diagrammer.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.helper.ConnectionPoint;

public class LayoutConnectionPoint
{
  /**
   * Copies the point's current extent; every new wrapper starts out not moveable until
   * setMoveable(true) is called.
   */
  public  LayoutConnectionPoint(ConnectionPoint cp)
  {
    m_cp = cp;
    m_rect = cp.getExtent(new Rectangle2D.Float());
    m_isMoveable = false;
  }

  /**
   * Stores the given rectangle itself, so later setOrigin calls also change the caller's object.
   */
  public LayoutConnectionPoint(Rectangle2D.Float rect, ConnectionPoint cp)
  {
    m_cp = cp;
    m_rect = rect;
    m_isMoveable = false;
  }

  public boolean isMoveable()
  {
    return m_isMoveable;
  }

  public void setMoveable(boolean isMoveable)
  {
    m_isMoveable = isMoveable;
  }

  public Point2D.Float getOrigin()
  {
    return new Point2D.Float(m_rect.x, m_rect.y);
  }

  public void setOrigin(float x, float y)
  {
    m_rect.x = x;
    m_rect.y = y;
  }

  public void setOrigin(Point2D.Float pt)
  {
    m_rect.x = pt.x;
    m_rect.y = pt.y;
  }

  /**
   * Returns a copy, so editing the result does not move the point; use setOrigin or setRect
   * instead.
   */
  public Rectangle2D.Float getRect()
  {
    return new Rectangle2D.Float(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
  }

  public void setRect(Rectangle2D.Float rect)
  {
    m_rect = new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height);
  }

  /**
   * Writes the working rectangle back to the wrapped connection point.
   */
  public void applyChanges()
  {
    m_cp.setExtent(m_rect);
  }

  public ConnectionPoint getConnectionPoint()
  {
    return m_cp;
  }

  protected ConnectionPoint m_cp;
  protected Rectangle2D.Float m_rect;
  /**
   * Layout code reads this to choose which points to reposition; JViewsAdaptedNode repositions
   * only points with this flag set.
   */
  protected boolean m_isMoveable;
}
