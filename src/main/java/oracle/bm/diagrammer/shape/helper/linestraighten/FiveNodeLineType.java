/*
 * Straightens a five-point polyline (points 0 to 4) into a four-segment right-angled path.
 * getLineStraightenType classifies the line by the relative position of each segment plus its
 * source and destination access points, checking the patterns registered by setStraightenTypes in
 * list order. straightenLine then keeps both end points and rebuilds points 1 to 3 for the matched
 * pattern, passing any other id to the superclass. It snaps the result to the grid when the
 * diagram has snapping on.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;

public class FiveNodeLineType extends XNodeTypedLineStraightener {
   /**
    * Values 1 to 8 equal the ids registered in setStraightenTypes and the case labels in
    * straightenLine's switch.
    */
   protected static final int m_LINETYPE_ONE = 1;
   protected static final int m_LINETYPE_TWO = 2;
   protected static final int m_LINETYPE_THREE = 3;
   protected static final int m_LINETYPE_FOUR = 4;
   protected static final int m_LINETYPE_FIVE = 5;
   protected static final int m_LINETYPE_SIX = 6;
   protected static final int m_LINETYPE_SEVEN = 7;
   protected static final int m_LINETYPE_EIGHT = 8;

   protected FiveNodeLineType( Polyline linestring ) {
      super( linestring );
   }

   @Override
   public void straightenLine( Diagram graphicsModule, Rectangle2D.Float src, Rectangle2D.Float dst, boolean isEdge0, boolean isEdge1 ) {
      int nLineStraightenType = getLineStraightenType( src, dst, isEdge0, isEdge1 );
      float nMinX = 0.0F;
      float nMaxX = 0.0F;
      float nMinY = 0.0F;
      float nMaxY = 0.0F;
      float point1X = 0.0F;
      float point2X = 0.0F;
      float point3X = 0.0F;
      float point1Y = 0.0F;
      float point2Y = 0.0F;
      float point3Y = 0.0F;
      // Every case keeps point 0 and point 4, alternates horizontal and vertical runs, and sets
      // each middle run at the smaller or larger coordinate of the two old points on that run, so
      // both bends of that run line up.
      switch ( nLineStraightenType ) {
          // Leaves point 0 vertically to y = min(p1.y, p2.y), crosses to x = max(p2.x, p3.x), goes
          // vertically to p4.y, then horizontally into point 4; with p1.y 40 and p2.y 30 both
          // bends land at y 30.
          case 1:
              nMinX = Math.min( getPointAt( 0 ).x, getPointAt( 1 ).x );
              nMaxX = Math.max( getPointAt( 2 ).x, getPointAt( 3 ).x );
              nMinY = Math.min( getPointAt( 1 ).y, getPointAt( 2 ).y );
              nMaxY = Math.max( getPointAt( 3 ).y, getPointAt( 4 ).y );
              point1X = getPointAt( 0 ).x;
              point2X = nMaxX;
              point3X = nMaxX;
              point1Y = nMinY;
              point2Y = nMinY;
              point3Y = getPointAt( 4 ).y;
              break;
          // Cases 2, 4, 5 and 7 leave point 0 horizontally, to the larger or smaller x of points 1
          // and 2, then take the larger or smaller y of points 2 and 3, and finish vertically into
          // point 4.
          case 2:
              nMinX = Math.min( getPointAt( 3 ).x, getPointAt( 4 ).x );
              nMaxX = Math.max( getPointAt( 1 ).x, getPointAt( 2 ).x );
              nMinY = Math.min( getPointAt( 0 ).y, getPointAt( 1 ).y );
              nMaxY = Math.max( getPointAt( 2 ).y, getPointAt( 3 ).y );
              point1X = nMaxX;
              point2X = nMaxX;
              point3X = getPointAt( 4 ).x;
              point1Y = getPointAt( 0 ).y;
              point2Y = nMaxY;
              point3Y = nMaxY;
              break;
          // Cases 3, 6 and 8 follow case 1's vertical-first shape with the min or max choices
          // swapped.
          case 3:
              nMinX = Math.min( getPointAt( 2 ).x, getPointAt( 3 ).x );
              nMaxX = Math.max( getPointAt( 0 ).x, getPointAt( 1 ).x );
              nMinY = Math.min( getPointAt( 3 ).y, getPointAt( 4 ).y );
              nMaxY = Math.max( getPointAt( 1 ).y, getPointAt( 2 ).y );
              point1X = getPointAt( 0 ).x;
              point2X = nMinX;
              point3X = nMinX;
              point1Y = nMaxY;
              point2Y = nMaxY;
              point3Y = getPointAt( 4 ).y;
              break;
          case 4:
              nMinX = Math.min( getPointAt( 1 ).x, getPointAt( 2 ).x );
              nMaxX = Math.max( getPointAt( 3 ).x, getPointAt( 4 ).x );
              nMinY = Math.min( getPointAt( 2 ).y, getPointAt( 3 ).y );
              nMaxY = Math.max( getPointAt( 0 ).y, getPointAt( 1 ).y );
              point1X = nMinX;
              point2X = nMinX;
              point3X = getPointAt( 4 ).x;
              point1Y = getPointAt( 0 ).y;
              point2Y = nMinY;
              point3Y = nMinY;
              break;
          case 5:
              nMinX = Math.min( getPointAt( 3 ).x, getPointAt( 4 ).x );
              nMaxX = Math.max( getPointAt( 1 ).x, getPointAt( 2 ).x );
              nMinY = Math.min( getPointAt( 2 ).y, getPointAt( 3 ).y );
              nMaxY = Math.max( getPointAt( 0 ).y, getPointAt( 1 ).y );
              point1X = nMaxX;
              point2X = nMaxX;
              point3X = getPointAt( 4 ).x;
              point1Y = getPointAt( 0 ).y;
              point2Y = nMinY;
              point3Y = nMinY;
              break;
          case 6:
              nMinX = Math.min( getPointAt( 0 ).x, getPointAt( 1 ).x );
              nMaxX = Math.max( getPointAt( 2 ).x, getPointAt( 3 ).x );
              nMinY = Math.min( getPointAt( 3 ).y, getPointAt( 4 ).y );
              nMaxY = Math.max( getPointAt( 1 ).y, getPointAt( 2 ).y );
              point1X = getPointAt( 0 ).x;
              point2X = nMaxX;
              point3X = nMaxX;
              point1Y = nMaxY;
              point2Y = nMaxY;
              point3Y = getPointAt( 4 ).y;
              break;
          case 7:
              nMinX = Math.min( getPointAt( 1 ).x, getPointAt( 2 ).x );
              nMaxX = Math.max( getPointAt( 3 ).x, getPointAt( 4 ).x );
              nMinY = Math.min( getPointAt( 0 ).y, getPointAt( 1 ).y );
              nMaxY = Math.max( getPointAt( 2 ).y, getPointAt( 3 ).y );
              point1X = nMinX;
              point2X = nMinX;
              point3X = getPointAt( 4 ).x;
              point1Y = getPointAt( 0 ).y;
              point2Y = nMaxY;
              point3Y = nMaxY;
              break;
          case 8:
              nMinX = Math.min( getPointAt( 2 ).x, getPointAt( 3 ).x );
              nMaxX = Math.max( getPointAt( 0 ).x, getPointAt( 1 ).x );
              nMinY = Math.min( getPointAt( 1 ).y, getPointAt( 2 ).y );
              nMaxY = Math.max( getPointAt( 3 ).y, getPointAt( 4 ).y );
              point1X = getPointAt( 0 ).x;
              point2X = nMinX;
              point3X = nMinX;
              point1Y = nMinY;
              point2Y = nMinY;
              point3Y = getPointAt( 4 ).y;
              break;
          // Ids outside 1 to 8, including the fallback id, use the superclass's straightening.
          default:
              super.straightenLine( graphicsModule, src, dst, isEdge0, isEdge1 );
              break;
      }
      // The three inner points are replaced together so the rebuilt path keeps its right angles;
      // this step leaves points 0 and 4 untouched.
      if ( nLineStraightenType > -1 ) {
          setPointAt( 1, new Point2D.Float( point1X, point1Y ) );
          setPointAt( 2, new Point2D.Float( point2X, point2Y ) );
          setPointAt( 3, new Point2D.Float( point3X, point3Y ) );
      }
      // Snapping runs on the final points and is skipped when no diagram is given.
      if ( graphicsModule != null && graphicsModule.isGridSnapOn() ) {
          snapToGrid( graphicsModule );
      }
   }

   @Override
   int getLineStraightenType( Rectangle2D.Float src, Rectangle2D.Float dst, boolean isEdge0, boolean isEdge1 ) {
      int nSrcAccess = getSrcAccessPoint( src, isEdge0 );
      int nDstAccess = getDstAccessPoint( dst, isEdge1 );
      PolylineStraightenType plststype = null;
      // Each value describes a segment's end point relative to its start point, giving four values
      // in path order.
      int n1SegNodePos = getRelativeNodeSegment( getPointAt( 1 ), getPointAt( 0 ) );
      int n2SegNodePos = getRelativeNodeSegment( getPointAt( 2 ), getPointAt( 1 ) );
      int n3SegNodePos = getRelativeNodeSegment( getPointAt( 3 ), getPointAt( 2 ) );
      int n4SegNodePos = getRelativeNodeSegment( getPointAt( 4 ), getPointAt( 3 ) );
      // The first registered pattern whose contains check accepts all four segment values and
      // whose access points match exactly wins; a line matching none gets the id of
      // mStraightenTypeOther.
      for ( int i = 0; i < this.mStraightenTypes.size(); i++ ) {
          plststype = ( PolylineStraightenType ) this.mStraightenTypes.get( i );
          if ( plststype.contains( 0, n1SegNodePos ) && plststype.contains( 1, n2SegNodePos ) && plststype.contains( 2, n3SegNodePos ) && plststype.contains( 3, n4SegNodePos ) && plststype.getSourceAttachPoint() == nSrcAccess && plststype.getDestAttachPoint() == nDstAccess ) {
              return plststype.getId();
          }
      }
      return this.mStraightenTypeOther.getId();
   }

   @Override
   void setStraightenTypes() {
      // Each entry holds the id used by straightenLine, the source and destination access points,
      // and a pair of values per segment for contains. Pairs 1 and 8, 2 and 7, 3 and 6, and 4 and
      // 5 share access points, so only their segment values tell them apart.
      this.mStraightenTypes = new ArrayList<>();
      this.mStraightenTypes.add( new PolylineStraightenType( 1, 3, 4, new int[][]{ { 1, 2 }, { 2, 4 }, { 3, 4 }, { 1, 3 } } ) );
      this.mStraightenTypes.add( new PolylineStraightenType( 2, 4, 1, new int[][]{ { 2, 4 }, { 3, 4 }, { 1, 3 }, { 1, 2 } } ) );
      this.mStraightenTypes.add( new PolylineStraightenType( 3, 1, 4, new int[][]{ { 3, 4 }, { 1, 3 }, { 1, 2 }, { 2, 4 } } ) );
      this.mStraightenTypes.add( new PolylineStraightenType( 4, 4, 3, new int[][]{ { 1, 3 }, { 1, 2 }, { 2, 4 }, { 3, 4 } } ) );
      this.mStraightenTypes.add( new PolylineStraightenType( 5, 4, 3, new int[][]{ { 2, 4 }, { 1, 2 }, { 1, 3 }, { 3, 4 } } ) );
      this.mStraightenTypes.add( new PolylineStraightenType( 6, 1, 4, new int[][]{ { 3, 4 }, { 2, 4 }, { 1, 2 }, { 1, 3 } } ) );
      this.mStraightenTypes.add( new PolylineStraightenType( 7, 4, 1, new int[][]{ { 1, 3 }, { 3, 4 }, { 2, 4 }, { 1, 2 } } ) );
      this.mStraightenTypes.add( new PolylineStraightenType( 8, 3, 4, new int[][]{ { 1, 2 }, { 1, 3 }, { 3, 4 }, { 2, 4 } } ) );
   }
}
