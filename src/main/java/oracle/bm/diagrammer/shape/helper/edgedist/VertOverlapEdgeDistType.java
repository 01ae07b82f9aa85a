/*
 * Routes a set of edges between two shapes whose horizontal spans overlap, treating one as lying
 * above the other, by rewriting each edge's path points. distributeEdges finds which target is
 * higher and swaps in warp-shape bounds for nodes with a hidden extent. It then hands successive
 * slices of the edge array to the placement passes. Each pass returns how many edges it placed,
 * and the next pass starts at that index. The overhang passes record in fields how many slots they
 * used and whether a side ran out of room. The later dog-leg passes read those fields, so each
 * side's overhang pass must run before its dog-leg pass.
 */
package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;

/**
 * The fields are overwritten on every distributeEdges call and carry state from one placement pass
 * to the next within that call.
 */
public class VertOverlapEdgeDistType extends EdgeDistType {

  /**
   * True only when A's bottom edge (y + height) lies strictly above B's top. Otherwise B is
   * treated as the higher shape, including when the two just touch.
   */
  boolean m_aIsHigher;
  /**
   * Extents of A and B as read at the start of distributeEdges. For a node with a hidden extent
   * and a layout manager, each is replaced by the same warp-shape bounds stored in m_topRect or
   * m_bottomRect, so the overlap maths and the point placement use one rectangle.
   */
  Rectangle2D.Float m_targetAExtent;
  Rectangle2D.Float m_targetBExtent;
  Rectangle2D.Float m_targetAFullExtent; 
  Rectangle2D.Float m_targetBFullExtent;
  /**
   * The upper and lower rectangles, picked by m_aIsHigher. Straight edges leave the bottom edge of
   * m_topRect and arrive at the top edge of m_bottomRect.
   */
  Rectangle2D.Float m_topRect;
  Rectangle2D.Float m_bottomRect;
  
  /**
   * Moving cursors. Each pass sets them to its first slot and advances them after every edge, so
   * they hold the next edge's end points and corners.
   */
  Point2D.Float m_newHigherPoint;
  Point2D.Float m_newLowerPoint;
  Point2D.Float m_newDogLegOnePoint;
  Point2D.Float m_newDogLegTwoPoint;

  /**
   * Scratch points for the edge being built. Zero is always the source end and three is the
   * destination end (point one on a straight edge); one and two are the corners.
   */
  Point2D.Float m_newPointZero;
  Point2D.Float m_newPointOne;
  Point2D.Float m_newPointTwo;
  Point2D.Float m_newPointThree;
  
  /**
   * Written by the overhang passes and read by the dog-leg pass on the same side: whether the
   * vertical slots were the limit, how many vertical slots are left over, and how many edges the
   * overhang pass placed.
   */
  boolean       m_leftRanOutVert;
  int           m_extraPossOnLeftVert;
  int           m_placedOnLeftOverhang;
  boolean       m_rightRanOutVert;
  int           m_extraPossOnRightVert;
  int           m_placedOnRightOverhang;
  
  public VertOverlapEdgeDistType(EdgeTargetElement targetA,
                                 EdgeTargetElement targetB) 
  {
    super(targetA, targetB);  
  }

  /**
   * Assigns edges in array order, with current marking the first unplaced edge and remaining
   * counting what is left. Example: with 10 edges, if 4 fit straight and 3 fit in the left
   * overhang, the right overhang pass starts at index 7 with 3 remaining.
   */
  @Override
  public void distributeEdges(DiagramEdge[] edges) {
    int remaining = edges.length;
    int current = 0;
    m_targetAExtent = m_targetA.getExtent(new Rectangle2D.Float());
    m_targetBExtent = m_targetB.getExtent(new Rectangle2D.Float());  
    //if the edges are overlapping vertically, A must be lower. There is
    //no case where they are overlapping in Y and A is higher. 
    m_aIsHigher = (m_targetAExtent.y + m_targetAExtent.height) < m_targetBExtent.y;
    // These are aliases, not copies: m_topRect is the same object as one of the extent fields
    // until a warp shape replaces both.
    m_topRect = m_aIsHigher ? m_targetAExtent : m_targetBExtent;
    m_bottomRect = m_aIsHigher ? m_targetBExtent : m_targetAExtent;
    
    //if this is a node, use the warp shape for placing.
    if (m_aIsHigher) {
      // A node whose extent is not shown is placed against its layout manager's warp-shape bounds
      // instead. Which of the two warp shapes is used depends on the direction value, compared
      // with 3 when the node is the top shape and with 1 when it is the bottom shape.
      if (m_targetA.isDiagramNode() && !((DiagramNode)m_targetA).isExtentShown() && ((DiagramNode)m_targetA).getLayoutManager() != null) {
          NodeLayoutManager nlm = (NodeLayoutManager)((DiagramNode)m_targetA).getLayoutManager();
          if (nlm.getNoExtentSpecialWarpShapeDirection() == 3) {
            m_topRect = (Rectangle2D.Float)nlm.getWarpShape().getBounds2D();
          } else {
            m_topRect = (Rectangle2D.Float)nlm.getSpecialWarpShape().getBounds2D();              
          }
          // Keeps the extent field in step with the replaced rectangle, so the overlap bounds
          // computed later match the edges the points are put on.
          m_targetAExtent = m_topRect;
        }
      if (m_targetB.isDiagramNode() && !((DiagramNode)m_targetB).isExtentShown() && ((DiagramNode)m_targetB).getLayoutManager() != null) {
        NodeLayoutManager nlm = (NodeLayoutManager)((DiagramNode)m_targetB).getLayoutManager();
        if (nlm.getNoExtentSpecialWarpShapeDirection() == 1) {
          m_bottomRect = (Rectangle2D.Float)nlm.getWarpShape().getBounds2D();
        } else {
          m_bottomRect = (Rectangle2D.Float)nlm.getSpecialWarpShape().getBounds2D();              
        }
        m_targetBExtent = m_bottomRect;
      }
      
    } else {
      // Same substitution with the roles swapped: here A is the bottom shape and B the top one.
      if (m_targetA.isDiagramNode() && !((DiagramNode)m_targetA).isExtentShown() && ((DiagramNode)m_targetA).getLayoutManager() != null) {
        NodeLayoutManager nlm = (NodeLayoutManager)((DiagramNode)m_targetA).getLayoutManager();
          if (nlm.getNoExtentSpecialWarpShapeDirection() == 1) {
            m_bottomRect = (Rectangle2D.Float)nlm.getWarpShape().getBounds2D();
          } else {
            m_bottomRect = (Rectangle2D.Float)nlm.getSpecialWarpShape().getBounds2D();              
          }
          m_targetAExtent = m_bottomRect;
      }
      if (m_targetB.isDiagramNode() && !((DiagramNode)m_targetB).isExtentShown() && ((DiagramNode)m_targetB).getLayoutManager() != null) {
        NodeLayoutManager nlm = (NodeLayoutManager)((DiagramNode)m_targetB).getLayoutManager();
          if (nlm.getNoExtentSpecialWarpShapeDirection() == 3) {
            m_topRect = (Rectangle2D.Float)nlm.getWarpShape().getBounds2D();
          } else {
            m_topRect = (Rectangle2D.Float)nlm.getSpecialWarpShape().getBounds2D();              
          }
          m_targetBExtent = m_topRect;
      }
    }
    
    //**** PLACE THE EDGES ****//
    // the current set ordering is:
    // 1st) place edges going straight between the top and bottom,
    // 2nd) place edges on the left, using the overhang area,
    // 3rd) place edges on the right, using the overhang area,
    // 4th) place edges on the left with a dog leg outside the shapes,
    // 5th) place edges on the right with a dog leg outside the shapes,
    // 6th) place any remaining edges between the shape centres.
    
    
    
    int placed = placeOnStraight(edges, remaining, current);
    // Advances the window past the placed edges; each later pass reads only the slice from current
    // onward.
    remaining = remaining - placed;
    current = current + placed;
    
    // Each later pass runs only while edges are left, so no pass is entered with remaining equal
    // to zero.
    if (remaining > 0) {
      placed = placeOnLeft(edges, remaining, current, true);
      remaining = remaining - placed;
      current = current + placed;
      
    }

    if (remaining > 0) {
      placed = placeOnRight(edges, remaining, current, true);
      remaining = remaining - placed;
      current = current + placed;
      
    }
    
    // The dog-leg passes come after both overhang passes because they read the run-out, leftover
    // and placed-count fields those passes wrote.
    if (remaining > 0) {
      placed = placeOnLeft(edges, remaining, current, false);
      remaining = remaining - placed;
      current = current + placed;
    }

    if (remaining > 0) {
      placed = placeOnRight(edges, remaining, current, false);
      remaining = remaining - placed;
      current = current + placed;
    }        

    // Whatever is still left falls back to plain centre-to-centre lines.
    if (remaining > 0) {
      placed = placeOthers(edges, remaining, current);
    }
    
  }
      
  /**
   * Fits as many edges as possible, 6 px apart, into the shared horizontal span. Each is a single
   * vertical segment from the top shape's bottom edge to the bottom shape's top edge. Returns how
   * many edges it placed.
   */
  private int placeOnStraight(DiagramEdge[] edges, int remaining, int current) {
    float xOverlapLowerBound = (float)Math.max(m_targetAExtent.getX(),m_targetBExtent.getX());
    float xLowerBound        = (float)Math.min(m_targetAExtent.getX(),m_targetBExtent.getX());
    float xOverlapUpperBound = (float)Math.min(m_targetAExtent.getX() + m_targetAExtent.getWidth(),
                                               m_targetBExtent.getX() + m_targetBExtent.getWidth());
    float xUpperBound        = (float)Math.max(m_targetAExtent.getX() + m_targetAExtent.getWidth(),
                                               m_targetBExtent.getX() + m_targetBExtent.getWidth());
    // Leaves a 5 px margin at each end of the overlap. Example: an overlap from 100 to 160 gives a
    // width of 50 and room for floor(50/6) = 8 edges. With 2 edges the segment is 25, so they land
    // at x = 117.5 and x = 142.5, the centres of the two segments.
    float xOverlapWidth      = xOverlapUpperBound - xOverlapLowerBound - 10;               
    int maxFitStraight       = (int)Math.floor(xOverlapWidth/6.0F);                 
    int countOnStraight      = Math.min(remaining, maxFitStraight);
    // A narrow or missing overlap makes the width, and so the fit, negative. Clamping to zero then
    // makes the loop below do nothing.
    countOnStraight          = (countOnStraight < 0) ? 0 : countOnStraight;
    float segmentSize        = (xOverlapWidth)/countOnStraight;
    
    //initialize these based on this being the first run and the leftmost.
    m_newHigherPoint         = new Point2D.Float(xOverlapLowerBound + 5 +
                                                  segmentSize/2,
                                         (float)(m_topRect.getY()+m_topRect.getHeight()));
    // Both cursors share one x, so each straight edge is vertical.
    m_newLowerPoint          = new Point2D.Float(xOverlapLowerBound + 5 +
                                                  segmentSize/2,
                                        (float)(m_bottomRect.getY()));
    
    
    
    for(int x = current; x < current + countOnStraight; x++) {
      // Point 0 always goes on the source shape. If A is the source it gets A's end (the higher
      // point when A is on top); otherwise B is taken as the source.
      if (m_targetA.equals(edges[x].getSrcNode())) {
          if (m_aIsHigher) {
            m_newPointZero    = new Point2D.Float((float)m_newHigherPoint.getX(),(float)m_newHigherPoint.getY());
            m_newPointOne     = new Point2D.Float((float)m_newLowerPoint.getX(), (float)m_newLowerPoint.getY());
          } else {
            m_newPointOne     = new Point2D.Float((float)m_newHigherPoint.getX(),(float)m_newHigherPoint.getY());
            m_newPointZero    = new Point2D.Float((float)m_newLowerPoint.getX(), (float)m_newLowerPoint.getY());
          }
          // A is connected to B
        } else {
          // B is connected to A
          if (m_aIsHigher) {
            m_newPointOne     = new Point2D.Float((float)m_newHigherPoint.getX(),(float)m_newHigherPoint.getY());
            m_newPointZero    = new Point2D.Float((float)m_newLowerPoint.getX(), (float)m_newLowerPoint.getY());
          } else {
            m_newPointZero    = new Point2D.Float((float)m_newHigherPoint.getX(),(float)m_newHigherPoint.getY());
            m_newPointOne     = new Point2D.Float((float)m_newLowerPoint.getX(), (float)m_newLowerPoint.getY());
          }
        }
      
      // Clearing the bends first leaves a two-point path, so indices 0 and 1 are the start and the
      // end.
      edges[x].getPathRef().removeIntermediatePoints();
      edges[x].getPathRef().setPointAt(0,m_newPointZero);
      edges[x].getPathRef().setPointAt(1,m_newPointOne);
      // current is always zero on this pass, so x+1 runs from 1 up to the number of straight
      // edges.
      edges[x].placeNamesProportional(x+1, countOnStraight, true);
      //update the next point to be drawn at.
      m_newHigherPoint.setLocation((float)m_newHigherPoint.getX() + segmentSize,
                                   (float)m_newHigherPoint.getY());
      m_newLowerPoint.setLocation((float)m_newLowerPoint.getX() + segmentSize,
                                  (float)m_newLowerPoint.getY());
    }

    return countOnStraight;
    
  }

  
  /*
   * Places edges on the left side. With overhang, each edge runs through the
   * horizontal overhang of the wider shape and meets the side of the other
   * shape, stepping 8 px vertically per edge. Without overhang, each edge gets
   * a dog leg that runs out to the left of both shapes.
   */
  private int placeOnLeft(DiagramEdge[] edges, int remaining, int current, boolean overhang) {

    float xOverlapLowerBound  = Math.max(m_targetAExtent.x, m_targetBExtent.x);
    float xLowerBound         = Math.min(m_targetAExtent.x, m_targetBExtent.x);
    float xOverlapUpperBound  = Math.min(m_targetAExtent.x + m_targetAExtent.width,
                                               m_targetBExtent.x + m_targetBExtent.width);
    float xUpperBound         = Math.max(m_targetAExtent.x + m_targetAExtent.width,
                                               m_targetBExtent.x + m_targetBExtent.width);
    
    // True when the top shape reaches furthest left, ties included. In that case the overhang
    // strip is the top shape's bottom edge and edges land on the bottom shape's left side.
    // Otherwise edges leave the top shape's left side and land on the strip along the bottom
    // shape's top edge.
    boolean leftOverhangOnTopShape = xLowerBound == ((m_aIsHigher) ? m_targetAExtent.x :
                                                                       m_targetBExtent.x);
    int countOnLeft = 0;
    int countOnLeftNonOverhang = 0;
    float newDogTwoX = 0;
    float newDogTwoY = 0;
    
    float leftSegmentSizeOverhang = 0;


    float newHigherX;
    float newHigherY;
    float newLowerX;
    float newLowerY;
    float newDogOneX;
    float newDogOneY; 

    if (overhang) {
      // Width of the strip outside the overlap, less a 5 px margin at each end, clamped at zero.
      float leftOverhang = xOverlapLowerBound - xLowerBound - 10;
      leftOverhang = (leftOverhang < 0) ? 0 : leftOverhang;
        
      // Height of the side the edges run into, less 5 px at each end; each edge there needs 8 px.
      float leftVertHeight = (leftOverhangOnTopShape) ? m_bottomRect.height - 10 :
                                                        m_topRect.height - 10;
      
      // Capacity is the smaller of the horizontal slots (6 px each) and the vertical slots (8 px
      // each). Example: an overhang of 50 and a side height of 90 give min(8, 11) = 8.
      int maxInLeftOverhang = Math.min((int)Math.floor(leftOverhang/6.0F),
                                       (int)Math.floor(leftVertHeight/8.0F));
      
      // When the vertical slots are the limit, or tie, the side is full and the dog-leg pass for
      // this side places nothing. Otherwise the unused vertical slots (11 - 8 = 3 in the example)
      // are kept for that pass.
      m_leftRanOutVert = maxInLeftOverhang == (int)Math.floor(leftVertHeight/8.0F);
      if (!m_leftRanOutVert) {
          m_extraPossOnLeftVert = (int)Math.floor(leftVertHeight/8.0F) - maxInLeftOverhang;
      }
      countOnLeft = Math.min(remaining, maxInLeftOverhang);
      countOnLeft = (countOnLeft < 0) ? 0 : countOnLeft;
      // Stored so the dog-leg pass can start its points beyond the slots this pass took.
      m_placedOnLeftOverhang = countOnLeft;
   
      leftSegmentSizeOverhang = (leftOverhang)/countOnLeft;
  
      //***CALCULATE POINT LOCATIONS***//
      newHigherX = (leftOverhangOnTopShape) ? 
          xOverlapLowerBound - 5 - leftSegmentSizeOverhang/2 :
          m_topRect.x;
      
      // Example: top shape spans x 0 to 200 and y 0 to 50, bottom shape starts at x 60 and y 100,
      // and two edges give a segment of 25. The first edge then starts at (42.5, 50) on the top
      // shape's bottom edge, the slot nearest the overlap.
      newHigherY = (leftOverhangOnTopShape) ? 
          m_topRect.y + m_topRect.height :
          m_topRect.y + m_topRect.height - 5;
      
      newLowerX = (leftOverhangOnTopShape) ? 
          m_bottomRect.x :
          xOverlapLowerBound - 5 - leftSegmentSizeOverhang/2;
      
      // The landing point on the bottom shape's left side starts 5 px below its top, at (60, 105)
      // in the example.
      newLowerY = (leftOverhangOnTopShape) ? 
          m_bottomRect.y + 5 :
          m_bottomRect.y;
          
      // The single corner sits under the start and level with the end, at (42.5, 105) in the
      // example, so the edge goes down and then right. In the other case the edge goes left and
      // then down.
      newDogOneX = (leftOverhangOnTopShape) ?
          newHigherX :
          newLowerX;
          
      newDogOneY = (leftOverhangOnTopShape) ?
          newLowerY :
          newHigherY;
          
    } else {
     
      // A side whose vertical slots were all used by the overhang pass gets no dog-leg edges.
      if (m_leftRanOutVert) {
        return 0;
      }
      //determine how many will fit in the vertical direction
      
      float leftVertOtherHeight = (leftOverhangOnTopShape) ? m_topRect.height - 10 :
                                                             m_bottomRect.height - 10;
      //need to know how many are on the left, to translate the dog leg.
      int maxInLeftNonOverhang = Math.min(m_extraPossOnLeftVert,
                                          (int)Math.floor(leftVertOtherHeight/8.0F));
    

      // Limited by the slots the overhang pass left over and by the height of the shape that had
      // the overhang, at 8 px per edge.
      countOnLeftNonOverhang = Math.min(remaining, maxInLeftNonOverhang);
      countOnLeftNonOverhang = (countOnLeftNonOverhang < 0) ? 0 : countOnLeftNonOverhang;
      //now create the dog leg.
      //***CALCULATE POINT LOCATIONS***//
      //leave X as the top/bottom rects, and go to the previous Y.
      newHigherX = m_topRect.x;
      
      // On the top shape, when the overhang edges came off its side, start one 8 px step past
      // them. With 2 such edges, the first dog-leg edge leaves at the top shape's bottom - 5 - 24.
      newHigherY = (leftOverhangOnTopShape) ? 
          m_topRect.y + m_topRect.height - 5 :
          m_topRect.y + m_topRect.height - 5 - ((m_placedOnLeftOverhang + 1) * 8.0F);
      
      newLowerX = m_bottomRect.x;
      
      // The same offset on the bottom shape. With the overhang on the top shape and 2 edges landed
      // there, the first end is at the bottom shape's top + 5 + 24, below the landing points
      // already used.
      newLowerY = (leftOverhangOnTopShape) ? 
          m_bottomRect.y + 5 + ((m_placedOnLeftOverhang + 1)  * 8.0F) :
          m_bottomRect.y + 5;
 
        // The corners go 30 px left of the leftmost shape so the leg clears both shapes. Dog one
        // is level with the start and dog two with the end, giving a left, down, right route.
        newDogOneX = (leftOverhangOnTopShape) ?
            newHigherX - 30 :
            newLowerX - 30;

        newDogOneY = newHigherY;
        
        newDogTwoX = newDogOneX;
        
        newDogTwoY = newLowerY;

    }
      
      // New cursor objects are made on each pass, so the loop below starts from this pass's first
      // slot.
      m_newHigherPoint = new Point2D.Float(newHigherX, newHigherY);
      
      m_newLowerPoint = new Point2D.Float(newLowerX, newLowerY);
      
      m_newDogLegOnePoint = new Point2D.Float(newDogOneX, newDogOneY);
      // The second corner exists only for dog-leg routes; the overhang route has one bend.
      if (!overhang) {
        m_newDogLegTwoPoint = new Point2D.Float(newDogTwoX, newDogTwoY);
      }
       
    
    //***PLACE THE EDGES***//
    int counter = overhang ? countOnLeft : countOnLeftNonOverhang;
    
    for(int x = current; x < current + counter; x++) {
      // When the source is the lower shape, the ends swap and the two corners swap too. The path
      // still runs from source to destination and meets the corners in reverse order.
      if (m_targetA.equals(edges[x].getSrcNode())) {
        if (m_aIsHigher) {
          m_newPointZero    = new Point2D.Float(m_newHigherPoint.x,m_newHigherPoint.y);
          m_newPointThree   = new Point2D.Float(m_newLowerPoint.x, m_newLowerPoint.y);
          if (overhang) {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          } else {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        } else {
          m_newPointThree   = new Point2D.Float(m_newHigherPoint.x, m_newHigherPoint.y);
          m_newPointZero    = new Point2D.Float(m_newLowerPoint.x,m_newLowerPoint.y);
          if (overhang) {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          } else {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne     = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
        // B is connected to A
      } else {
        if (m_aIsHigher) {
          m_newPointThree   = new Point2D.Float(m_newHigherPoint.x, m_newHigherPoint.y);
          m_newPointZero    = new Point2D.Float(m_newLowerPoint.x,m_newLowerPoint.y);
          if (overhang) {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          } else {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne     = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        } else {
          m_newPointZero    = new Point2D.Float(m_newHigherPoint.x,m_newHigherPoint.y);
          m_newPointThree   = new Point2D.Float(m_newLowerPoint.x, m_newLowerPoint.y);
          if (overhang) {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          } else {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo     = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }
      //draw the new line from the port location given.
      edges[x].getPathRef().removeIntermediatePoints();
      // Once the two ends are set, each insert at index 1 pushes later points back. Inserting two
      // and then one gives the order zero, one, two, three.
      edges[x].getPathRef().setPointAt(0,m_newPointZero);
      edges[x].getPathRef().setPointAt(1,m_newPointThree);
      if (overhang) {
        edges[x].getPathRef().insertPointAt(1,m_newPointOne);        
      } else {
        edges[x].getPathRef().insertPointAt(1,m_newPointTwo);
        edges[x].getPathRef().insertPointAt(1,m_newPointOne);
      }
          

      //update the next point to be drawn at.
      if (overhang) {
        // The strip point moves one segment further from the overlap, and the side point moves 8
        // px (down on the bottom shape, up on the top shape). Each later edge therefore wraps
        // outside the earlier ones; in the example the second edge starts at (17.5, 50) and lands
        // at (60, 113).
        newHigherX = (leftOverhangOnTopShape) ? 
            newHigherX - leftSegmentSizeOverhang :
            m_topRect.x;
         
         newHigherY = (leftOverhangOnTopShape) ? 
             m_topRect.y + m_topRect.height :
             newHigherY-8.0F;
         
         newLowerX = (leftOverhangOnTopShape) ? 
             m_bottomRect.x :
             newLowerX - leftSegmentSizeOverhang;
         
         newLowerY = (leftOverhangOnTopShape) ? 
             newLowerY + 8.0F :
             m_bottomRect.y;
           
        newDogOneX = (leftOverhangOnTopShape) ?
            newHigherX :
            newLowerX;
            
        newDogOneY = (leftOverhangOnTopShape) ?
            newLowerY :
            newHigherY;     
      } else {
        // The start moves up 8 px, the end moves down 8 px and the corner column moves 6 px left,
        // so each later route encloses the one before it.
        newHigherY-=8.0F;
        newLowerY-=(-1 * 8.0F);
        
        newDogOneY = newHigherY;
        
        newDogTwoY = newLowerY;
        
        newDogOneX-=6.0F;
        newDogTwoX = newDogOneX;
                          
      }
      
      m_newHigherPoint.setLocation(newHigherX, newHigherY);
      
      m_newLowerPoint.setLocation(newLowerX, newLowerY);
      
      m_newDogLegOnePoint.setLocation(newDogOneX, newDogOneY);
      
      // This point is null until a dog-leg pass has created it.
      if (m_newDogLegTwoPoint != null) {
        m_newDogLegTwoPoint.setLocation(newDogTwoX, newDogTwoY);        
      }
    }

    return (overhang) ? countOnLeft : countOnLeftNonOverhang;
  } 

  /*
   * Mirror image of placeOnLeft for the right side.
   */
  private int placeOnRight(DiagramEdge[] edges, int remaining, int current, boolean overhang) {
    float xOverlapLowerBound  = Math.max(m_targetAExtent.x, m_targetBExtent.x);
    float xLowerBound         = Math.min(m_targetAExtent.x, m_targetBExtent.x);
    float xOverlapUpperBound  = Math.min(m_targetAExtent.x + m_targetAExtent.width,
                                                   m_targetBExtent.x + m_targetBExtent.width);
    float xUpperBound         = Math.max(m_targetAExtent.x + m_targetAExtent.width,
                                                   m_targetBExtent.x + m_targetBExtent.width);
        
    // True when the top shape's right edge is the rightmost, ties included, which makes the top
    // shape's bottom edge the overhang strip.
    boolean rightOverhangOnTopShape = xUpperBound == ((m_aIsHigher) ? m_targetAExtent.x + m_targetAExtent.width : 
                                                                       m_targetBExtent.x + m_targetBExtent.width);
    int countOnRight = 0; 
    int countOnRightNonOverhang = 0; 
    float newDogTwoX = 0;
    float newDogTwoY = 0;
    float rightSegmentSizeOverhang = 0;
    
    float newHigherX;
    float newHigherY; 
    float newLowerX;
    float newLowerY; 
    float newDogOneX;
    float newDogOneY; 
    
    if (overhang) {
      // Same sizing as on the left, measured from the overlap's right end out to the rightmost
      // edge.
      float rightOverhang = xUpperBound - xOverlapUpperBound - 10;
      rightOverhang = (rightOverhang < 0) ? 0 : rightOverhang;  
      
      float rightVertHeight = (rightOverhangOnTopShape) ? m_bottomRect.height - 10 : 
                                                          m_topRect.height - 10;
      
      int maxInRightOverhang = Math.min((int)Math.floor(rightOverhang/6.0F),
                                        (int)Math.floor(rightVertHeight/8.0F));
      
      // These fields are separate from the left-side ones, so each side keeps its own capacity and
      // leftover slots.
      m_rightRanOutVert = maxInRightOverhang == (int)Math.floor(rightVertHeight/8.0F);
      if (!m_rightRanOutVert) {
          m_extraPossOnRightVert = (int)Math.floor(rightVertHeight/8.0F) - maxInRightOverhang;
      }
      countOnRight = Math.min(remaining, maxInRightOverhang);
      countOnRight = (countOnRight < 0) ? 0 : countOnRight;
      m_placedOnRightOverhang = countOnRight;
      
      rightSegmentSizeOverhang = (rightOverhang)/countOnRight;
      
      //***CALCULATE POINT LOCATIONS***//
      newHigherX = (rightOverhangOnTopShape) ? 
          xOverlapUpperBound + 5 + rightSegmentSizeOverhang/2 :
          m_topRect.x + m_topRect.width;
      
      newHigherY = (rightOverhangOnTopShape) ? 
          m_topRect.y + m_topRect.height :
          m_topRect.y + m_topRect.height - 5;
      
      // Strip points start 5 px plus half a segment right of the overlap, and side points sit on
      // the shapes' right edges.
      newLowerX = (rightOverhangOnTopShape) ? 
          m_bottomRect.x + m_bottomRect.width :
          xOverlapUpperBound + 5 + rightSegmentSizeOverhang/2;
      
      newLowerY = (rightOverhangOnTopShape) ? 
          m_bottomRect.y + 5 :
          m_bottomRect.y;
          
      newDogOneX = (rightOverhangOnTopShape) ?
          newHigherX :
          newLowerX;
          
      newDogOneY = (rightOverhangOnTopShape) ?
          newLowerY :
          newHigherY;

    } else {
      if (m_rightRanOutVert) {
        return 0;
      }
      //determine how many will fit in the vertical direction
      
      float rightVertOtherHeight = (rightOverhangOnTopShape) ? m_topRect.height - 10 :
                                                             m_bottomRect.height - 10;
      //need to know how many are on the right, to translate the dog leg.
      int maxInRightNonOverhang = Math.min(m_extraPossOnRightVert,(int)Math.floor(rightVertOtherHeight/8.0F));
      
      countOnRightNonOverhang = Math.min(remaining, maxInRightNonOverhang);
      countOnRightNonOverhang = (countOnRightNonOverhang < 0) ? 0 : countOnRightNonOverhang;
      
      newHigherX = m_topRect.x + m_topRect.width;
      
      newHigherY = (rightOverhangOnTopShape) ? 
          m_topRect.y + m_topRect.height - 5 :
          m_topRect.y + m_topRect.height - 5 - ((m_placedOnRightOverhang + 1) * 8.0F);
      
      newLowerX = m_bottomRect.x + m_bottomRect.width;
      
      newLowerY = (rightOverhangOnTopShape) ? 
          m_bottomRect.y + 5 + ((m_placedOnRightOverhang + 1)  * 8.0F) :
          m_bottomRect.y + 5;
 
        // The corners go 30 px right of the rightmost shape so the leg clears both shapes.
        newDogOneX = (rightOverhangOnTopShape) ?
            newHigherX + 30 :
            newLowerX + 30;
        newDogOneY = newHigherY;   
        newDogTwoX = newDogOneX;  
        newDogTwoY = newLowerY;

    }
      
      m_newHigherPoint = new Point2D.Float(newHigherX, newHigherY);
      
      m_newLowerPoint = new Point2D.Float(newLowerX, newLowerY);
      
      m_newDogLegOnePoint = new Point2D.Float(newDogOneX, newDogOneY);
      if (!overhang) {
        m_newDogLegTwoPoint = new Point2D.Float(newDogTwoX, newDogTwoY);
      }
    
    int counter = overhang ? countOnRight : countOnRightNonOverhang;
    for(int x = current; x < current + counter; x++) {
      // Uses the same source-first ordering of ends and corners as the left side.
      if (m_targetA.equals(edges[x].getSrcNode())) {
        if (m_aIsHigher) {
          m_newPointZero    = new Point2D.Float(m_newHigherPoint.x,m_newHigherPoint.y);
          m_newPointThree   = new Point2D.Float(m_newLowerPoint.x, m_newLowerPoint.y);
          if (overhang) {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          } else {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        } else {
          m_newPointThree   = new Point2D.Float(m_newHigherPoint.x, m_newHigherPoint.y);
          m_newPointZero    = new Point2D.Float(m_newLowerPoint.x,m_newLowerPoint.y);
          if (overhang) {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          } else {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne     = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
        // B is connected to A
      } else {
        if (m_aIsHigher) {
          m_newPointThree   = new Point2D.Float(m_newHigherPoint.x, m_newHigherPoint.y);
          m_newPointZero    = new Point2D.Float(m_newLowerPoint.x,m_newLowerPoint.y);
          if (overhang) {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          } else {
            m_newPointTwo = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointOne     = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        } else {
          m_newPointZero    = new Point2D.Float(m_newHigherPoint.x,m_newHigherPoint.y);
          m_newPointThree   = new Point2D.Float(m_newLowerPoint.x, m_newLowerPoint.y);
          if (overhang) {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
          } else {
            m_newPointOne     = new Point2D.Float(m_newDogLegOnePoint.x, m_newDogLegOnePoint.y);
            m_newPointTwo = new Point2D.Float(m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y);
          }
        }
      }
      edges[x].getPathRef().removeIntermediatePoints();
      edges[x].getPathRef().setPointAt(0,m_newPointZero);
      edges[x].getPathRef().setPointAt(1,m_newPointThree);
      if (overhang) {
      edges[x].getPathRef().insertPointAt(1,m_newPointOne);        
      } else {
        edges[x].getPathRef().insertPointAt(1,m_newPointTwo);
        edges[x].getPathRef().insertPointAt(1,m_newPointOne);
      }
      //update the next point to be drawn at.
      if (overhang) {
        // The strip point steps one segment right, away from the overlap.
        newHigherX = (rightOverhangOnTopShape) ? 
            newHigherX + rightSegmentSizeOverhang :
            m_topRect.x + m_topRect.width;
         
         newHigherY = (rightOverhangOnTopShape) ? 
             m_topRect.y + m_topRect.height :
             newHigherY-8.0F;
         
         newLowerX = (rightOverhangOnTopShape) ? 
             m_bottomRect.x + m_bottomRect.width :
             newLowerX + rightSegmentSizeOverhang;
         
         newLowerY = (rightOverhangOnTopShape) ? 
             newLowerY + 8.0F :
             m_bottomRect.y;
           
        newDogOneX = (rightOverhangOnTopShape) ?
            newHigherX :
            newLowerX;
            
        newDogOneY = (rightOverhangOnTopShape) ?
            newLowerY :
            newHigherY;     
      } else {
        newHigherY-=8.0F;
        newLowerY-=(-1 * 8.0F);
                
        newDogOneY = newHigherY;
        
        newDogTwoY = newLowerY;
        
        // The corner column steps 6 px right, so each later route lies outside the one before it.
        newDogOneX+=6.0F;
        
        newDogTwoX = newDogOneX;
                          
      }

      m_newHigherPoint.setLocation(newHigherX, newHigherY);
      
      m_newLowerPoint.setLocation(newLowerX, newLowerY);
      
      m_newDogLegOnePoint.setLocation(newDogOneX, newDogOneY);
      
      if (m_newDogLegTwoPoint != null) {
        m_newDogLegTwoPoint.setLocation(newDogTwoX, newDogTwoY);
      }
    }
    return (overhang) ? countOnRight : countOnRightNonOverhang;
  }  

  /**
   * Draws each leftover edge as a straight line between the centres of its source and destination
   * nodes' own extents, without warp shapes or slots. Returns 0 rather than the number of edges
   * drawn.
   */
  private int placeOthers(DiagramEdge[] edges, int remaining, int current) {
    for (int x=current; x < current+remaining; x++) {
      edges[x].getPathRef().removeIntermediatePoints();
      Rectangle2D.Float srcRect = edges[x].getSrcNode().getExtent(new Rectangle2D.Float());
      Rectangle2D.Float dstRect = edges[x].getDstNode().getExtent(new Rectangle2D.Float());
      edges[x].getPathRef().setStartPoint(new Point2D.Float(srcRect.x + srcRect.width/2,
                                                            srcRect.y + srcRect.height/2));
      edges[x].getPathRef().setEndPoint(new Point2D.Float(dstRect.x + dstRect.width/2,
                                                          dstRect.y + dstRect.height/2));
    }
  return 0;
  }
}
