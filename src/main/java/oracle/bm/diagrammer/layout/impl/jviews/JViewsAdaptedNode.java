package oracle.bm.diagrammer.layout.impl.jviews;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.shape.BaseDiagramNode;

final class JViewsAdaptedNode extends LayoutNode
{
  JViewsAdaptedNode(BaseDiagramNode node)
  {
    super(node);
  }

  void setJViewsNode(IlvGraphic jviewsNode)
  {
    m_jviewsNode = jviewsNode;
  }

  IlvGraphic getJViewsNode()
  {
    return m_jviewsNode;
  }

  void setIsOrphanNode(boolean isOrphan)
  {
    m_isOrphanNode = isOrphan;
  }

  boolean getIsOrphanNode()
  {
    return m_isOrphanNode;
  }

  /**
   * Takes only the position from the JViews bounding box; the node keeps its own width and height.
   * It releases the JViews node, so call setJViewsNode first and run this once per layout.
   */
  void applyChanges()
  {
    IlvRect ilvRect = m_jviewsNode.boundingBox();
    Rectangle2D.Float rectFromJviews = new Rectangle2D.Float((float)ilvRect.getX(),(float)ilvRect.getY(),
                                                             (float)ilvRect.getWidth(),(float)ilvRect.getHeight());

    Rectangle2D.Float originalRect = new Rectangle2D.Float(0, 0, 0, 0);
    originalRect = m_node.getExtent(originalRect);
    // Example: a JViews box of (40, 60, 120, 80) on a node sized 100 x 50 gives (40, 60, 100, 50).
    Rectangle2D.Float rect = new Rectangle2D.Float((float)rectFromJviews.getX(),
                                                   (float)rectFromJviews.getY(),
                                                   (float)originalRect.getWidth(),
                                                   (float)originalRect.getHeight());

    m_node.setExtent(rect);
    // Contained shapes are laid out again before the node is invalidated.
    if (m_node.getLayoutManager().isContainedShapeLayoutManager())
    {
      m_node.defaultLayout();
    }
    m_node.invalidateLayout();

    //
    // Process moveable connection points.
    //
    for (Iterator cpi = getConnectionPoints().iterator(); cpi.hasNext(); )
    {
      // Every point added to this node must be a JViewsAdaptedConnectionPoint, or this cast
      // throws. Non-moveable points are left alone, because m_rect is never written back here.
      JViewsAdaptedConnectionPoint lcp = (JViewsAdaptedConnectionPoint)cpi.next();
      if (lcp.isMoveable())
      {
        // Moveable points are centered on the JViews box, which can differ in size from the node's
        // kept extent.
        lcp.applyChanges(rectFromJviews);
      }
    }

    //
    // Null out the Jviews object.
    //
    m_jviewsNode = null;
  }
  
  /**
   * Returns true if any of the passed in nodes has this as a parent.
   * 
   * @param nodes An array of nodes to match against the parental hierarchy.
   * @return True if any of the passed in nodes has this as a parent.
   */
  boolean hasChildrenInList(LayoutNode[] nodes)
  {
    // Every entry must be a JViewsAdaptedNode and must have a parent element. An empty array gives
    // false.
    for (int i=0; i<nodes.length; i++)
    {
      JViewsAdaptedNode layoutNode = (JViewsAdaptedNode)nodes[i];
        
      if (layoutNode.getNode().getParentDiagramElement().equals(getNode()))
      {
        return true;
      }
    }
    return false;
  }
  
  // JViews-specific details.
  private IlvGraphic m_jviewsNode;
  private boolean m_isOrphanNode = false;
}
