/*
 * Holds a node's working extent plus the connection points attached to it. Layout code edits the
 * rectangle, and applyChanges then writes the node and all its points back to the diagram in one
 * pass.
 */
package oracle.bm.diagrammer.layout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.render.geom.MRDimension;

public class LayoutNode
{
  public LayoutNode(BaseDiagramNode node)
  {
    m_node = node;
    m_rect = node.getExtent(new Rectangle2D.Float());    
  }

  /**
   * Stores the given rectangle itself rather than a copy, so moves made here are visible to the
   * caller.
   */
  public LayoutNode(Rectangle2D.Float rect, BaseDiagramNode node)
  {
    m_node = node;
    m_rect = rect;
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
   * Returns a copy; changing it does not move the node.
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
   * Sets the node extent first, then each connection point's own extent in the order the points
   * were added; containerOffset does not enter the base computation.
   */
  public void applyChanges(MRDimension containerOffset)
  {
    m_node.setExtent(m_rect);
    for (Iterator cpi = getConnectionPoints().iterator(); cpi.hasNext(); )
    {
      LayoutConnectionPoint lcp = (LayoutConnectionPoint)cpi.next();
      lcp.applyChanges();
    }
  }

  public BaseDiagramNode getNode()
  {
    return m_node;
  }

  public void addConnectionPoint(LayoutConnectionPoint lcp)
  {
    m_connectionPoints.add(lcp);
  }

  /**
   * Read-only view of the live list, so points added later show up in it; add through
   * addConnectionPoint.
   */
  public List getConnectionPoints()
  {
    return Collections.unmodifiableList(m_connectionPoints);
  }

  protected BaseDiagramNode m_node;
  protected Rectangle2D.Float m_rect;
  /**
   * Raw list of LayoutConnectionPoint objects; addConnectionPoint accepts only that type, which
   * keeps the cast in applyChanges valid.
   */
  protected final List m_connectionPoints = new ArrayList();
}
