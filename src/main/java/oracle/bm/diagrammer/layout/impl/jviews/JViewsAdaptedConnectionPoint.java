package oracle.bm.diagrammer.layout.impl.jviews;

import ilog.views.IlvLinkConnector;

import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.layout.LayoutConnectionPoint;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;

/**
 * Connection point tied to a JViews link connector for the length of one layout run.
 */
class JViewsAdaptedConnectionPoint extends LayoutConnectionPoint
{
  JViewsAdaptedConnectionPoint(ConnectionPoint cp)
  {
    super(cp);
  }

  void setJViewsConnector(IlvLinkConnector connector)
  {
    m_jviewsConnector = connector;    
  }

  IlvLinkConnector getJViewsConnector()
  {
    return m_jviewsConnector;    
  }
  
  /**
   * Repositions the connection point over the center of the given parent
   * rectangle, keeping it within the parent's bounds, and detaches the
   * JViews connector.
   * 
   * @param parentRect The parent rectangle the connection point must map against.
   */
  void applyChanges(Rectangle2D.Float parentRect)
  {
    // Create a new rectangle instance based on the parent extent and the
    // connection point's size.
    Rectangle2D.Float myOldRect = getRect();
    // Centers the point on the parent. Example: parent (10, 20, 100, 40) with an 8 x 8 point gives
    // (56, 36), because the center is (60, 40) less half the size.
    Rectangle2D.Float myRect = new Rectangle2D.Float((parentRect.x + (parentRect.width / 2f)) - (myOldRect.width / 2f),
                                                     (parentRect.y + (parentRect.height / 2f)) - (myOldRect.height / 2f),
                                                     myOldRect.width,
                                                     myOldRect.height);
    
    // At this point, the myRect variable will be a new rectangular position that
    // will be placed over the parent's bounding rectangle such that it's positioned
    // in the center. Need to make sure the connection point is within the
    // bounding rectangle dimensions.
    if (myRect.x < parentRect.x)
    {
      // After centering, the left edge overhangs only when the point is wider than the parent. It
      // is then pushed to 1 past the parent's left edge. The right side is not rechecked, so it
      // still overhangs.
      myRect.x += (parentRect.x - myRect.x) + 1f;
    }
    else if ((myRect.x + myRect.width) > (parentRect.x + parentRect.width))
    {
      // Pulls the right edge back to 1 inside the parent's right edge.
      myRect.x -= (myRect.x + myRect.width) - (parentRect.x + parentRect.width) + 1f;
    }
    
    if (myRect.y < parentRect.y) 
    {
      // Same rule vertically: the point ends 1 below the parent's top edge and can still overhang
      // the bottom.
      myRect.y += (parentRect.y - myRect.y) + 1f;
    }
    else if ((myRect.y + myRect.height) > (parentRect.y + parentRect.height))
    {
      myRect.y -= (myRect.y + myRect.height) - (parentRect.y + parentRect.height) + 1f;
    }
    
    // Alter the connection point's position.
    m_cp.setExtent(myRect);
    
    // Detach the JViews bond.
    m_jviewsConnector = null;
  }

  //
  // Special JViews-specific fields.
  //
  private IlvLinkConnector m_jviewsConnector;
}
