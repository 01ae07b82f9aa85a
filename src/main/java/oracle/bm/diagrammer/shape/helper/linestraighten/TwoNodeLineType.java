/*
 * Turns a two-point polyline between a source and a destination target into an orthogonal route,
 * and adjusts that route after a target or a segment moves. getLineStraightenType classifies the
 * line by the side of each target it attaches to and by where point 1 lies relative to point 0,
 * using the table that setStraightenTypes builds during superclass construction. straightenLine
 * then inserts either one corner point or two jog points for that type, or hands the line to the
 * inherited straightener when no table entry matches, and snaps to the grid if the diagram asks
 * for it. The reroute methods translate or reattach the line and then call reattachToTarget and
 * nodeSnapIntersect on each end so the endpoints land back on their shapes.
 */
package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRTransform;

/**
 * Line straightener for lines whose first segment runs from point 0 to point 1; every path here
 * reads points 0 and 1 and the two endpoints, and inserts any bends at index 1.
 */
public class TwoNodeLineType extends XNodeTypedLineStraightener {

    /**
     * Type ids 1 to 12 that getLineStraightenType returns from the table built in
     * setStraightenTypes; the superclass's -1 means no entry matched, and straightenLine then
     * falls through to its default branch. The types are handled in pairs that share a switch
     * case.
     */
    protected static final int m_LINETYPE_ONE = 0x01;
    protected static final int m_LINETYPE_TWO = 0x02;
    protected static final int m_LINETYPE_THREE = 0x03;
    protected static final int m_LINETYPE_FOUR = 0x04;
    protected static final int m_LINETYPE_FIVE = 0x05;
    protected static final int m_LINETYPE_SIX = 0x06;
    protected static final int m_LINETYPE_SEVEN = 0x07;
    protected static final int m_LINETYPE_EIGHT = 0x08;
    protected static final int m_LINETYPE_NINE = 0x09;
    protected static final int m_LINETYPE_TEN = 0x0A;
    protected static final int m_LINETYPE_ELEVEN = 0x0B;
    protected static final int m_LINETYPE_TWELVE = 0x0C;

    /**
     * Constructor.
     *
     * @param line a specified line.
     */
    protected TwoNodeLineType(Polyline line) {
        // The superclass constructor calls setOtherType and then this class's setStraightenTypes
        // override, so the type table exists before this constructor body runs; that override must
        // not rely on instance fields of this class, which are not yet initialised at that point.
        super(line);
    }

    /**
     * Straightens the line from the source to destination, or vice-versa.
     *
     * @param doc the diagram controller.
     * @param srcTargetExtent the extent of the source target.
     * @param dstTargetExtent the extent of the destination target.
     * @param srcIsEdge true indicates more checks for edge-level objects
     * @param dstIsEdge true indicates more checks for edge-level objects
     */
    @Override
    public void straightenLine(Diagram doc, Rectangle2D.Float srcTargetExtent,
                  Rectangle2D.Float dstTargetExtent,
                  boolean srcIsEdge, boolean dstIsEdge) {
        // Treats the source as the moving end with zero offsets. With xDiff 0 the 30-unit tests in
        // types 1 to 4 read as not exceeded, so the jog fraction is flipped when the source is
        // above its destination and kept otherwise.
        straightenLine( doc, srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge, true, 0, 0);
    }
                           
    /**
     * bIsSrc picks which end counts as moving; the other endpoint and its target rectangle are the
     * fixed reference. xDiff and yDiff are read only by types 1 to 4, and only in a comparison
     * against 30.
     */
    public void straightenLine(Diagram doc, Rectangle2D.Float srcTargetExtent,
                           Rectangle2D.Float dstTargetExtent,
                           boolean srcIsEdge, boolean dstIsEdge, boolean bIsSrc, float xDiff, float yDiff) 
    {
        double maxX = Math.max(srcTargetExtent.x, dstTargetExtent.x);
        double maxY = Math.max(srcTargetExtent.y, dstTargetExtent.y);
        double minXandWidth = Math.min(srcTargetExtent.x + srcTargetExtent.width, 
                                       dstTargetExtent.x + dstTargetExtent.width);
        double minYandHeight =  Math.min(srcTargetExtent.y + srcTargetExtent.height, 
                                         dstTargetExtent.y + dstTargetExtent.height);

        // The line is classified before any point is inserted, so the type depends on points 0 and
        // 1 and on the last two points as they stand on entry.
        int lineType = getLineStraightenType(srcTargetExtent, dstTargetExtent,
                srcIsEdge, dstIsEdge);

        float newX1 = 0, newX2 = 0;
        float newY1 = 0, newY2 = 0;
        Point2D.Float newNode = null;
        Point2D.Float newNode2 = null;
        int indexNode1 = -1;
        int indexNode2 = -1;
        // These are new Point2D.Float objects built from coordinates, so the insertions below
        // cannot shift them. The moving attach point is the start when bIsSrc is true and the end
        // otherwise.
        Point2D.Float attachPointToMovingNode = new Point2D.Float( bIsSrc ? getStartPoint().x : getEndPoint().x, 
                                                              bIsSrc ? getStartPoint().y : getEndPoint().y );
        Point2D.Float attachPointToNonMovingNode = new Point2D.Float( bIsSrc ? getEndPoint().x : getStartPoint().x, 
                                                                  bIsSrc ? getEndPoint().y : getStartPoint().y );
        Point2D.Float otherAttachPoint = bIsSrc ? getEndPoint() : getStartPoint();
        // This is the reference rectangle for the jog fraction in types 1 to 4: the destination
        // extent when the source moves, and the source extent when the destination moves.
        Rectangle2D.Float nonMovingRect = bIsSrc ? dstTargetExtent : srcTargetExtent;
      
        // This is the bounding box of the two endpoints. Types 5 to 12 place their single corner
        // at one of its corners, and because the box is symmetric in the two endpoints, the result
        // does not depend on bIsSrc.
        float minYpoint = Math.min(attachPointToMovingNode.y, attachPointToNonMovingNode.y);
        float maxYpoint = Math.max(attachPointToMovingNode.y, attachPointToNonMovingNode.y);
        float minXpoint = Math.min(attachPointToMovingNode.x, attachPointToNonMovingNode.x);
        float maxXpoint = Math.max(attachPointToMovingNode.x, attachPointToNonMovingNode.x);
        
        switch (lineType) {
        case m_LINETYPE_ONE:
        case m_LINETYPE_TWO:
        {

            float minPointY = Math.min(getPointAt(0).y, getPointAt(1).y);
            float maxPointY = Math.max(getPointAt(0).y, getPointAt(1).y);
            // This is the fraction of the fixed end's x across nonMovingRect, 0 at its left edge
            // and 1 at its right. For example, x 75 on a rectangle at x 50 with width 100 gives
            // 0.25.
            float distanceAlongEdge = (attachPointToNonMovingNode.x - nonMovingRect.x) / (( nonMovingRect.x + nonMovingRect.width) - nonMovingRect.x) ;
            
            // deal with different target on top or bottom 
            if( srcTargetExtent.getY() < dstTargetExtent.getY() ) {
                    
                // With the source above the destination, the fraction is flipped when the
                // destination moves and xDiff exceeds 30, or when the source moves and xDiff does
                // not exceed 30; the else branch below swaps these two conditions.
                if( ! bIsSrc ){
                    if( xDiff > 30 )
                        distanceAlongEdge = 1 - distanceAlongEdge;
                }
                else{
                    if( ! ( xDiff > 30 ))
                        distanceAlongEdge = 1 - distanceAlongEdge; 
                }
            } else { 
                 if( ! bIsSrc ){
                     if( ! (xDiff > 30 ))
                        distanceAlongEdge = 1 - distanceAlongEdge;
                 }
                 else{
                     if( xDiff > 30 )
                         distanceAlongEdge = 1 - distanceAlongEdge;
                 }
            }
            
            // This is the y of the horizontal jog, taken proportionally between the two point y
            // values. Tracing the example, points (0,0) and (100,200) with fraction 0.25 give midY
            // 50, or 150 once the fraction is flipped.
            float midYpoint = minPointY + ( ( maxPointY - minPointY ) * distanceAlongEdge); 

            // Inserting the end-x point first and then the start-x point at the same index yields
            // start, (start.x, midY), (end.x, midY), end: a vertical leg, a horizontal jog and
            // another vertical leg. getEndPoint and getStartPoint still name the outer points
            // after the first insert.
            insertPointAt(1, new Point2D.Float(getEndPoint().x, midYpoint));
            insertPointAt(1, new Point2D.Float(getStartPoint().x, midYpoint));
            break;
        }
        
        case m_LINETYPE_THREE:
        case m_LINETYPE_FOUR:
        {

            float minPointX = Math.min(getPointAt(0).x, getPointAt(1).x);
            float maxPointX = Math.max(getPointAt(0).x, getPointAt(1).x);
            // Same scheme on the other axis: the fraction is the fixed end's y down nonMovingRect,
            // tested against yDiff and against whether the source extent's x is smaller than the
            // destination's.
            float distanceAlongEdge = (attachPointToNonMovingNode.y - nonMovingRect.y) / (( nonMovingRect.y + nonMovingRect.height) - nonMovingRect.y) ;
            
            // deal with different target left or right 
            if( srcTargetExtent.getX() < dstTargetExtent.getX() ) {
                    
                if( ! bIsSrc ){
                    if( yDiff > 30 )
                        distanceAlongEdge = 1 - distanceAlongEdge;
                }
                else{
                    if( ! ( yDiff > 30 ))
                        distanceAlongEdge = 1 - distanceAlongEdge; 
                }
            } else { 
                 if( ! bIsSrc ){
                     if( ! (yDiff > 30 ))
                        distanceAlongEdge = 1 - distanceAlongEdge;
                 }
                 else{
                     if( yDiff > 30 )
                         distanceAlongEdge = 1 - distanceAlongEdge;
                 }
            }
            // This is the x of the vertical jog, taken proportionally between the two point x
            // values; for example, x values 20 and 220 with fraction 0.5 give 120.
            float midXpoint = minPointX + ( ( maxPointX - minPointX ) * distanceAlongEdge); 
            // Gives start, (midX, start.y), (midX, end.y), end: a horizontal leg, a vertical jog
            // and another horizontal leg.
            insertPointAt(1, new Point2D.Float(midXpoint,getEndPoint().y));
            insertPointAt(1, new Point2D.Float(midXpoint, getStartPoint().y));
            break;
        }

        case m_LINETYPE_FIVE:
        case m_LINETYPE_NINE:
 
            // A single bend turns the line into an L. Type 5's entry requires point 1 to have
            // larger x and larger y than point 0, so (maxX, minY) equals (end.x, start.y) and the
            // first leg is horizontal. Type 9 has point 1 at no larger x or y, so the same corner
            // equals (start.x, end.y) and the first leg is vertical. For example, start (0,0) and
            // end (100,200) give (100,0).
            insertPointAt(1, new Point2D.Float(maxXpoint, minYpoint));
            break;

        case m_LINETYPE_SIX:
        case m_LINETYPE_TEN:
            // Type 6 (point 1 at no larger x, larger y) gets (end.x, start.y); type 10 (larger x,
            // no larger y) gets (start.x, end.y).
            insertPointAt(1, new Point2D.Float(minXpoint, minYpoint));
            break;

        case m_LINETYPE_SEVEN:
        case m_LINETYPE_ELEVEN:
            // Type 7 (larger x, no larger y) gets (end.x, start.y); type 11 (no larger x, larger
            // y) gets (start.x, end.y).
            insertPointAt(1, new Point2D.Float(maxXpoint, maxYpoint));
            break;

        case m_LINETYPE_EIGHT:
        case m_LINETYPE_TWELVE:
            // Type 8 (no larger x or y) gets (end.x, start.y); type 12 (both larger) gets
            // (start.x, end.y).
            insertPointAt(1, new Point2D.Float(minXpoint, maxYpoint));
            break;

        default:
            // No table entry matched (type -1), so the inherited five-argument straightener
            // handles the line; bIsSrc and the offsets are not passed on.
            super.straightenLine( doc, srcTargetExtent, dstTargetExtent,srcIsEdge,dstIsEdge);
            break;
        }

        if (lineType > -1) {
            if (indexNode1 > -1) {
                newNode = new Point2D.Float(newX1, newY1);
                setPointAt(indexNode1, newNode);
            }

            if (indexNode2 > -1) {
                newNode2 = new Point2D.Float(newX2, newY2);
                setPointAt(indexNode2, newNode2);
            }

        }

         // Grid snapping runs after every branch, including the inherited fallback.
         if (doc.isGridSnapOn()) {
                    snapToGrid(doc);
        }
    }

    @Override
    public void rerouteLineForTargetMove( Shape srcShape, 
                                               Shape dstShape,
                                               boolean bIsSrc,
                                               boolean bIsPigsEar  , 
                                               float xDiff,
                                               float yDiff,
                                               float srcDist,
                                               float dstDist,
                                               MRTransform transform ,
                                               boolean rectilinear,
                                               boolean snap , float gridSpacing )
    {

        // Without rectilinear routing only the endpoints are re-snapped to their shapes, the
        // moving end first, and no bends are added.
        if( ! rectilinear ){
            nodeSnapIntersect( bIsSrc ? srcShape : dstShape , bIsSrc, bIsPigsEar );
            nodeSnapIntersect( bIsSrc ? dstShape : srcShape , !  bIsSrc, bIsPigsEar ); 
        }
        else{
                Point2D.Float attachPointToMovingNode = new Point2D.Float(bIsSrc ? getStartPoint().x
                                                                      : getEndPoint().x, 
                                                                     bIsSrc ? getStartPoint().y
                                                                     : getEndPoint().y);
                Point2D.Float attachPointToNonMovingNode = new Point2D.Float(bIsSrc ? getEndPoint().x
                                                                         : getStartPoint().x, 
                                                                        bIsSrc ? getEndPoint().y
                                                                        : getStartPoint().y);
                Point2D.Float otherAttachPoint = bIsSrc ? getEndPoint() : getStartPoint();
                // The bounds are cast, so each shape's getBounds2D must return a Rectangle2D.Float
                // or a ClassCastException is thrown.
                Rectangle2D.Float movingRect = bIsSrc ? (Rectangle2D.Float) srcShape.getBounds2D() : 
                                                      (Rectangle2D.Float) dstShape.getBounds2D();
                Rectangle2D.Float nonMovingRect = bIsSrc ? (Rectangle2D.Float) dstShape.getBounds2D() : 
                                                      (Rectangle2D.Float) srcShape.getBounds2D();

                attachPointToMovingNode.x += xDiff;
                attachPointToMovingNode.y += yDiff;
                
                // This default fraction is replaced in both straight-segment branches before it is
                // used.
                float nonMovingShapeDistance = .5f;
                // This is the fraction the fixed end had along its target before the move,
                // supplied by the caller as dstDist or srcDist.
                float nonMovingShapeOriginalDist =   bIsSrc ? dstDist : srcDist;
                // When the endpoints coincide, both ends are re-snapped to their shapes and then
                // the saved points 0 and 1 are checked.
                if( getStartPoint().equals(getEndPoint() ) ){
                    Point2D.Float point0 = getPointAt(0);
                    Point2D.Float point1 = getPointAt(1);
                    nodeSnapIntersect( srcShape , true ,false);
                    nodeSnapIntersect( dstShape , false ,false);
                    // If the two saved points are aligned on neither axis, a corner at (point0.x,
                    // point1.y) is inserted at index 1 to make an L.
                    if( !( isStraight( false , point0, point1) ||  isStraight( true , point0, point1))){
                    // check to see if we have a two node backwards edge not on the same origin
                        m_line.insertPointAt(1, new Point2D.Float( point0.x, point1.y ) );                             
                    }
                }                  
                else if( isStraight( true , getPointAt(0) , getPointAt(1) )){
                    // The first segment passes the isStraight(true, ...) test, so the fixed end's
                    // position is measured as a fraction of nonMovingRect's width, 0 at its left
                    // edge.
                    nonMovingShapeDistance = (attachPointToNonMovingNode.x - nonMovingRect.x) / ( ( nonMovingRect.x + nonMovingRect.width) - nonMovingRect.x);                    
                    // Only a positive xDiff takes this branch; a zero or negative xDiff takes the
                    // else branch.
                    if( xDiff > 0 ){
                        // The fixed end sits left of where it started, so the whole line is
                        // translated instead, with x clamped to the gap. For example, width 100,
                        // original fraction 0.6 and current 0.4 give distApart 20, so an xDiff of
                        // 35 translates by 20 and an xDiff of 10 by 10.
                        if( nonMovingShapeDistance < nonMovingShapeOriginalDist ){
                            float distApart = nonMovingRect.width * (nonMovingShapeOriginalDist - nonMovingShapeDistance );
                            slideOnOtherShape( !true , nonMovingShapeDistance , Math.min( xDiff  , 
                                                                                          distApart   ) , 
                                               yDiff, 
                                               srcShape, dstShape,
                                               bIsPigsEar
                                               ,  transform,rectilinear, snap,
                                                  gridSpacing);                            
                        }
                        else{
                            // The fixed end is already at or past its original fraction, so the
                            // ends are reattached in place at this fraction. The fraction is
                            // mirrored to 1 - fraction when the moving rectangle's y is greater
                            // than the fixed one's.
                            slideOnThisShape(  !true , movingRect.y > nonMovingRect.y ? ( 1 - nonMovingShapeDistance ) 
                                                                                      : nonMovingShapeDistance, 
                                               xDiff, 
                                               yDiff, 
                                               srcShape, 
                                               dstShape,
                                               bIsPigsEar,
                                               transform,rectilinear,
                                               snap, gridSpacing );
                        }
                    }
                    else{
                        // Mirror of the rightward case: when the fixed end is right of its
                        // original position, the translation is clamped by max against -distApart,
                        // so a gap of 20 limits an xDiff of -35 to -20.
                        if( nonMovingShapeDistance > nonMovingShapeOriginalDist ){
                            float distApart = nonMovingRect.width * (nonMovingShapeDistance - nonMovingShapeOriginalDist );
                            slideOnOtherShape( !true , nonMovingShapeDistance , Math.max( xDiff , 
                                                                                          -distApart  ), 
                                               yDiff, 
                                               srcShape, 
                                               dstShape,
                                               bIsPigsEar,
                                               transform,rectilinear,
                                               snap, gridSpacing );
                        }
                        else{
                            // Here the fraction is mirrored to 1 - fraction when the moving
                            // rectangle's y is smaller than the fixed one's.
                            slideOnThisShape(  !true ,  movingRect.y < nonMovingRect.y ? ( 1 - nonMovingShapeDistance ) 
                                                                                      : nonMovingShapeDistance, 
                                               xDiff, 
                                               yDiff, 
                                               srcShape, 
                                               dstShape,
                                               bIsPigsEar,
                                               transform,rectilinear,
                                               snap, gridSpacing );
                        
                        }
                    }
                }
                else if(   isStraight( false , getPointAt(0) , getPointAt(1) ) ){
                
                    // The first segment passes isStraight(false, ...), so the same logic runs on
                    // the y axis: the fraction is taken down nonMovingRect's height and yDiff is
                    // clamped instead of xDiff.
                    nonMovingShapeDistance = (attachPointToNonMovingNode.y - nonMovingRect.y) / ( ( nonMovingRect.y + nonMovingRect.height) - nonMovingRect.y);                    
                    // A zero yDiff falls to the else branch.
                    if( yDiff > 0 ){
                        if( nonMovingShapeDistance < nonMovingShapeOriginalDist ){
                            // This is the gap in units between the fixed end's original and
                            // current y positions; for example, height 80, original fraction 0.5
                            // and current 0.25 give 20.
                            float distApart = nonMovingRect.height * (nonMovingShapeOriginalDist - nonMovingShapeDistance );
                            slideOnOtherShape( false , nonMovingShapeDistance , xDiff , 
                                                                                   Math.min( yDiff  ,  
                                                                                                      distApart   ), 
                                               srcShape, 
                                               dstShape,
                                               bIsPigsEar,
                                               transform,rectilinear,
                                               snap, gridSpacing );
                        }
                        else{
                            // The fraction is mirrored to 1 - fraction when the moving rectangle's
                            // x is greater than the fixed one's.
                            slideOnThisShape(  false , movingRect.x > nonMovingRect.x ? ( 1 - nonMovingShapeDistance ) 
                                                                                        : nonMovingShapeDistance, 
                                               xDiff, 
                                               yDiff, 
                                               srcShape, 
                                               dstShape,
                                               bIsPigsEar,
                                               transform,rectilinear,
                                               snap, gridSpacing );
                        }
                    }
                    else{
                        if( nonMovingShapeDistance > nonMovingShapeOriginalDist ){
                            // For downward-limited moves the y translation is clamped to no less
                            // than -distApart.
                            float distApart = nonMovingRect.height * (nonMovingShapeDistance - nonMovingShapeOriginalDist );
                            slideOnOtherShape( false , nonMovingShapeDistance , xDiff , 
                                                                                   Math.max( yDiff  ,
                                                                                                      -distApart   ), 
                                               srcShape, 
                                               dstShape,
                                               bIsPigsEar,
                                               transform,rectilinear,
                                               snap , gridSpacing);
                        }
                        else{
                            // The fraction is mirrored when the moving rectangle's x is smaller
                            // than the fixed one's.
                            slideOnThisShape(  false ,  movingRect.x < nonMovingRect.x ? ( 1 - nonMovingShapeDistance ) 
                                                                                      : nonMovingShapeDistance, 
                                               xDiff, 
                                               yDiff, 
                                               srcShape, 
                                               dstShape,
                                               bIsPigsEar,
                                               transform,rectilinear,
                                               snap, gridSpacing );
                        
                        }
                    }
                }
                else if( ! ( isStraight( false , getPointAt(0), getPointAt(1 )) || isStraight( true , getPointAt(0 ) , getPointAt(1 ))) ){
                        // we have a messed up backward edge in a y shape
                        Point2D.Float oldPoint0 = getPointAt(0);
                        // Both points are read before the insert; the corner at (point0.x,
                        // point1.y) placed between them splits the slanted first segment into two
                        // axis-aligned legs.
                        Point2D.Float oldPoint1 = getPointAt(1);
                        m_line.insertPointAt(1, new Point2D.Float( oldPoint0.x, oldPoint1.y ) );                             
                }
        }
    }
    
        /**
         * Reattaches both ends at the same fraction ammount along their targets without
         * translating the line, each followed by nodeSnapIntersect, with the source end done
         * first. Of the parameters, only srcShape, dstShape, ammount, bIsPigsEar and the snapping
         * arguments are read.
         */
        private void slideOnThisShape( boolean vert
                                   ,float ammount
                                   ,float xDiff, 
                                    float yDiff, 
                                    Shape srcShape, 
                                    Shape dstShape ,
                                    boolean bIsPigsEar , 
                                    MRTransform transform,
                                    boolean rectilinear,
                                    boolean snap, float gridSpacing ) {
        
        reattachToTarget( srcShape, true, ammount, rectilinear,snap, gridSpacing  );
        nodeSnapIntersect( srcShape, true, bIsPigsEar );

        // The destination end is reattached only while the first two points differ; if reattaching
        // the source made them coincide, the destination is left as it is.
        if( ! getPointAt(0).equals( getPointAt(1) )) {
            reattachToTarget( dstShape, false, ammount, rectilinear,snap, gridSpacing  );
            nodeSnapIntersect( dstShape, false, bIsPigsEar );
        }
    }
 

    /**
     * Translates the line by the given, already clamped offsets, then reattaches and snaps the
     * source end and then the destination end at fraction ammount.
     */
    private void slideOnOtherShape( boolean vert
                                   ,float ammount
                                   ,float xDiff, 
                                    float yDiff, 
                                    Shape srcShape, 
                                    Shape dstShape ,
                                    boolean bIsPigsEar , 
                                    MRTransform transform,
                                    boolean rectilinear,
                                    boolean snap , float gridSpacing ) {
        // Translation comes first so that reattachToTarget and nodeSnapIntersect work from the
        // shifted points.
        m_line.translateDP(  xDiff, yDiff ,true,true, transform );

        reattachToTarget( srcShape, true, ammount, rectilinear,snap, gridSpacing  );
        nodeSnapIntersect( srcShape, true, bIsPigsEar );

        reattachToTarget( dstShape, false, ammount, rectilinear,snap, gridSpacing  );
        nodeSnapIntersect( dstShape, false, bIsPigsEar );
    }

    /**
     * segmentIndex names the segment from point segmentIndex - 1 to point segmentIndex, so it must
     * be at least 1 and less than the point count. The offset is filtered to one axis, the line is
     * translated through translateDP, and then both ends are reattached and snapped.
     */
    @Override
    public void rerouteLineForSegmentMove(Shape srcShape, Shape dstShape,
            boolean bIsPigsEar,
            float xDiff, float yDiff, 
            int segmentIndex,
            MRTransform transform,
            boolean rectilinear,
            boolean snap , float gridSpacing )
    {
        // adjust moving segments
        if( isStraight( false , getPointAt( segmentIndex - 1) , getPointAt( segmentIndex ) ) ){
            // A segment that passes isStraight(false, ...) keeps only its y motion.
            xDiff = 0;
        }
        else if( isStraight( true , getPointAt( segmentIndex - 1 ) , getPointAt( segmentIndex  ) )){
            // A segment that passes isStraight(true, ...) keeps only its x motion; a slanted
            // segment keeps both.
            yDiff = 0;
        }
        m_line.translateDP(xDiff, yDiff, true,true, transform);

        // then reattach endpoints as necessary and nodeSnapIntersect

        reattachToTarget( srcShape, true ,rectilinear,snap, gridSpacing);
        // Both ends are reattached before either is snapped, using the overload without a fraction
        // argument.
        reattachToTarget( dstShape, false,rectilinear ,snap, gridSpacing);
        
        nodeSnapIntersect( srcShape, true, bIsPigsEar  );
        nodeSnapIntersect(  dstShape, false, bIsPigsEar );
    }

    /**
     * Returns the matching line type for a given src/dst location pair
     * for a two-node line. Each line type has different
     * behavior in the edge adjustment algorithm.
     *
     * @param srcTargetExtent the extent of the source target.
     * @param dstTargetExtent the extent of the destination target.
     * @param srcIsEdge true indicates more checks for edge-level objects
     * @param dstIsEdge true indicates more checks for edge-level objects
     *
     * @return an int specifying the line's straighten type.
     */
    @Override
    int getLineStraightenType(Rectangle2D.Float srcTargetExtent,
            Rectangle2D.Float dstTargetExtent,
            boolean srcIsEdge,
            boolean dstIsEdge) {

        // These are the side codes of each end, taken from points 0 and 1 at the source and from
        // the last two points at the destination. Edge targets are tested by intersection with the
        // target's top and bottom edges; other targets use MRGeomUtils.getRectAccessPoint.
        int sourceAccess = getSrcAccessPoint(srcTargetExtent, srcIsEdge);
        int destAccess = getDstAccessPoint(dstTargetExtent, dstIsEdge);

        PolylineStraightenType pst = null;
        // check where the second point lies relative to the first
        int node1RelativeTo0Segment = (getRelativeNodeSegment(getPointAt(1), getPointAt(0)));

        // Entries are scanned in table order and the first match is returned. An entry matches
        // when pst.contains(0, code) holds for point 1's relative code and both side codes are
        // equal. For example, point 0 at (10,10) and point 1 at (50,80) give code 4, and with a
        // bottom source side and a top destination side type 1 is returned.
        for (int i = 0; i < mStraightenTypes.size(); i++) {
            pst = (PolylineStraightenType) mStraightenTypes.get(i);
            if (pst.contains(0, node1RelativeTo0Segment)
                && pst.getSourceAttachPoint() == sourceAccess
                && pst.getDestAttachPoint() == destAccess) {
                return pst.getId();
            }
        }

        // Without a match this returns -1, the id of the other type built in the superclass
        // constructor.
        return (mStraightenTypeOther.getId());
    }

    /**
     * Called from the superclass constructor. The codes are those of getRelativeNodeSegment with
     * point 1 measured against point 0: 1 for no larger x or y, 2 for larger x only, 3 for larger
     * y only, 4 for both larger. No two entries share both side codes and a segment code.
     */
    @Override
    void setStraightenTypes() {
        // each entry: line type, source attach side, destination attach side,
        // relative node segments of the second point to the first
        mStraightenTypes = new ArrayList();
        // Bottom to top with point 1 at larger y; this type jogs with a horizontal middle leg.
        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_ONE, mATTACH_AT_BOTTOM,
                mATTACH_AT_TOP,
                new int[][] { { 3, 4 } }));

        // Top to bottom with point 1 at no larger y.
        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_TWO, mATTACH_AT_TOP,
                mATTACH_AT_BOTTOM,
                new int[][] { { 1, 2 } }));

        // Side to side with point 1 at larger x here and at no larger x in type 4; both take the
        // vertical-jog case.
        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_THREE, mATTACH_AT_SIDE,
                mATTACH_AT_SIDE,
                new int[][] { { 2, 4 } }));

        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_FOUR, mATTACH_AT_SIDE,
                mATTACH_AT_SIDE,
                new int[][] { { 1, 3 } }));

        // Types 5 to 8 leave the source from a side and enter the destination at its top or
        // bottom; their corner is (end.x, start.y).
        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_FIVE, mATTACH_AT_SIDE,
                mATTACH_AT_TOP,
                new int[][] { { 4 } }));

        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_SIX, mATTACH_AT_SIDE,
                mATTACH_AT_TOP,
                new int[][] { { 3 } }));

        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_SEVEN, mATTACH_AT_SIDE,
                mATTACH_AT_BOTTOM,
                new int[][] { {
                        2 } }));

        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_EIGHT, mATTACH_AT_SIDE,
                mATTACH_AT_BOTTOM,
                new int[][] { { 1 } }));

        // Types 9 to 12 leave the source from its top or bottom and enter the destination at a
        // side; their corner is (start.x, end.y).
        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_NINE, mATTACH_AT_TOP,
                mATTACH_AT_SIDE,
                new int[][] { { 1 } }));

        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_TEN, mATTACH_AT_TOP,
                mATTACH_AT_SIDE,
                new int[][] { { 2 } }));

        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_ELEVEN, mATTACH_AT_BOTTOM,
                mATTACH_AT_SIDE,
                new int[][] { { 3 } }));

        mStraightenTypes.add(new PolylineStraightenType(m_LINETYPE_TWELVE, mATTACH_AT_BOTTOM,
                mATTACH_AT_SIDE,
                new int[][] { { 4 } }));
    }
}
