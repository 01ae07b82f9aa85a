/*
 * Routes a set of edges between two targets, one above the other, as right-angled paths from the
 * left side of the upper target to the top side of the lower target. distributeEdges decides which
 * target is upper, swapping in warp-shape bounds for nodes that hide their extent, and then calls
 * placeEdges. placeEdges spreads attachment slots along both sides and moves two cursors one slot
 * per edge. When a side runs out of slots, its cursor wraps around the corner and later edges gain
 * extra bends. The fields carry this state from distributeEdges into placeEdges.
 */
package oracle.bm.diagrammer.shape.helper.edgedist;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;

public class TRToBLEdgeDistType extends EdgeDistType {
  /**
   * True only when A's bottom edge lies strictly above B's top edge; otherwise B is treated as the
   * upper target, so touching or overlapping targets also take the B-on-top layout.
   */
  boolean m_aIsTopRight;
  /**
   * Working extents of A and B. When a node hides its extent, its extent is replaced by warp-shape
   * bounds, so it always matches whichever of m_topRect or m_bottomRect belongs to that target.
   */
  Rectangle2D.Float m_targetAExtent, m_targetBExtent;
  /**
   * placeEdges sizes its slots from the upper rectangle's height and the lower rectangle's width.
   */
  Rectangle2D.Float m_topRect, m_bottomRect;
  /**
   * Cursors moved in place with setLocation: the higher one starts on the upper rect's left side,
   * the lower one on the lower rect's top side.
   */
  Point2D.Float m_newHigherPoint, m_newLowerPoint;
  /**
   * Bend points: one sits above the upper rect, three sits left of the lower rect, and two is the
   * corner joining the horizontal and vertical runs.
   */
  Point2D.Float m_newDogLegOnePoint, m_newDogLegTwoPoint,
                m_newDogLegThreePoint;
  /**
   * Per-edge points in path order from source (zero) to target (four); new objects are made for
   * each edge because the cursors they copy keep moving in place.
   */
  Point2D.Float m_newPointZero, m_newPointOne, m_newPointTwo,
                m_newPointThree, m_newPointFour;

  /**
   * TRToBLEdgeDistribution object for target elements targetA and targetB
   */
  public TRToBLEdgeDistType( EdgeTargetElement targetA, EdgeTargetElement targetB ) {
    super( targetA, targetB );
  }

  /**
   * Overrides from EdgeDistType.  AccessType is top-right to bottom-left.
   */
  @Override
  public void distributeEdges( DiagramEdge[] edges ) {
    m_targetAExtent = m_targetA.getExtent( new Rectangle2D.Float() );
    m_targetBExtent = m_targetB.getExtent( new Rectangle2D.Float() );

    m_aIsTopRight = ( ( m_targetAExtent.y + m_targetAExtent.height ) < m_targetBExtent.y );
    m_topRect = ( m_aIsTopRight ) ? m_targetAExtent : m_targetBExtent;
    m_bottomRect = ( m_aIsTopRight ) ? m_targetBExtent : m_targetAExtent;

    // A node that hides its extent uses a warp shape instead: the plain warp shape when its
    // layout's no-extent direction is 2 or 3, otherwise the special one. Both branches do the same
    // work and differ only in which rectangle each target fills.
    if ( m_aIsTopRight ) {
      if ( m_targetA.isDiagramNode() && !( ( DiagramNode )m_targetA ).isExtentShown() && ( ( DiagramNode )m_targetA ).getLayoutManager() != null ) {
        NodeLayoutManager layout = ( NodeLayoutManager ) ( ( DiagramNode )m_targetA ).getLayoutManager();
        if ( layout.getNoExtentSpecialWarpShapeDirection() == 3 ||
             layout.getNoExtentSpecialWarpShapeDirection() == 2 )
          m_topRect = ( Rectangle2D.Float ) layout.getWarpShape().getBounds2D();
        else
          m_topRect = ( Rectangle2D.Float ) layout.getSpecialWarpShape().getBounds2D();
        // Keeps the target's extent in step with the substituted rectangle.
        m_targetAExtent = m_topRect;
      }
      if ( m_targetB.isDiagramNode() && !( ( DiagramNode )m_targetB ).isExtentShown() && ( ( DiagramNode )m_targetB ).getLayoutManager() != null ) {
        NodeLayoutManager layout = ( NodeLayoutManager ) ( ( DiagramNode )m_targetB ).getLayoutManager();
        if ( layout.getNoExtentSpecialWarpShapeDirection() == 3 ||
             layout.getNoExtentSpecialWarpShapeDirection() == 2 )
          m_bottomRect = ( Rectangle2D.Float ) layout.getWarpShape().getBounds2D();
        else
          m_bottomRect = ( Rectangle2D.Float ) layout.getSpecialWarpShape().getBounds2D();
        m_targetBExtent = m_bottomRect;
      }
    } else {
      if ( m_targetA.isDiagramNode() && !( ( DiagramNode )m_targetA ).isExtentShown() && ( ( DiagramNode )m_targetA ).getLayoutManager() != null ) {
        NodeLayoutManager layout = ( NodeLayoutManager ) ( ( DiagramNode )m_targetA ).getLayoutManager();
        if ( layout.getNoExtentSpecialWarpShapeDirection() == 3 ||
             layout.getNoExtentSpecialWarpShapeDirection() == 2 )
          m_bottomRect = ( Rectangle2D.Float ) layout.getWarpShape().getBounds2D();
        else
          m_bottomRect = ( Rectangle2D.Float ) layout.getSpecialWarpShape().getBounds2D();
        m_targetAExtent = m_bottomRect;
      }
      if ( m_targetB.isDiagramNode() && !( ( DiagramNode )m_targetB ).isExtentShown() && ( ( DiagramNode )m_targetB ).getLayoutManager() != null ) {
        NodeLayoutManager layout = ( NodeLayoutManager ) ( ( DiagramNode )m_targetB ).getLayoutManager();
        if ( layout.getNoExtentSpecialWarpShapeDirection() == 3 ||
             layout.getNoExtentSpecialWarpShapeDirection() == 2 )
          m_topRect = ( Rectangle2D.Float ) layout.getWarpShape().getBounds2D();
        else
          m_topRect = ( Rectangle2D.Float ) layout.getSpecialWarpShape().getBounds2D();
        m_targetBExtent = m_topRect;
      }
    }

    placeEdges( edges );
  }

  /**
   * Specific edge redistribution for top-right to bottom-left node.
   */
  private void placeEdges( DiagramEdge[] edges ) {
    // number of edges to be redistributed
    int remaining = edges.length;

    // determine how many edges will fit on the sides of the nodes
    int maxFitHorzSide = ( int )Math.floor( ( m_bottomRect.width - 10.0F ) /
                                            6.0F );
    // Slots are 6 apart along the lower rect's width and 8 apart along the upper rect's height,
    // with 5 kept clear at each end; e.g. width 70 gives floor(60/6) = 10 slots and height 50
    // gives floor(40/8) = 5.
    int maxFitVertSide = ( int )Math.floor( ( m_topRect.height - 10.0F ) /
                                            8.0F );

    // starting off, how many edges will fit on which sides
    int countOnNormalHorz = Math.min( remaining, maxFitHorzSide );
    int countOnNormalVert = Math.min( remaining, maxFitVertSide );

    // calculate how far off each node are each from one another
    float segmentSizeHorz = ( countOnNormalHorz == 0 ) ? 0 :
                            ( m_bottomRect.width - 10.0F ) / countOnNormalHorz;
    // With fewer edges than slots the edges spread over the whole side: 3 edges give 60/3 = 20
    // across width 70 and 40/3 ≈ 13.3 along height 50. A count of zero yields a segment size of 0
    // instead of dividing by zero.
    float segmentSizeVert = ( countOnNormalVert == 0 ) ? 0 :
                            ( m_topRect.height - 10.0F ) / countOnNormalVert;

    // set up the connection points (attachment points) of the two nodes
    m_newHigherPoint =
        new Point2D.Float(m_topRect.x, m_topRect.y + m_topRect.height - 5.0F - segmentSizeVert / 2);
    // First slots sit half a segment in from the 5-unit margin: the higher point near the bottom
    // of the upper rect's left side, the lower point near the right end of the lower rect's top
    // side. With the lower rect at x 0 and width 70, x = 70 - 5 - 10 = 55.
    m_newLowerPoint =
        new Point2D.Float( m_bottomRect.x + m_bottomRect.width - 5.0F -
                           segmentSizeHorz / 2, m_bottomRect.y );
    // The corner lies level with the higher point and straight above the lower point, giving one
    // horizontal and one vertical run.
    m_newDogLegTwoPoint =
        new Point2D.Float( m_newLowerPoint.x, m_newHigherPoint.y );

    for ( int i = 0; i < remaining; i++ ) {
      m_newPointOne = null;
      m_newPointThree = null;
      // Orientation follows the edge's source: an edge leaving the upper target runs from the
      // higher point to the lower point, any other runs the reverse way, and the dog-leg bends
      // swap so point one always sits next to point zero.
      if ( m_targetA.equals( edges[i].getSrcNode() ) ) {
        // put the new edge points for A
        if ( m_aIsTopRight ) {
          m_newPointZero =
              new Point2D.Float( m_newHigherPoint.x, m_newHigherPoint.y );
          m_newPointFour =
              new Point2D.Float( m_newLowerPoint.x, m_newLowerPoint.y );
          // Dog-leg points stay null until a side overflows. Points one and three are cleared for
          // each edge, so an edge gets only the bends that exist for it.
          if ( m_newDogLegOnePoint != null )
            m_newPointOne =
                new Point2D.Float( m_newDogLegOnePoint.x, m_newDogLegOnePoint.y );
          if ( m_newDogLegThreePoint != null )
            m_newPointThree =
                new Point2D.Float( m_newDogLegThreePoint.x, m_newDogLegThreePoint.y );
        } else {
          m_newPointFour =
              new Point2D.Float( m_newHigherPoint.x, m_newHigherPoint.y );
          m_newPointZero =
              new Point2D.Float( m_newLowerPoint.x, m_newLowerPoint.y );
          if ( m_newDogLegThreePoint != null )
            m_newPointOne =
                new Point2D.Float( m_newDogLegThreePoint.x, m_newDogLegThreePoint.y );
          if ( m_newDogLegOnePoint != null )
            m_newPointThree =
                new Point2D.Float( m_newDogLegOnePoint.x, m_newDogLegOnePoint.y );
        }
      } else {
        // put the new edge points for B
        if ( m_aIsTopRight ) {
          m_newPointFour =
              new Point2D.Float( m_newHigherPoint.x, m_newHigherPoint.y );
          m_newPointZero =
              new Point2D.Float( m_newLowerPoint.x, m_newLowerPoint.y );
          if ( m_newDogLegThreePoint != null )
            m_newPointOne =
                new Point2D.Float( m_newDogLegThreePoint.x, m_newDogLegThreePoint.y );
          if ( m_newDogLegOnePoint != null )
            m_newPointThree =
                new Point2D.Float( m_newDogLegOnePoint.x, m_newDogLegOnePoint.y );
        } else {
          m_newPointZero =
              new Point2D.Float( m_newHigherPoint.x, m_newHigherPoint.y );
          m_newPointFour =
              new Point2D.Float( m_newLowerPoint.x, m_newLowerPoint.y );
          if ( m_newDogLegOnePoint != null )
            m_newPointOne =
                new Point2D.Float( m_newDogLegOnePoint.x, m_newDogLegOnePoint.y );
          if ( m_newDogLegThreePoint != null )
            m_newPointThree =
                new Point2D.Float( m_newDogLegThreePoint.x, m_newDogLegThreePoint.y );
        }
      }
      // The corner is shared by every edge and is copied fresh each time.
      m_newPointTwo =
          new Point2D.Float( m_newDogLegTwoPoint.x, m_newDogLegTwoPoint.y );

      // redistribute the edge with new attachment points
      edges[i].getPathRef().removeIntermediatePoints();
      // With only the end points left, index 1 is the far end; bends are then inserted at index 1
      // in reverse (three, two, one), each pushing the earlier ones back, giving zero, one, two,
      // three, four with null bends left out.
      edges[i].getPathRef().setPointAt( 0, m_newPointZero );
      edges[i].getPathRef().setPointAt( 1, m_newPointFour );
      if ( m_newPointThree != null )
        edges[i].getPathRef().insertPointAt( 1, m_newPointThree );
      edges[i].getPathRef().insertPointAt( 1, m_newPointTwo );
      if ( m_newPointOne != null )
        edges[i].getPathRef().insertPointAt( 1, m_newPointOne );

      // increment the vertical position
      if ( i == maxFitVertSide - 1 ) {
        // After the last edge that fits on the upper rect's left side, the cursor wraps onto its
        // top edge, 5 right of its left end, with dog-leg one 6 above. Later edges step 8 further
        // right and lift dog-leg one 6 more each time; before the wrap the cursor climbs by
        // segmentSizeVert.
        m_newHigherPoint.setLocation( m_newHigherPoint.getX() + 5.0, m_topRect.getY() );
        m_newDogLegOnePoint =
            new Point2D.Float( ( float )m_newHigherPoint.getX(), ( float )( m_newHigherPoint.getY() - 6.0 ) );
      } else if ( i >= maxFitVertSide ) {
        m_newHigherPoint.setLocation( m_newHigherPoint.getX() + 8.0, m_newHigherPoint.getY() );
        if ( m_newDogLegOnePoint == null )
          m_newDogLegOnePoint =
              new Point2D.Float( ( float )m_newHigherPoint.getX(), ( float )( m_newHigherPoint.getY() - 6.0 ) );
        else
          m_newDogLegOnePoint =
              new Point2D.Float( ( float )m_newHigherPoint.getX(), ( float )( m_newDogLegOnePoint.getY() -
                                                                              6.0 ) );
      } else
        m_newHigherPoint.setLocation( m_newHigherPoint.getX(),
                                      m_newHigherPoint.getY() - segmentSizeVert );

      // increment the horizontal position
      if ( i == maxFitHorzSide - 1 ) {
        // The lower cursor wraps the same way, to the lower rect's left side 5 below its top with
        // dog-leg three 8 to its left. Each later edge drops 6 and pushes dog-leg three 8 further
        // left. Before the wrap it steps left by segmentSizeHorz, e.g. from 55 to 35.
        m_newLowerPoint.setLocation( m_bottomRect.x, m_bottomRect.y + 5.0F );
        m_newDogLegThreePoint =
            new Point2D.Float( ( float )( m_newLowerPoint.getX() - 8.0 ), ( float )m_newLowerPoint.getY() );
      } else if ( i >= maxFitHorzSide ) {
        m_newLowerPoint.setLocation( m_bottomRect.x, m_newLowerPoint.getY() + 6.0 );
        if ( m_newDogLegThreePoint == null )
          m_newDogLegThreePoint =
              new Point2D.Float( ( float )( m_newLowerPoint.getX() - 8.0 ), ( float )m_newLowerPoint.getY() );
        else
          m_newDogLegThreePoint =
              new Point2D.Float( ( float )( m_newDogLegThreePoint.getX() - 8.0 ), ( float )m_newLowerPoint.getY() );
      } else
        m_newLowerPoint.setLocation( m_newLowerPoint.getX() - segmentSizeHorz, m_newLowerPoint.getY() );

      // adjust the dog-leg points
      if ( i >= maxFitVertSide - 1 )
        m_newDogLegTwoPoint.setLocation( m_newDogLegTwoPoint.getX(), m_newDogLegOnePoint.getY() );
      else
        m_newDogLegTwoPoint.setLocation( m_newDogLegTwoPoint.getX(), m_newHigherPoint.getY() );
      // The corner tracks the next edge. Its y follows dog-leg one once the upper side has
      // wrapped, else the higher cursor; its x follows dog-leg three once the lower side has
      // wrapped, else the lower cursor. With the upper rect at y 0, the 3-edge example moves it
      // from (55, 38.3) to (35, 25).
      if ( i >= maxFitHorzSide - 1 )
        m_newDogLegTwoPoint.setLocation( m_newDogLegThreePoint.getX(), m_newDogLegTwoPoint.getY() );
      else
        m_newDogLegTwoPoint.setLocation( m_newLowerPoint.getX(), m_newDogLegTwoPoint.getY() );
    }
  }
}
