package oracle.bm.diagrammer.shape.helper.linestraighten;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * XNodeLineStraightener has various methods used for line straightening. It supports many node lines and ear lines.
 */
public class XNodeLineStraightener
{
	Polyline m_line; // the line being considered/straightened

	protected static final float mREROUTE_TOLERANCE = 30.0f; // a default reroute tolerance
	protected static final float mREMOVE_TOLERANCE = 5.0f; // tolerance for deciding whether to remove excess line nodes
	protected static final float mCORNER_TOLERANCE = 0.0f; // added into the corner dead zone
	
	protected static final int NO_STRAIGHT_SEG = -1; // returned when no straight segment is found
	int m_moveIndex; // data member that keeps track of the line grab point, subclasses and utils can update its index position so that it stays with the grab point

	// subclasses use these segment constant types
	public static final int m_SEGTYPEONEtoFOUR		= 1;	// segment from node 1 to node 4
	public static final int m_SEGTYPETWOtoTHREE		= 2;
	public static final int m_SEGTYPEFOURtoONE		= 3;
	public static final int m_SEGTYPETHREEtoTWO		= 4;
	public static final int m_SEGTYPE_VERTDOWN		= 5;
	public static final int m_SEGTYPE_VERTUP		= 6;
	public static final int m_SEGTYPE_HORZRIGHT		= 7;
	public static final int m_SEGTYPE_HORZLEFT		= 8;

	// used in getPointRelativeSector
	public static final int m_RELATIVETYPE_INVALID      = -1;
	public static final int m_RELATIVETYPE_NORTH_WEST   =  1;
	public static final int m_RELATIVETYPE_NORTH        =  2;
	public static final int m_RELATIVETYPE_NORTH_EAST   =  3;
	public static final int m_RELATIVETYPE_WEST         =  4;
	public static final int m_RELATIVETYPE_EAST         =  5;
	public static final int m_RELATIVETYPE_SOUTH_WEST   =  6;
	public static final int m_RELATIVETYPE_SOUTH        =  7;
	public static final int m_RELATIVETYPE_SOUTH_EAST   =  8;
	
	protected XNodeLineStraightener(Polyline line)
	{
		super();
		m_line = line;
	}
	
	/**
	 * Create an XNodeLineStraightener that is appropriate for the given line.
	 * 
	 * @param line the Polyline
	 * @param nodes the number of nodes.
	 * @return the XNodeLineStraightener
	 */
	public static XNodeLineStraightener create(Polyline line, int nodes, boolean isPigsEar, int pigsEarIndex) {
		// The pig's ear test takes precedence over the node count, and counts below 2 give null.
		if (isPigsEar)
			return new PigsEarLineType(line, pigsEarIndex);
		else if (nodes == 2)
			return new TwoNodeLineType(line);
		else if (nodes == 3)
			return new ThreeNodeLineType(line);
		else if (nodes == 4) 
			return new FourNodeLineType(line);
		else if (nodes == 5) 
			return new FiveNodeLineType(line);
		else if (nodes > 5) 
			return new ManyNodeLineType(line);
		
		return null;		
	}
	
	/*
	 * This is the big one that subclasses override to straighten a line. Various other methods 
	 * in this class are then used. 
	 */
	public void straightenLine(Diagram doc, Rectangle2D.Float srcTargetExtent,
			Rectangle2D.Float dstTargetExtent, boolean srcIsEdge, boolean dstIsEdge)
	{
        Point2D.Float ptPrev = null;
        Point2D.Float ptCurrent = null;
        Point2D.Float ptNext = null;

		int count = getPointCount();
		
		// iterate from end nodes in towards middle
		boolean front = true;
		// Interior points are constrained alternately from each end inward, so each end's
		// neighbour is settled before the middle. With 6 points the order is 1, 4, 2, 3. Lines
		// with fewer than 3 points get only grid snapping.
		int iFront = 1;
		int iBack = count - 2;
		for (int i = 1; i < (count - 1); ++i) 
		{
			int current;
			
			// alternate from one end to other
			if(front)	
			{
				current = iFront;
				++iFront;
			}
			else		
			{
				current = iBack;			
				--iBack;
			}

            ptPrev = getPointAt(current - 1);
            ptCurrent = getPointAt(current);
            ptNext = getPointAt(current + 1);
            
			// nudge it to keep perpendicularities
			setPointAt(current, MRGeomUtils.constrainWarpPoint(ptPrev, ptCurrent, ptNext));

			front=!front;
		}        
		if ((doc != null) && (doc.isGridSnapOn()))
		    snapToGrid(doc);
	}
	
	/*
	 * This is called after the given src/dst shape of this polyline has changed it target geometry, or an attached node has been
	 * moved. Line geometry is updated as appropriate. 
	 */
	public void rerouteLineForTargetMove(Shape srcShape, Shape dstShape,
			boolean bIsSrc, boolean bIsPigsEar, float xDiff, float yDiff, float srcDist, float dstDist, MRTransform transform,
			boolean rectilinear, boolean snap, float gridSpacing)
	{
        // If an earlier segment already crosses the moved end's shape, that end is only trimmed
        // and snapped, with no stretching.
        if(previousSegmentIntersects(bIsSrc ? srcShape : dstShape, bIsSrc))
        {
            // make sure line is snapped properly (touching the table)
            nodeSnapIntersect(bIsSrc ? srcShape : dstShape, bIsSrc, bIsPigsEar);
            return;
        }

		// non-rectilinear link can just nodeSnap and return
		if (!rectilinear) 
		{
			nodeSnapIntersect(bIsSrc ? srcShape : dstShape, bIsSrc, bIsPigsEar);
			return;
		}
		
		// Look for segments to stretch via the stretchSegment call
		{
			// Vertical segments absorb yDiff and horizontal ones absorb xDiff, by shifting every
			// point on the moved end's side. xDiff and yDiff are used as given, with no transform
			// conversion.
			int vertSeg = getStraightSegment(true, bIsSrc);
			int horzSeg = getStraightSegment(false, bIsSrc);
			
			if(vertSeg != NO_STRAIGHT_SEG)
				stretchSegment(vertSeg, true, yDiff, bIsSrc);				
				
			if(horzSeg != NO_STRAIGHT_SEG)
				stretchSegment(horzSeg, false, xDiff, bIsSrc);				

			// Note: use srcShape and dstShape (regardless of rotation), rather than the given shape, to ensure correct edge restructuring 
			// with uniquely angled targets.
			nodeSnapIntersect(srcShape, true, bIsPigsEar);		
			nodeSnapIntersect(dstShape, false, bIsPigsEar);
		}		
	}	
	
	/*
	 * This is called after a single node has been moved by the user (via grabbar tracking).
	 */
	public int rerouteLineForGrabBarMove(Shape srcShape, Shape dstShape, Point2D.Float point, int index, MRTransform transform,
			boolean rectilinear, boolean snap, float gridSpacing)
	{
		// The index is kept so that inserts and removals during tracking can shift it, and it is
		// returned at the end. End points and non-rectilinear lines take the new position
		// directly.
		m_moveIndex = index;   	// keep grab point orientation so utils/subclasses can make updates whilst tracking

		// rectilinear interior nodes need the grab node tracking to keep segments horiz/vert on the fly
		if (!rectilinear || index == 0 || index == getPointCount() - 1) 
			setPointAt(index, point);		    	
		else 
		{			
			// The differences are in device units. They are converted to logical units, and the
			// zero tests below look at the converted values.
			float yDiff = point.y - getPointAt(index).y;
			float xDiff = point.x - getPointAt(index).x;
			MRDimension stretchDimLP = new MRDimension(xDiff, yDiff);
			// operation is inherently in device coordinates
			transform.DPtoLP(stretchDimLP);
			
			if (stretchDimLP.height != 0) {				 
				// The source search starts at index and walks towards point 1; the destination
				// search starts at index+1 and walks towards the end. Each returns the later point
				// of the first vertical segment (i-1, i). Points from the source hit up to the one
				// before the destination hit move together, so both bounding vertical segments
				// only change length. Example: dragging point 3 of a 7-point line with vertical
				// segments 1-2 and 5-6 moves points 2 to 5. With no hit the range runs to point 0
				// or to the last point.
				int srcVertIndex = getStraightSegment(true, true, index + 1);
				int dstVertIndex = getStraightSegment(true, false, index);
				
				int srcStretchVertIndex = srcVertIndex == -1 ? 0 : srcVertIndex;
				int dstStretchVertIndex = dstVertIndex == -1 ? getPointCount() - 1 : dstVertIndex - 1;	
				stretchPortion(srcStretchVertIndex, dstStretchVertIndex, true, stretchDimLP.height);
				// reattach both ends, since the stretched portion may have moved off the targets
				reattachToTarget(srcShape, true, rectilinear, snap, gridSpacing);	
				reattachToTarget(dstShape, false, rectilinear, snap, gridSpacing);						
			}
			if (stretchDimLP.width != 0) {						
				int srcHorzIndex = getStraightSegment(false, true, index + 1);
				int dstHorzIndex = getStraightSegment(false, false, index);	

				int srcStretchHorzIndex = srcHorzIndex == -1 ? 0 : srcHorzIndex;
				int dstStretchHorzIndex = dstHorzIndex == -1 ? getPointCount() - 1 : dstHorzIndex - 1;	
				stretchPortion(srcStretchHorzIndex, dstStretchHorzIndex, false, stretchDimLP.width);
				reattachToTarget(srcShape, true, rectilinear, snap, gridSpacing);	
				reattachToTarget(dstShape, false, rectilinear, snap, gridSpacing);						
			}
			// TODO: consider checking the targets for validity every tracking move
			nodeSnapIntersect(srcShape, true, false);		
			nodeSnapIntersect(dstShape, false, false);
		}
		
		return m_moveIndex;
	}	
	
	/*
	 * This is called when the user moves a segment of this line, via grabbar manipulation, on either side. 
	 * Use of this methods requires that table line nodes have extra segment modifying nodes inserted.
	 */
	public void rerouteLineForSegmentMove(Shape srcShape, Shape dstShape,
			boolean bIsPigsEar, float xDiff, float yDiff, int segmentIndex,
			MRTransform transform, boolean rectilinear, boolean snap, float gridSpacing)
	{
		boolean bWasHorz=false;
		boolean bWasVert=false;
		
		// A horizontal segment moves only vertically and a vertical one only horizontally, so the
		// other difference is dropped. The orientation is remembered so it can be restored at the
		// end.
		if(rectilinear && isStraight(false, getPointAt(segmentIndex - 1), getPointAt(segmentIndex))) {
			xDiff = 0.0f;
			bWasHorz=true;
		}
		else if(rectilinear && isStraight(true, getPointAt(segmentIndex - 1), getPointAt(segmentIndex))) {
			yDiff = 0.0f;
			bWasVert=true;
		}
		
		// Segment n runs from point n-1 to point n, so segment 1 touches the source end and
		// segment count-1 touches the destination end.
		boolean isSrcEndSegment = segmentIndex == 1;
		boolean isDstEndSegment = segmentIndex == getPointCount() - 1;
		
		// Source searches walk from segmentIndex-1 towards point 1, and destination searches walk
		// from segmentIndex+1 towards the end.
		int srcVertIndex = getStraightSegment(true, true,  segmentIndex);
		boolean hasSrcVertSegment = srcVertIndex != -1;
		
		int srcHorzIndex = getStraightSegment(false, true, segmentIndex);
		boolean hasSrcHorzSegment = srcHorzIndex != -1;						
			
		int dstVertIndex = getStraightSegment(true, false, segmentIndex);
		boolean hasDstVertSegment = dstVertIndex != -1;
		
		int dstHorzIndex = getStraightSegment(false, false, segmentIndex);			
		boolean hasDstHorzSegment = dstHorzIndex != -1;
		
		MRDimension stretchDimLP = new MRDimension(xDiff, yDiff);
		// operation is inherently in device coordinates
		transform.DPtoLP(stretchDimLP);
			
		// The branch tests the unconverted yDiff, while the shift uses the converted height.
		if(yDiff != 0) {
			// stretch to any available src/dst vert segments, end segments, or to the semi-isolated portion of the line.
			if(rectilinear && hasSrcVertSegment && hasDstVertSegment)
				stretchPortion(srcVertIndex, dstVertIndex - 1, true, stretchDimLP.height);
		
			// to the src target end node only 
			else if(rectilinear && isSrcEndSegment) {
			
				// to the dst target edge node
				if(rectilinear && (hasDstVertSegment))
					stretchPortion(segmentIndex - 1, dstVertIndex - 1, true, stretchDimLP.height);
				
				// to the dst target end node
				else
					stretchPortion(segmentIndex - 1, segmentIndex, true, stretchDimLP.height);
				
				reattachToTarget(srcShape, true, rectilinear, snap, gridSpacing);
			}
			// to the dst target end node only
			else if(rectilinear && isDstEndSegment) {
				// to the src target vert edge node
				if(rectilinear && (hasSrcVertSegment))
					stretchPortion(srcVertIndex, segmentIndex, true, stretchDimLP.height);
				
				// to the src target end node
				else
					stretchPortion(segmentIndex - 1, segmentIndex, true, stretchDimLP.height);				
				
				reattachToTarget(dstShape, false, rectilinear, snap, gridSpacing);
			}
			
			// to the one segment (any/all segment types)
			else {		
				boolean includesStart = false;
				boolean includesEnd = false;
				
				// set the start to match a found segment
				int startIndex = hasSrcVertSegment ? srcVertIndex : segmentIndex-1;

				// a 3rd segment from this end 
				if(rectilinear && segmentIndex == 2 && isStraight(false, getPointAt(1), getPointAt(0))) {
					startIndex = 0;
					includesStart=true;
				}
				
				int endIndex = hasDstVertSegment ? dstVertIndex-1 : segmentIndex;

				// a 3rd segment from this end
				if(rectilinear && segmentIndex == (getPointCount()-2) && isStraight(false, getPointAt(getPointCount()-2), getPointAt(getPointCount()-1))) {
					endIndex = getPointCount()-1;
					includesEnd=true;
				}
				
				stretchPortion(startIndex, endIndex, true, stretchDimLP.height);   
						
				// if we stretched an end, alter its angle appropriately
				if (includesStart) 
					reattachToTarget(srcShape, true, rectilinear, snap, gridSpacing);				
				
				if (includesEnd)
					reattachToTarget(dstShape, false, rectilinear, snap, gridSpacing);
			}
		}		
		
		// and so it is with horizontal segments...
		if (xDiff != 0) {
			
			// to the src/dst target edge nodes
			if(rectilinear && hasSrcHorzSegment && hasDstHorzSegment)
				stretchPortion(srcHorzIndex, dstHorzIndex - 1, false, stretchDimLP.width);
			
			// to the src target end node only 
			else if(rectilinear && isSrcEndSegment){
				if(rectilinear && (hasDstHorzSegment))
					stretchPortion(segmentIndex - 1, dstHorzIndex - 1, false, stretchDimLP.width);
				
				// to the dst target end node
				else
					stretchPortion(segmentIndex - 1, segmentIndex, false, stretchDimLP.width);				
				
				reattachToTarget(srcShape, true, rectilinear, snap, gridSpacing);
				}
			// to the dst target end node only
			else if(rectilinear && isDstEndSegment){
				// to the src target vert edge node
				if(rectilinear && (hasSrcHorzSegment))
					stretchPortion(srcHorzIndex, segmentIndex, false, stretchDimLP.width);
				
				// to the src target end node
				else
					stretchPortion(segmentIndex - 1, segmentIndex, false, stretchDimLP.width);				

				reattachToTarget(dstShape, false, rectilinear, snap, gridSpacing);
			}
			// to the one segment (any/all segment types)
			else {		
				boolean includesStart = false;
				boolean includesEnd = false;

				int startIndex = hasSrcHorzSegment ? srcHorzIndex : segmentIndex - 1;
				
				// a 3rd segment from this end
				if(rectilinear && segmentIndex == 2 && isStraight(true, getPointAt(1), getPointAt(0))) {
					startIndex = 0;
					includesStart = true;
				}
				
				int endIndex = hasDstHorzSegment ? dstHorzIndex - 1 : segmentIndex;

				// a 3rd segment from this end
				if(rectilinear && segmentIndex == (getPointCount() - 2) && isStraight(true, getPointAt(getPointCount()-2), getPointAt(getPointCount()-1))) {
					endIndex = getPointCount() - 1;
					includesEnd = true;
				}
				
				stretchPortion(startIndex, endIndex, false, stretchDimLP.width);
   						
				if (includesStart)
					reattachToTarget(srcShape, true, rectilinear, snap, gridSpacing);
					
				if (includesEnd)
					reattachToTarget(dstShape, false, rectilinear, snap, gridSpacing);
			}
		}
		
		nodeSnapIntersect(srcShape, true, bIsPigsEar);		
		nodeSnapIntersect(dstShape, false, bIsPigsEar);
		
		// if the line was horz/vert but now it isn't fix segment to touch
		if(getPointAt(m_moveIndex - 1) == null || getPointAt(m_moveIndex) == null)
			return;
		
		if(bWasVert) {
			// Pulls the point at m_moveIndex back in line with its predecessor: same x for a
			// segment that was vertical, same y for one that was horizontal.
			if(!isStraight(true, getPointAt(m_moveIndex - 1), getPointAt(m_moveIndex)))
				setPointAt(m_moveIndex, new Point2D.Float(getPointAt(m_moveIndex - 1).x, getPointAt(m_moveIndex).y));			
		}			
		else if(bWasHorz) {
			if(!isStraight(false, getPointAt(m_moveIndex - 1), getPointAt(m_moveIndex)))
				setPointAt(m_moveIndex, new Point2D.Float(getPointAt(m_moveIndex).x, getPointAt(m_moveIndex - 1).y));		
		}			
	}
	
	protected void reattachToTarget(Shape shape, boolean src, boolean rectilinear, boolean snap, float gridSpacing) {
		// .5f places the new end at the middle of the target's width or height.
		reattachToTarget(shape, src, .5f, rectilinear, snap, gridSpacing);
	}
	
	/*
	 * Deals with attachment issues introduced when mouse-grabbed nodes stray outside of their intended intersection sector.
	 */
	protected void reattachToTarget(Shape shape, boolean src, float nominalDistance, boolean rectilinear, boolean snap, float gridSpacing) {
		// The cast requires getBounds2D to return a Rectangle2D.Float; any other bounds type
		// throws ClassCastException.
		Rectangle2D.Float shapeRect = (Rectangle2D.Float) shape.getBounds2D();

		// the end node attached to the given shape
		Point2D.Float currentStartPoint = getPointAt(src ? 0 : getPointCount()-1);

		// nothing to do if this node coincides with the second node and already lies within the shape
		Point2D.Float otherPoint = getPointAt(src ? 1 : getPointCount()-2);
		if ( currentStartPoint.equals(otherPoint) && shapeRect.contains(currentStartPoint) ) {
			return;
		}
		
		int segType = getSegmentType(getPointAt(	src ? 1 : getPointCount()-2), currentStartPoint);
		int relativeSector = getPointRelativeSector(currentStartPoint, shapeRect);				

		// if extending the line would not intersect this shape then we need to reattach to the shape
		if(!extendEndWillIntersectTarget(shape, currentStartPoint, otherPoint))
			insertExtraEndPoint(src, shapeRect, segType, relativeSector, nominalDistance, rectilinear, snap, gridSpacing);

		return;
	}	
	
	/*
	 * Classify a segment as up/down/horz/diagonal.
	 */
	protected int getSegmentType(Point2D.Float node1, Point2D.Float node2) 	
	{
		// Vertical is tested first, so a segment that passes both straightness tests counts as
		// vertical. node1 is the neighbour and node2 is the end; y grows downwards. For diagonals:
		// node1 right of and below node2 gives FOURtoONE, right of and not below gives TWOtoTHREE,
		// not right of and below gives THREEtoTWO, and otherwise ONEtoFOUR.
		if (isStraight(true, node1, node2)) 
		{
			// vert down segment
			if (node1.getY() > node2.getY())
				return m_SEGTYPE_VERTDOWN;
			else
				return m_SEGTYPE_VERTUP;
		}
		else 
		{
			if (node1.getX() > node2.getX()) 
			{
				if (isStraight(false, node1, node2))
					return m_SEGTYPE_HORZLEFT;				
							
				else 
				{
					if (node1.getY() > node2.getY())
						return m_SEGTYPEFOURtoONE;
					else
						return m_SEGTYPETWOtoTHREE;
				}
			}
			else 
			{				
				if (isStraight(false, node1, node2))
					return m_SEGTYPE_HORZRIGHT;								
				else 
				{
					if (node1.getY() > node2.getY())
						return m_SEGTYPETHREEtoTWO;
					else	
						return m_SEGTYPEONEtoFOUR;
				}
			}
		}
	}	
	
	/*
	 * A direction is returned based on the point's relative position to the given shape. This does not check for
	 * intersections - it simply considers what corner of the target shape's extent the point falls within.
	 * (0,0) is the upper left hand corner of the screen (and the m_extent, which is generally nearest to upper left...)
	 */
	protected int getPointRelativeSector(Point2D.Float point, Rectangle2D.Float rect) {
		// Points on a bound count as outside. Points strictly inside map to the corner of their
		// quadrant, so plain compass sectors come only from outside points and
		// m_RELATIVETYPE_INVALID is never returned. Example: rect (0, 0, 100, 50) and point (80,
		// 10) give NORTH_EAST.
		if(point.x <= rect.x) {
			if(point.y <= rect.y)
				return m_RELATIVETYPE_NORTH_WEST;					
			else if(point.y >= rect.y + rect.height)
				return m_RELATIVETYPE_SOUTH_WEST;											
			else
				return m_RELATIVETYPE_WEST;							
		}
		else if(point.x >= rect.x + rect.width) {
			if(point.y <= rect.y)
				return m_RELATIVETYPE_NORTH_EAST;					
			else if(point.y >= rect.y + rect.height)
				return m_RELATIVETYPE_SOUTH_EAST;		
			else
				return m_RELATIVETYPE_EAST;							
		}
		else {
			if(point.y <= rect.y)
				return m_RELATIVETYPE_NORTH;											
			else if(point.y >= rect.y + rect.height)
				return m_RELATIVETYPE_SOUTH;	
			else
			{
				// inside the rect: pick the corner of the quadrant containing the point
				if(point.x <= rect.x + (rect.width	/ 2)) 
				{
					if(point.y <= rect.y + (rect.height	/ 2))
						return m_RELATIVETYPE_NORTH_WEST;
					else 
						return m_RELATIVETYPE_SOUTH_WEST;
				}
				else 
				{
					if(point.y <= rect.y + (rect.height	/ 2))
						return m_RELATIVETYPE_NORTH_EAST;
					else 
						return m_RELATIVETYPE_SOUTH_EAST;
				}
			}
		}	
	}


	/**
	 * Nudge always straight/horizontal lines so that they connect properly with the outside of the given table target,
	 * then repair any inadvertently introduced zigzags, or erroneous point count. Pigs ears will skip this.
	 */
	protected void nodeSnapIntersect(Shape shape, boolean bIsSrc, boolean bIsPigsEar) 
	{		
		int count = getPointCount();
		boolean bPointIsDefault = true;
		
		if (count < 2)
			return;
		
		// A pig's ear edge relies on MRGeomUtils.intersect for accurate src/dst intersections, following any number of wild edge node moves. 
		if (bIsSrc && !bIsPigsEar) 
		{
			// Walks from the segment nearest the destination back towards the source. The first
			// segment (i, i+1) with i above 0 that meets the shape makes point i the new start.
			// Every later pass removes index i, which deletes points i-1 down to 0. With 5 points
			// and a hit on segment 2-3, points 0 and 1 go and 3 points remain. A hit on segment
			// 0-1 never starts trimming.
			for (int i = count - 2; i >= 0; i--) 
			{
				// look for the first intersection of the line with this shape, remove all below that point (moving towards the end point of the edge).
				if(!bPointIsDefault) {
					removePointAt(i);
				}					
				else if (MRGeomUtils.intersect(shape, getPointAt(i), getPointAt(i + 1), false) != null && i > 0)
					bPointIsDefault = false;									
			}
		} 
		else if (!bIsSrc && !bIsPigsEar) 
		{
			// Mirror of the source pass. A hit on segment (i-1, i) with i below count-1 makes
			// point i the last point, and each later pass drops the current last point, count-1-i
			// removals in all. With 5 points and a hit at i = 2, two points go and points 0 to 2
			// remain.
			for (int i = 1; i < count; i++) 
			{
				if(!bPointIsDefault) {
					removePointAt(getPointCount() - 1);
				}					
				else if (MRGeomUtils.intersect(shape, getPointAt(i), getPointAt(i - 1), false) != null && i < count - 1)
					bPointIsDefault = false;									
			}
		}
		
		// attach the nodes towards the center of the target.
		m_line.extendEndOrWarpTowardsCenter(shape, bIsSrc, !bPointIsDefault);
	}	
	
	/**
	 * Consider the segments of this line leading to the end and determine if any of them intersects the given shape.
	 */
	protected boolean previousSegmentIntersects(Shape shape, boolean bIsSrc) 
	{
		int pointCount = getPointCount();
		int startNode = bIsSrc ? pointCount - 2 : 0;		
		int delta = bIsSrc ? -1 : 1;
		
		// For the source end, segments (i, i+1) from count-2 down to 1 are checked; for the
		// destination end, from 0 to count-3. The segment touching the moved end is never checked,
		// and a line under 3 points gives false.
		for (int i = startNode; (bIsSrc ? i > 0 : i < pointCount - 2); i += delta) 
			if (MRGeomUtils.intersect(shape, getPointAt(i), getPointAt(i + 1), false) != null)
				return true;		
		return false;
	}
	
	/**
	 * Return true if the pointA and pointB make a horizontal or vertical segment.
	 */
	protected boolean isStraight(boolean vert, Point2D.Float pointA, Point2D.Float pointB, float straightness) {
		return MRGeomUtils.isStraight(vert, pointA, pointB, straightness);
	}

	/**
	 * Return true if the pointA and pointB make a horizontal or vertical segment - uses a small default tolerance.
	 */	
	protected boolean isStraight(boolean vert, Point2D.Float pointA, Point2D.Float pointB) {
		return MRGeomUtils.isStraight(vert, pointA, pointB, .01f);
	}
	
	/**
	 * Return true if the pointA and pointB make a straight segment.
	 */
	protected boolean isStraight(Point2D.Float pointA, Point2D.Float pointB) {
		return MRGeomUtils.isStraight(pointA, pointB);
	}	
	
	/**
	 * Get the first straight segment found, if it exists, starting from the given end of the line. 
	 */
	protected int getStraightSegment(boolean vert, boolean bIsSrc) 
	{
		int pointCount = getPointCount();
		// Returns the later point i of the first segment (i-1, i) with the requested orientation,
		// or NO_STRAIGHT_SEG. The scan runs from i = 1 upwards for the source, or from i = count-1
		// downwards for the destination.
		int firstStartNode = bIsSrc ? 1 : pointCount - 1;
		int lastStartNode = bIsSrc ? pointCount-1 : 1;		
		int delta = bIsSrc ? 1 : -1;
		
		for (int i = firstStartNode; (bIsSrc ? i <= lastStartNode : i >= lastStartNode); i += delta) 
			if (isStraight(vert, getPointAt(i), getPointAt(i - 1)))
				return i;
		return NO_STRAIGHT_SEG;
	}

	protected int getStraightSegment(boolean vert, boolean bIsSrc, int restrictIndex) 
	{
		int pointCount = getPointCount();
		// Scans away from restrictIndex: on the source side from restrictIndex-1 down to 1, on the
		// destination side from restrictIndex+1 up to the last point. An empty range, such as
		// restrictIndex 1 on the source side, gives NO_STRAIGHT_SEG.
		int firstStartNode = bIsSrc ? restrictIndex - 1 : restrictIndex + 1;
		int lastStartNode = bIsSrc ? 1 : pointCount - 1;
	
		// return none if the search range is empty
		if((bIsSrc && (firstStartNode < lastStartNode)) || (!bIsSrc && (firstStartNode > lastStartNode)))
			return NO_STRAIGHT_SEG;
		
		int delta = bIsSrc ? -1 : 1;
		
		for (int i = firstStartNode; (bIsSrc ? i >= lastStartNode : i <= lastStartNode); i += delta) 
			if (isStraight(vert, getPointAt(i), getPointAt(i - 1)))
				return i;
		return NO_STRAIGHT_SEG;
	}	
		
	
	/**
	 * Return true if the line has at least one segment that is not straight. 
	 */
	protected boolean getNonStraightSegment() 
	{
		int pointCount = getPointCount();

		for (int i = 1; i <= pointCount - 1; i++) 
			if (!isStraight(getPointAt(i), getPointAt(i - 1)))
				return true;
		return false;
	}	
	
	/**
	 * Stretch the given segment appropriately. Call this with an appropriate segment index found by calling getStraightSegment.
	 */
	protected void stretchSegment(int segIndex, boolean vert, float stretchAmmount, boolean bIsSrc) 
	{
		if (stretchAmmount == 0.0f)
			return;
		
		int pointCount = getPointCount();
		// On the source side points segIndex-1 down to 0 move; on the destination side points
		// segIndex to the end move. Only segment segIndex changes length. Example: 5 points,
		// segIndex 2, source side, so points 1 and 0 shift.
		int startNode = bIsSrc ? segIndex - 1 : segIndex;
		int delta = bIsSrc ? -1 : 1;
		
		for (int i = startNode; (bIsSrc ? i >= 0 : i <= pointCount - 1); i += delta) 
		{
			Point2D.Float point = getPointAt(i);
			if (vert)
				setPointAt(i, new Point2D.Float(point.x, point.y + stretchAmmount));
			else
				setPointAt(i, new Point2D.Float(point.x + stretchAmmount, point.y));
		}		
		return;
	}

	/**
	 * Stretch the given index range of the line.
	 */
	protected void stretchPortion(int index1, int index2, boolean vert, float stretchAmountLP ) 
	{
		if (stretchAmountLP == 0.0f)
			return;
		
		// Both indices are inclusive; an index2 below index1 moves nothing.
		for (int i = index1; i <= index2; i++) 
		{
			Point2D.Float point = getPointAt(i);
			if (vert)
				setPointAt(i, new Point2D.Float(point.x, point.y + stretchAmountLP));
			else
				setPointAt(i, new Point2D.Float(point.x + stretchAmountLP, point.y));
		}		
		return;
	}
		
	/**
	 * Return true if the attach point lies at or beyond the corner limits of the shape's bounds along the given axis.
	 */
	protected boolean edgeIsCloseToCorner(Shape shape, Point2D.Float attachPointToMovingNode, boolean vert) 
	{
		// With mCORNER_TOLERANCE at 0 the zone is the bounds themselves. For vert, x is tested
		// against the left and right sides; otherwise y is tested against the top and bottom.
		// Example: x 10, width 100 gives true for x <= 10 or x >= 110.
		Rectangle2D.Float rect = (Rectangle2D.Float) shape.getBounds2D();	
		
		float pos = vert ? attachPointToMovingNode.x : attachPointToMovingNode.y;
		
		float min = (vert ? rect.x : rect.y) + mCORNER_TOLERANCE;
		float max = (vert ? rect.x + rect.width : rect.y + rect.height) - mCORNER_TOLERANCE;
		
		if((pos <= min) || (pos >= max))
			return true;

		return false;
	}
	
	
	/**
	 * Computes the position clamped just inside the zone described above. 
	 */
	protected void ensurePointWithinZone(float pos, Shape shape, boolean vert) 
	{
		Rectangle2D.Float rect = (Rectangle2D.Float) shape.getBounds2D();	

		float min = (vert ? rect.x : rect.y) + mCORNER_TOLERANCE;
		float max = (vert ? rect.x + rect.width : rect.y + rect.height) - mCORNER_TOLERANCE;

		if(pos <= min)
			pos = min + 1;
		else if(pos >= max)
			pos = max - 1;
		return;
	}	
	
	protected Point2D.Float getPointAt(int index) {
		return m_line.getPointAt(index); 
	}
	
	protected Point2D.Float getStartPoint() {
		return m_line.getStartPoint();
	}
	
	protected Point2D.Float getEndPoint() {
		return m_line.getEndPoint();
	}

    protected void setPointAt(int index, Point2D.Float point) {
    	m_line.setPointAt(index, point);
    }
    
    protected void setStartPoint(Point2D.Float point) {
    	m_line.setStartPoint(point);
    }
	
    protected void setEndPoint(Point2D.Float point) {
    	m_line.setEndPoint(point);
    }
    
    protected void removePointAt(int index) {
    	m_line.removePointAt(index);
		// Removing at or before the grab index shifts it down so it keeps naming the same point.
		// Removing the grab point itself leaves the index on the preceding point.
		if (index <= m_moveIndex)
			--m_moveIndex;    	
    }
    
    public void removeIntermediatePoints() {    	
    	m_line.removeIntermediatePoints();
    }

    protected void insertPointAt(int index, Point2D.Float point) {
    	m_line.insertPointAt(index, point);
		// Inserting at or before the grab index shifts it up, so the index returned by
		// rerouteLineForGrabBarMove still follows the dragged point after end points are added.
		if (index <= m_moveIndex)
			++m_moveIndex;    	
    }
    
    protected int getPointCount() {
    	return m_line.getPointCount();
    }
    
    protected void snapToGrid(Diagram doc) {
    	m_line.snapToGrid(doc);
    }

    protected boolean extendEndWillIntersectTarget(Shape warpShape, Point2D.Float ptSrc, Point2D.Float ptDst)
	{
		return (MRGeomUtils.intersect(warpShape, ptSrc, ptDst, true) != null);
	}
    
    protected void insertExtraEndPoint(boolean isSrc, Rectangle2D.Float targetExt, int segType, int relativeSector, 
			boolean rectilinear, boolean snap, float gridSpacing) 
	{
    	insertExtraEndPoint(isSrc, targetExt, segType, relativeSector, .5f, rectilinear, snap, gridSpacing);
    }
    
    protected void insertExtraEndPoint(boolean isSrc, Rectangle2D.Float targetExt, int segType, int relativeSector, 
			float nominalDistance, boolean rectilinear, boolean snap, float gridSpacing) 
	{
			// Sectors or segment types not listed leave the line unchanged; for example, a
			// HORZLEFT end in the north-west sector inserts nothing.
			switch (relativeSector) {
				case m_RELATIVETYPE_NORTH_WEST:
					if (segType == m_SEGTYPE_HORZRIGHT || segType == m_SEGTYPETHREEtoTWO || segType == m_SEGTYPEFOURtoONE) 
						addTopBottomPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					else if (segType == m_SEGTYPE_VERTDOWN || segType == m_SEGTYPE_VERTUP || segType == m_SEGTYPETWOtoTHREE || segType == m_SEGTYPEONEtoFOUR)
						addLeftRightPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);					
					break;
				case m_RELATIVETYPE_NORTH:
					if (segType == m_SEGTYPETHREEtoTWO || segType == m_SEGTYPEFOURtoONE || 
							segType == m_SEGTYPE_HORZLEFT || segType == m_SEGTYPE_HORZRIGHT) 
						addTopBottomPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					else if (segType == m_SEGTYPETWOtoTHREE || segType == m_SEGTYPEONEtoFOUR
							|| segType == m_SEGTYPE_VERTDOWN || segType == m_SEGTYPE_VERTUP)
						addLeftRightPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);				
					break;
				case m_RELATIVETYPE_NORTH_EAST:
					if (	segType == m_SEGTYPE_HORZLEFT || segType == m_SEGTYPEFOURtoONE 
							|| segType == m_SEGTYPETHREEtoTWO) 
						addTopBottomPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					else if (	segType == m_SEGTYPE_VERTDOWN || segType == m_SEGTYPE_VERTUP || segType == m_SEGTYPEONEtoFOUR 
							  || segType == m_SEGTYPETWOtoTHREE)
						addLeftRightPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					break;
				case m_RELATIVETYPE_WEST:
					if (segType == m_SEGTYPETWOtoTHREE || segType == m_SEGTYPEFOURtoONE
					  || segType == m_SEGTYPE_VERTDOWN  || segType == m_SEGTYPE_VERTUP)
						addLeftRightPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					else if (segType == m_SEGTYPETHREEtoTWO || segType == m_SEGTYPEONEtoFOUR
					||	segType == m_SEGTYPE_HORZLEFT || segType == m_SEGTYPE_HORZRIGHT)
						addTopBottomPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					break;
				case m_RELATIVETYPE_EAST:
					if (segType == m_SEGTYPETWOtoTHREE || segType == m_SEGTYPEFOURtoONE || segType == m_SEGTYPE_HORZLEFT || segType == m_SEGTYPE_HORZRIGHT) 
						addTopBottomPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					else if (segType == m_SEGTYPETHREEtoTWO || segType == m_SEGTYPEONEtoFOUR  || segType == m_SEGTYPE_VERTDOWN  || segType == m_SEGTYPE_VERTUP)
						addLeftRightPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					break;
				case m_RELATIVETYPE_SOUTH_WEST:
					if (segType == m_SEGTYPE_HORZRIGHT || segType == m_SEGTYPE_HORZLEFT || segType == m_SEGTYPETHREEtoTWO || segType == m_SEGTYPEONEtoFOUR) 
						addTopBottomPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					else if (segType == m_SEGTYPE_VERTUP || segType == m_SEGTYPE_VERTDOWN || segType == m_SEGTYPETWOtoTHREE || segType == m_SEGTYPEFOURtoONE)
						addLeftRightPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					break;
				case m_RELATIVETYPE_SOUTH:
					if (segType == m_SEGTYPEONEtoFOUR || segType == m_SEGTYPETWOtoTHREE || segType == m_SEGTYPE_HORZLEFT || segType == m_SEGTYPE_HORZRIGHT) 
						addTopBottomPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					else if (segType == m_SEGTYPEFOURtoONE || segType == m_SEGTYPETHREEtoTWO || segType == m_SEGTYPE_VERTDOWN || segType == m_SEGTYPE_VERTUP)
						addLeftRightPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					break;
				case m_RELATIVETYPE_SOUTH_EAST:
					if (segType == m_SEGTYPE_HORZLEFT || segType == m_SEGTYPE_HORZRIGHT || segType == m_SEGTYPETWOtoTHREE || segType == m_SEGTYPEONEtoFOUR) 
						addTopBottomPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					else if (segType == m_SEGTYPE_VERTUP || segType == m_SEGTYPE_VERTDOWN || segType == m_SEGTYPEFOURtoONE || segType == m_SEGTYPETHREEtoTWO)
						addLeftRightPoint(isSrc, targetExt, nominalDistance, rectilinear, snap, gridSpacing);
					break;
				default:
			}
	}
    
	/** 
	 * Determine new end nodes based on segment types and the end node position relative to the target ext.
	 */
	private void addTopBottomPoint(boolean isSrc, Rectangle2D.Float targetExt, float nominalDistance, boolean rectilinear, boolean snap, float gridSpacing) 
	{
		Point2D.Float currentDetachPoint = getPointAt(isSrc ? 0 : getPointCount()-1);
		Point2D.Float otherPoint = getPointAt(isSrc ? 1 : getPointCount()-2);
		// Example: a target at x 100, y 40, width 200, height 80 with nominalDistance .5 gives the
		// new end (200, 80).
		Point2D.Float centerPoint = new Point2D.Float(targetExt.x + ((targetExt.width * nominalDistance)), targetExt.y + (targetExt.height / 2));
		Line2D.Float line = new Line2D.Float(currentDetachPoint, otherPoint);
		Point2D.Float newPoint = MRGeomUtils.getIntersectionToStraightLineGivenPoint(true, centerPoint, line);

		// In rectilinear mode, a jump of more than 50 units in y becomes a dogleg. A corner point
		// at the centre's x, 50 units from the old end's y, goes next to the end, with a point
		// computed from the old end segment beyond it. Example: old end at y 300 and computed y
		// 180 give a corner at y 250.
		if (newPoint.y < (currentDetachPoint.y - 50) && rectilinear)
		{
			newPoint = MRGeomUtils.getIntersectionToStraightLineGivenPoint(false, new Point2D.Float(centerPoint.x,
				(currentDetachPoint.y - 50)), line);
			// getPointCount is read again after each insert, so on the destination side the order
			// becomes ..., computed point, corner, end.
			insertPointAt(isSrc ? 1 : getPointCount()-1, newPoint);
			insertPointAt(isSrc ? 1 : getPointCount()-1, new Point2D.Float(centerPoint.x, (currentDetachPoint.y - 50)));
		}
		else if (newPoint.y > (currentDetachPoint.y + 50) && rectilinear)
		{
			newPoint = MRGeomUtils.getIntersectionToStraightLineGivenPoint(false, new Point2D.Float(centerPoint.x,
				(currentDetachPoint.y + 50)), line);
			insertPointAt(isSrc ? 1 : getPointCount()-1, newPoint);
			insertPointAt(isSrc ? 1 : getPointCount()-1, new Point2D.Float(centerPoint.x, (currentDetachPoint.y + 50)));
		}
		else
		{
			if (newPoint.x != centerPoint.x)
			{
				boolean stuff = true;
			}
			insertPointAt(isSrc ? 1 : getPointCount()-1, newPoint);
		}
		
		// The end point moves to centerPoint only after the inserts, whose indices were taken
		// against the old end.
		setPointAt(isSrc ? 0 : getPointCount()-1, centerPoint);
	}

	/** 
	 * Determine new end nodes based on segment types and the end node position relative to the target ext.
	 */
	private void addLeftRightPoint(boolean isSrc, Rectangle2D.Float targetExt, float nominalDistance, boolean rectilinear, boolean snap, float gridSpacing) 
	{
		Point2D.Float currentDetachPoint = getPointAt(isSrc ? 0 : getPointCount()-1);
		Point2D.Float otherPoint = getPointAt(isSrc ? 1 : getPointCount()-2);
		// Same as addTopBottomPoint with the axes swapped. x is the centre of the width and y is
		// the nominalDistance fraction of the height. The dogleg cap is 50 units in x.
		Point2D.Float centerPoint = new Point2D.Float(targetExt.x + (targetExt.width / 2), targetExt.y + ((targetExt.height * nominalDistance)));
		Line2D.Float line = new Line2D.Float(currentDetachPoint, otherPoint);
		Point2D.Float newPoint = MRGeomUtils.getIntersectionToStraightLineGivenPoint(false, centerPoint, line);

		if (newPoint.x < (currentDetachPoint.x - 50) && rectilinear)
		{
			newPoint = MRGeomUtils.getIntersectionToStraightLineGivenPoint(true, new Point2D.Float((currentDetachPoint.x - 50),
 				centerPoint.y), line);		
			insertPointAt(isSrc ? 1 : getPointCount()-1, newPoint);
			insertPointAt(isSrc ? 1 : getPointCount()-1, new Point2D.Float((currentDetachPoint.x - 50), centerPoint.y));
		}
		else if (newPoint.x > (currentDetachPoint.x + 50) && rectilinear)
		{
			newPoint = MRGeomUtils.getIntersectionToStraightLineGivenPoint(true, new Point2D.Float((currentDetachPoint.x + 50),
				centerPoint.y), line);
			insertPointAt(isSrc ? 1 : getPointCount()-1, newPoint);
			insertPointAt(isSrc ? 1 : getPointCount()-1, new Point2D.Float((currentDetachPoint.x + 50), centerPoint.y));
		}
		else
		{
			if (newPoint.y != centerPoint.y)
			{
				boolean stuff = true;
			}
			insertPointAt(isSrc ? 1 : getPointCount()-1, newPoint);
		}
		
		setPointAt(isSrc ? 0 : getPointCount()-1, centerPoint);
	}
	
}
