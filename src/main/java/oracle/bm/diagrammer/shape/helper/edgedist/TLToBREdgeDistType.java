/*
 * Routes each edge between two elements as an orthogonal path from the right side of the upper
 * element's rectangle to the top side of the lower one's. distributeEdges decides which extent is
 * upper, swaps in warp-shape bounds for nodes whose extent is hidden, then hands over to
 * placeEdges. placeEdges spreads the edges evenly along those two sides; once a side is full,
 * further edges move round the corner onto the adjacent side and gain extra bends. The point
 * fields carry state from one loop iteration to the next, so each edge's position depends on the
 * edges before it.
 */
package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;

/**
 * Class for redistributing the edges between the two elsments such that the top
 * left corner of each element determines the edge normal to that element
 *
 */
public class TLToBREdgeDistType extends EdgeDistType
{
  /**
   * True when A's bottom lies strictly above B's top; it picks which extent is the upper rectangle
   * and which end of each path belongs to A.
   */
  boolean                m_aIsTopLeft;
  Rectangle2D.Float m_targetAExtent;
  Rectangle2D.Float m_targetBExtent;
  /**
   * The upper and lower bounds that placeEdges measures; for a node with a hidden extent these are
   * replaced by its warp-shape bounds.
   */
  Rectangle2D.Float m_topRect;
  Rectangle2D.Float m_bottomRect;
  
  /**
   * Moving anchors: the higher point climbs the upper rectangle's right side, then steps left
   * along its top, while the lower point steps right along the lower rectangle's top, then down
   * its right side.
   */
  Point2D.Float m_newHigherPoint;
  Point2D.Float m_newLowerPoint;
  /**
   * Bend points reused across iterations: two is the elbow joining the anchors, one sits above the
   * upper rectangle and three to the right of the lower one.
   */
  Point2D.Float m_newDogLegOnePoint;
  Point2D.Float m_newDogLegTwoPoint;
  Point2D.Float m_newDogLegThreePoint;

  /**
   * Points for the current edge, numbered by their final index in its path, from source (zero) to
   * destination (four).
   */
  Point2D.Float m_newPointZero;
  Point2D.Float m_newPointOne;
  Point2D.Float m_newPointTwo;
  Point2D.Float m_newPointThree;
  Point2D.Float m_newPointFour;
  
  public TLToBREdgeDistType(EdgeTargetElement targetA, EdgeTargetElement targetB)
  {
    super(targetA, targetB);
  }

  public void distributeEdges(DiagramEdge[] edges)
  {
    m_targetAExtent = m_targetA.getExtent(new Rectangle2D.Float());
    m_targetBExtent = m_targetB.getExtent(new Rectangle2D.Float());

    m_aIsTopLeft = (m_targetAExtent.y + m_targetAExtent.height < m_targetBExtent.y);
    m_topRect = m_aIsTopLeft ? m_targetAExtent : m_targetBExtent;
    m_bottomRect = m_aIsTopLeft ? m_targetBExtent : m_targetAExtent;

    // Nodes without a shown extent are bounded by their warp shape instead
    if (m_aIsTopLeft)
    {
      // Each branch replaces a rectangle with warp-shape bounds: the plain warp shape when the
      // direction is 1 or 4, the special warp shape for any other value.
      if (m_targetA.isDiagramNode() && 
           !((DiagramNode)m_targetA).isExtentShown() &&
           ((DiagramNode)m_targetA).getLayoutManager() != null)
      {
        NodeLayoutManager lmgr = (NodeLayoutManager)((DiagramNode)m_targetA).getLayoutManager();
        int dir = lmgr.getNoExtentSpecialWarpShapeDirection();
        if (dir != 1 && dir != 4)
          m_topRect = (Rectangle2D.Float)lmgr.getSpecialWarpShape().getBounds2D();
        else
          m_topRect = (Rectangle2D.Float)lmgr.getWarpShape().getBounds2D();
        
        m_targetAExtent = m_topRect;
      }
      if (m_targetB.isDiagramNode() && 
           !((DiagramNode)m_targetB).isExtentShown() &&
           ((DiagramNode)m_targetB).getLayoutManager() != null)
      {
        NodeLayoutManager lmgr = (NodeLayoutManager)((DiagramNode)m_targetB).getLayoutManager();
        int dir = lmgr.getNoExtentSpecialWarpShapeDirection();
        if (dir != 1 && dir != 4)
          m_bottomRect = (Rectangle2D.Float)lmgr.getSpecialWarpShape().getBounds2D();
        else
          m_bottomRect = (Rectangle2D.Float)lmgr.getWarpShape().getBounds2D();
        
        m_targetBExtent = m_bottomRect;
      }
    }
    else
    {
      // Mirror of the branch above: here B is the upper element, so A's bounds replace the bottom
      // rectangle and B's replace the top.
      if (m_targetA.isDiagramNode() && 
           !((DiagramNode)m_targetA).isExtentShown() &&
           ((DiagramNode)m_targetA).getLayoutManager() != null)
      {
        NodeLayoutManager lmgr = (NodeLayoutManager)((DiagramNode)m_targetA).getLayoutManager();
        int dir = lmgr.getNoExtentSpecialWarpShapeDirection();
        if (dir != 1 && dir != 4)
          m_bottomRect = (Rectangle2D.Float)lmgr.getSpecialWarpShape().getBounds2D();
        else
          m_bottomRect = (Rectangle2D.Float)lmgr.getWarpShape().getBounds2D();
        m_targetAExtent = m_bottomRect;
      }
      if (m_targetB.isDiagramNode() && 
           !((DiagramNode)m_targetB).isExtentShown() && 
           ((DiagramNode)m_targetB).getLayoutManager() != null)
      {
        NodeLayoutManager lmgr = (NodeLayoutManager)((DiagramNode)m_targetB).getLayoutManager();
        int dir = lmgr.getNoExtentSpecialWarpShapeDirection();
        if (dir != 1 && dir != 4)
          m_topRect = (Rectangle2D.Float)lmgr.getSpecialWarpShape().getBounds2D();
        else
          m_topRect = (Rectangle2D.Float)lmgr.getWarpShape().getBounds2D();
        m_targetBExtent = m_topRect;
      }
    }

    placeEdges(edges);
  }



  private void placeEdges(DiagramEdge[] edges)
  {
    
    int edgeCnt = edges.length;
    // Slots that fit after keeping 5 clear of each corner; for example, a width of 70 gives
    // floor(60/6) = 10 and a height of 50 gives floor(40/8) = 5.
    int maxFitHorzSide = (int)Math.floor((m_bottomRect.width - 2*MIN_DIST_FROM_CORNER)/(MIN_DIST_BETWEEN_VERT));
    int maxFitVertSide = (int)Math.floor((m_topRect.height - 2*MIN_DIST_FROM_CORNER)/(MIN_DIST_BETWEEN_HORZ_WITH_LABELS));
    int countOnNormalHorz = Math.min(edgeCnt, maxFitHorzSide);
    int countOnNormalVert = Math.min(edgeCnt, maxFitVertSide);

      // The zero guard keeps an empty edge array from dividing by zero; with 3 edges and a width
      // of 70, each horizontal slot is 60/3 = 20 wide.
      float segmentSizeHorz = (countOnNormalHorz == 0) ? (float)0.0 : (m_bottomRect.width - 2*MIN_DIST_FROM_CORNER)/countOnNormalHorz;
          
      float segmentSizeVert = (countOnNormalVert == 0) ? (float)0.0 : (m_topRect.height - 2*MIN_DIST_FROM_CORNER)/countOnNormalVert;
    
    
    // Starting half a slot in from the corner centres each edge in its slot; the higher point
    // starts at the bottom of the right side and the lower point at the left of the top side.
    m_newHigherPoint = new Point2D.Float(m_topRect.x + m_topRect.width, m_topRect.y + m_topRect.height - MIN_DIST_FROM_CORNER - segmentSizeVert/2);
    m_newLowerPoint =  new Point2D.Float(m_bottomRect.x + MIN_DIST_FROM_CORNER + segmentSizeHorz/2,m_bottomRect.y);

    // The elbow takes its x from the lower anchor and its y from the higher one, so both path
    // segments stay axis-aligned.
    m_newDogLegTwoPoint = new Point2D.Float(m_newLowerPoint.x, m_newHigherPoint.y);
    
    for (int i = 0; i < edgeCnt; i++)
    {
      m_newPointOne = null;
      m_newPointThree = null;
      // An edge whose source is A runs from A's rectangle to B's, so the anchors and the bends one
      // and three swap roles depending on which element is upper.
      if (m_targetA.equals(edges[i].getSrcNode()))
      {
        if (m_aIsTopLeft)
        {
          m_newPointZero = new Point2D.Float(m_newHigherPoint.x, m_newHigherPoint.y);
          m_newPointFour = new Point2D.Float(m_newLowerPoint.x, m_newLowerPoint.y);
          // Dog legs stay null until a side overflows, so early edges get fewer bends. Once set,
          // the dog legs keep their values for later edges.
          if(m_newDogLegOnePoint != null) 
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          if (m_newDogLegThreePoint != null)
            m_newPointThree = new Point2D.Float(m_newDogLegThreePoint.x,m_newDogLegThreePoint.y);
        }
        else
        {
          m_newPointFour = new Point2D.Float(m_newHigherPoint.x, m_newHigherPoint.y);
          m_newPointZero = new Point2D.Float(m_newLowerPoint.x, m_newLowerPoint.y);
          if(m_newDogLegThreePoint != null) 
            m_newPointOne = new Point2D.Float(m_newDogLegThreePoint.x, m_newDogLegThreePoint.y);
          if (m_newDogLegOnePoint != null)
            m_newPointThree = new Point2D.Float(m_newDogLegOnePoint.x,m_newDogLegOnePoint.y);
        }
      }
      else
      {
        if (m_aIsTopLeft)
        {
          m_newPointFour = new Point2D.Float(m_newHigherPoint.x, m_newHigherPoint.y);
          m_newPointZero = new Point2D.Float(m_newLowerPoint.x, m_newLowerPoint.y);
          if(m_newDogLegThreePoint != null) 
            m_newPointOne = new Point2D.Float(m_newDogLegThreePoint.x, m_newDogLegThreePoint.y);
          if (m_newDogLegOnePoint != null)
            m_newPointThree = new Point2D.Float(m_newDogLegOnePoint.x,m_newDogLegOnePoint.y);
        }
        else
        {
          m_newPointZero = new Point2D.Float(m_newHigherPoint.x, m_newHigherPoint.y);
          m_newPointFour = new Point2D.Float(m_newLowerPoint.x, m_newLowerPoint.y);
          if(m_newDogLegOnePoint != null)
            m_newPointOne = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          if (m_newDogLegThreePoint != null)
            m_newPointThree = new Point2D.Float(m_newDogLegThreePoint.x,m_newDogLegThreePoint.y);
        }
      }
      m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x,m_newDogLegTwoPoint.y);

      // The two ends are set first; inserting at index 1 in the order three, two, one leaves the
      // path as zero, one, two, three, four.
      edges[i].getPathRef().removeIntermediatePoints();
      edges[i].getPathRef().setPointAt(0,m_newPointZero);
      edges[i].getPathRef().setPointAt(1,m_newPointFour);
      if(m_newPointThree != null)
        edges[i].getPathRef().insertPointAt(1,m_newPointThree);
      edges[i].getPathRef().insertPointAt(1,m_newPointTwo);
      if(m_newPointOne != null)
        edges[i].getPathRef().insertPointAt(1,m_newPointOne);


      // The last edge that fits on the right side moves the anchor to the top edge, 5 in from the
      // corner. For example, with five slots that edge is i = 4, so edges 5 onward leave from the
      // top.
      if (i == maxFitVertSide - 1)
      {

        m_newHigherPoint.setLocation(m_newHigherPoint.getX() - MIN_DIST_FROM_CORNER,m_topRect.getY());
        m_newDogLegOnePoint = new Point2D.Float((float)m_newHigherPoint.getX(), (float)(m_newHigherPoint.getY() - MIN_DIST_BETWEEN_VERT));
      }
      
      else
      {
        // Overflow edges leave the top side 8 further left each time, and their bend sits another
        // 6 higher, so their vertical runs don't cross.
        if (i >= maxFitVertSide)
        {
          m_newHigherPoint.setLocation(m_newHigherPoint.getX() - MIN_DIST_BETWEEN_HORZ_WITH_LABELS,m_newHigherPoint.getY());
          if (m_newDogLegOnePoint == null)
            m_newDogLegOnePoint = new Point2D.Float((float)m_newHigherPoint.getX(), (float)(m_newHigherPoint.getY() - MIN_DIST_BETWEEN_VERT));
          else
            m_newDogLegOnePoint = new Point2D.Float((float)m_newHigherPoint.getX(), (float)(m_newDogLegOnePoint.getY() - MIN_DIST_BETWEEN_VERT));
        }
        else
        {
          m_newHigherPoint.setLocation(m_newHigherPoint.getX(),m_newHigherPoint.getY() - segmentSizeVert);
        }
      }

      // Same switch for the lower rectangle: past its capacity, the anchor moves down its right
      // side by 6 per edge, and bend three moves 8 further right.
      if (i == maxFitHorzSide - 1)
      {

        m_newLowerPoint.setLocation(m_bottomRect.x + m_bottomRect.width,m_bottomRect.y + MIN_DIST_FROM_CORNER);
        m_newDogLegThreePoint = new Point2D.Float((float)(m_newLowerPoint.getX() + MIN_DIST_BETWEEN_HORZ_WITH_LABELS), (float)(m_newLowerPoint.getY()));
      }

      else
      {
        if (i >= maxFitHorzSide)
        {
          m_newLowerPoint.setLocation(m_bottomRect.x + m_bottomRect.width,m_newLowerPoint.getY() + MIN_DIST_BETWEEN_VERT);
          if (m_newDogLegThreePoint == null)
            m_newDogLegThreePoint =  new Point2D.Float((float)(m_newLowerPoint.getX() + MIN_DIST_BETWEEN_HORZ_WITH_LABELS), (float)(m_newLowerPoint.getY()));
          else
            m_newDogLegThreePoint = new Point2D.Float((float)(m_newDogLegThreePoint.getX() + MIN_DIST_BETWEEN_HORZ_WITH_LABELS), (float)(m_newLowerPoint.getY()));
        }
        else
        {
          m_newLowerPoint.setLocation(m_newLowerPoint.getX() + segmentSizeHorz,m_newLowerPoint.getY());
        }
      }

      // The elbow for the next edge follows the bend ones or threes once either side has
      // overflowed, and otherwise the moving anchors.
      if (i >= (maxFitVertSide - 1))
      {
        m_newDogLegTwoPoint.setLocation(m_newDogLegTwoPoint.getX(),m_newDogLegOnePoint.getY());
      }
      else
      {
        m_newDogLegTwoPoint.setLocation(m_newDogLegTwoPoint.getX(),m_newHigherPoint.getY());
      }
      
      if (i >= (maxFitHorzSide - 1))
      {
        m_newDogLegTwoPoint.setLocation(m_newDogLegThreePoint.getX(),m_newDogLegTwoPoint.getY());
      }
      else
      {
        m_newDogLegTwoPoint.setLocation(m_newLowerPoint.getX(),m_newDogLegTwoPoint.getY());
      }

    }
  }
}
