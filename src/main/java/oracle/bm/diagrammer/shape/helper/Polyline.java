package oracle.bm.diagrammer.shape.helper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.linestraighten.XNodeLineStraightener;
import oracle.bm.diagrammer.ui.StraightenEdgeResult;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

/**
 * The Polyline class encapsulates a set of points forming a multi-segmented line.
 */
public class Polyline 
    implements java.awt.Shape
{
   public static final int   MISSED  = 0;

   // constant for 0 and 1 rotation arrays
   public static final double[] s_NO_ROTATION = {0.0, 1.0};
    
 // --- DATA MEMBERS -------------------------------------------------------

   protected Point2D.Float[]      m_arrPoints = null;
   /**
    * Only the first m_arrSize entries of m_arrPoints are points. The array may hold spare capacity
    * beyond them.
    */
   protected int                  m_arrSize = 0;

   protected boolean         m_closed = false;
   protected boolean         m_filled = false;

   /**
    * This caches the getExtent result; null means recompute. Any change to the points must reset
    * it.
    */
   protected Rectangle2D.Float        m_buffExtent = null;

   protected Glyph      m_firstGlyph = null;
   protected Glyph      m_midGlyph = null;
   protected Glyph      m_lastGlyph = null; 
   protected Glyph      m_middleGlyph = null;  

    // attachment types
    private static final int mATTACH_AT_BOTTOM = 0;
    private static final int mATTACH_AT_TOP = 1;
    private static final int mATTACH_AT_SIDE = 2;
    private static final int mATTACH_AT_LEFT = 3;
    private static final int mATTACH_AT_RIGHT = 4;
    
    protected static final int     m_LINETYPE_OTHER = -1;

    private static final float m_STRAIGHTNESS_FACTOR = 0.5f;

    /**
     * Default constructor. Constructs a polyline without points.
     */
    public Polyline() {
        this(null, false, false);
    }

    /**
     * Creates a new polyline with the given set of points. 
     * Note: Invalidates any existing bounding rectangle.
     * @param arrPoints   array of points. 
     */    
    public Polyline(Point2D.Float[] arrPoints) {
        this(arrPoints, false, false);
    }
    
    /**
     * Creates a new polyline with the given set of points. 
     * Note: Invalidates any existing bounding rectangle.
     * @param arrPoints   array of points. 
     */
    public Polyline(Point2D.Float[] arrPoints, boolean closed) {
        this(arrPoints, closed, false);
    }

    /**
     * Creates a new polyline with the given closed state. 
     * @param closed    closed state. 
     */
    public Polyline(boolean closed) {
        this(null, closed, false);
    }  

    /**
     * Creates a new polyline with the given closed and filled state. 
     * @param closed    closed state. 
     * @param filled    filled state. 
     */
    public Polyline(boolean closed, boolean filled) {
        this(null, closed, filled);
    }     
    
    /**
     * The closed and filled flags are set before the points; setPoints does not touch them.
     */
    public Polyline(Point2D.Float[] arrPoints, boolean closed, boolean filled) {
        m_closed = closed;
        m_filled = filled;
        setPoints(arrPoints);
    }    

    /**
     * Override to clone these objects
     * @return Object inheriting from Polyline
     */
    public Object clone () {
        Polyline pl = null;
        try {
            pl = new Polyline(m_closed, m_filled);
            pl.setPoints(getPoints());
            if (m_firstGlyph != null) {
                pl.m_firstGlyph = (Glyph)m_firstGlyph.clone();
            }
            if (m_midGlyph != null) {
                pl.m_midGlyph = (Glyph)m_midGlyph.clone();
            }
            if (m_lastGlyph != null) {
                pl.m_lastGlyph = (Glyph)m_lastGlyph.clone();
            }
            return pl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

 // --- ATTRIB METHODS -----------------------------------------------------

    public void setPoints(Point2D.Float[] arrPoints) {
        m_arrPoints = null;
        int nIdx;
        if (arrPoints == null) {
        	// A null array gives an empty line with room for four points, so the first setPointAt
        	// calls need no growth.
        	m_arrPoints = new Point2D.Float[4];
            m_arrSize   = 0;
            return;
        }

        // objects need to be duplicated to ensure autonomy
        m_arrPoints = new Point2D.Float[ arrPoints.length ];
        m_arrSize   = arrPoints.length;
        for (nIdx = 0; nIdx < arrPoints.length; nIdx++) {
            m_arrPoints[nIdx] = new Point2D.Float(arrPoints[nIdx].x, arrPoints[nIdx].y);
        }
        updateGlyphs();

        // invalidates rectangle
        m_buffExtent = null;
    }

    public void setPoints(List vecPoints) {
        if (vecPoints != null) {
            // Every list element must be a Point2D.Float, otherwise toArray throws
            // ArrayStoreException.
            Point2D.Float[]  tempP = (Point2D.Float[]) vecPoints.toArray(new Point2D.Float[vecPoints.size()]);
            setPoints(tempP);
        }
        else {
            setPoints((Point2D.Float[])null);
        }
    }

    /**
     * Returns the polyline's points.
     * @return vector of points in a polyline. 
     */   
    public List getPoints() {
    	// The returned points are copies, so editing the list does not move the line.
    	List t_vec = new ArrayList(m_arrSize);
        for (int nIdx = 0; nIdx < m_arrSize; nIdx++) {
            t_vec.add( new Point2D.Float(m_arrPoints[nIdx].x, m_arrPoints[nIdx].y) );
        }
        return t_vec;
    }

    /**
     * Returns the rectangular bounding area for this polyline. If the polyline 
     * has 0 or 1 points, the input rectangle is returned as it is.
     * @param r   provided rectangle. 
     * @return rectangular bounding area. 
     */
    public Rectangle2D.Float getExtent(Rectangle2D.Float r) {
        float     nXmin, nYmin, nXmax, nYmax;
        Point2D.Float relPnt;

        // minimum 2 points to get extent
        if (m_arrSize < 2){
            return r;
        }

        // The cached extent includes glyph extents, unlike getBounds2D.
        if (m_buffExtent == null) {
            nXmin = Float.MAX_VALUE;
            nYmin = Float.MAX_VALUE;
            nXmax = - Float.MAX_VALUE;
            nYmax = - Float.MAX_VALUE;
            for (int nIdx = 0; nIdx < m_arrSize; nIdx++) {
                relPnt = m_arrPoints[nIdx];
                if (relPnt.x > nXmax) {
                     nXmax = relPnt.x;
                }
                if (relPnt.y > nYmax) {
                    nYmax = relPnt.y;
                }
                if (relPnt.x < nXmin) {
                    nXmin = relPnt.x;
                }
                if (relPnt.y < nYmin) {
                    nYmin = relPnt.y;
                }
            }
            Rectangle2D.Float extent = new Rectangle2D.Float(nXmin, nYmin, nXmax - nXmin, nYmax - nYmin);

            // Add any rectangles which exist for glyphs
            Rectangle2D.Float temp = new Rectangle2D.Float();
            if(m_firstGlyph != null)
                Rectangle2D.union(extent, m_firstGlyph.getExtent(temp), extent);
            if(m_midGlyph != null)
                Rectangle2D.union(extent, m_midGlyph.getExtent(temp), extent);
            if(m_lastGlyph != null)
                Rectangle2D.union(extent, m_lastGlyph.getExtent(temp), extent);
                
            m_buffExtent = extent;
        }

        r.setRect(m_buffExtent);
        
        // A purely horizontal or vertical line gets a size of 1 instead of 0, so callers never
        // receive an empty rectangle for it.
        if(r.width == 0.0f) r.width = 1.0f;
        if(r.height == 0.0f) r.height = 1.0f;
        
        return r;
    }

    public void setClosed(boolean closed) {
        m_closed = closed;
    }

    public boolean isClosed() {
        return m_closed;
    }

   // --- DRAWING METHODS ----------------------------------------------------

   /**
    * Draws this polyline in the drawing context.
    * @param dc   provided drawing context. 
    * @param color	provided line color. 
    * @param thickness	provided line thickness. 
    * @param lineStyle	provided line style. 
    */
    public void draw(DrawingContext dc, Color color, float thickness, int lineStyle) {
        draw(dc, color, thickness, lineStyle, true, true);
    }

   
    /** 
     * Draws the line while it is being dragged: no glyphs are drawn and the
     * drawing context's color and stroke are left unchanged.
     * @param dc   provided drawing context. 
     * @param color	provided line color. 
     * @param thickness	provided line thickness. 
     * @param lineStyle	provided line style. 
    */
    public void drawDragged(DrawingContext dc, Color color, float thickness, int lineStyle) {
        draw(dc, color, thickness, lineStyle, false, false);    
    }
    
    /**
     * With prepare false, the drawing context's colour and stroke are neither set nor restored.
     */
    private void draw(DrawingContext dc, Color color, float thickness
            , int lineStyle, boolean doGlyph, boolean prepare) {
        // --- Setup drawing context
        BasicStroke oldStroke = null;
        
        if (prepare) {
            dc.setLineColor(color);
            oldStroke = dc.getStroke();
            dc.setStroke(MRGeomUtils.getStrokeFromLineStyle(lineStyle, dc));
        }
       
        Point2D.Float pntSrcSave = null;
        int size = m_arrSize;           
            
        // note: ignores fill mode, always OUTLINE        
        if (size > 0) {
            dc.draw(this,prepare);
        }
        
        if (prepare) {
            // --- Reset drawing context
            if (oldStroke != null) {
                dc.setStroke(oldStroke);
            }    
        }
        
        // Glyphs are drawn only for lines with at least two points, since each is placed on a
        // segment.
        if (doGlyph && m_arrSize >= 2) {
            // --- first
            if (m_firstGlyph != null) {
                m_firstGlyph.draw(dc, color, lineStyle, thickness);
            }

            // --- Middle
            if (m_midGlyph != null) {
                m_midGlyph.draw(dc, color, lineStyle, thickness);
            }

            // --- last
            if (m_lastGlyph != null) {
                m_lastGlyph.draw(dc, color, lineStyle, thickness);
            }
        }
    }    
    
    public int intersectRectDP(MRTransform tr, Rectangle2D.Float rectDP, float toleranceDP) {
        return intersectRectDP(tr, rectDP, toleranceDP, true);
    }   
   /**
    * Checks whether this polyline's segments intersect with a given rectangle. 
    * @param tr   input transform 
    * @param rectDP	input rectangle 
    * @return the following values:
    *         -3        : No intersections occurred. 
    *         -1        : The rectangle lies inside this closed polyline. 
    *         n >= 1    : The n-th segment that this polylines consists of was intersected. 
    */
    public int intersectRectDP(MRTransform tr, Rectangle2D.Float rectDP, float toleranceDP, boolean glyphs) {
        int nIdx;
        Point2D.Float pntSrc = null, pntSave = null, pntDst = null;
        int size = m_arrSize;

        // For a closed polyline, count crossings of a ray running from the
        // rectangle's origin to the left; an odd count means the origin is inside.
        if(m_closed) {
            int hits = 0;
            float ySave=0;

            // Start at the first point that is not on the ray's line
            int i = 0;
            // Counting starts at the first vertex not on the ray's line, so the vertex correction
            // below has a real preceding edge to compare against.
            for(i = 0; i<size; i++) {
                if(m_arrPoints[i].y != rectDP.y) break;
            }

            for(int n=0; n<size; n++) {
                int j=(i+1)%size;
                Point2D.Float currentJ = m_arrPoints[j];
                Point2D.Float currentI = m_arrPoints[i];
                float dx = currentJ.x - currentI.x;
                float dy = currentJ.y - currentI.y;

                if(dy == 0) {
                    // Ignore horizontal lines
                }
                else {
                    // rx and ry are the ray origin's offsets from currentI. The edge meets the
                    // ray's line at t = ry/dy along the edge, at an x offset of t*dx. It is
                    // counted when 0 <= t <= 1 and that crossing lies at or to the right of
                    // rectDP.x.
                    float rx = rectDP.x - currentI.x;
                    float ry = rectDP.y - currentI.y;

                    if(currentJ.y == rectDP.y && currentJ.x >= rectDP.x) {
                        // remember where the edge ending on the ray came from
                        ySave = currentI.y;
                    }

                    // a vertex on the ray where the edges do not cross it counts once too often
                    if((currentI.y == rectDP.y && currentI.x >= rectDP.x) && ((ySave > rectDP.y) != (currentJ.y > rectDP.y)))
                        hits--;

                    // Does the edge cross the ray
                    if( ry/dy >= 0.0 && ry/dy <= 1.0 && (ry/dy)*dx >= rx)
                        hits++;
                }

                i=j;
            }

            // An odd crossing count means the rectangle's origin lies inside the closed outline.
            // The method then reports -1 without testing segments or glyphs.
            if( hits%2 != 0) 
                return m_LINETYPE_OTHER;
        }
            
        // A glyph hit is reported as a segment index: 1 for the first glyph, size/2 for the middle
        // one and size for the last.
        if(glyphs) {
            // Check glyphs if there are any
            if( m_firstGlyph != null) {
                if( m_firstGlyph.intersectRectDP(tr, rectDP, toleranceDP) ) return 1;
            }
            if( m_midGlyph != null) {
                if( m_midGlyph.intersectRectDP(tr, rectDP, toleranceDP) ) return size/2;
            }
            if( m_lastGlyph != null ) {
                if( m_lastGlyph.intersectRectDP(tr, rectDP, toleranceDP) ) return size;
            }
        }

        // intersect with transformed rect
        if (size > 0) {
            pntSrc = m_arrPoints[0];
            pntSave = m_arrPoints[0];
        }
        // The rectangle is grown by the tolerance in device space before being converted to
        // logical space. This keeps the hit margin the same on screen at any zoom.
        Rectangle2D.Float bigDP = new Rectangle2D.Float(rectDP.x, rectDP.y, rectDP.width, rectDP.height);
        MRGeomUtils.grow(bigDP, toleranceDP, toleranceDP);
        tr.DPtoLP(bigDP);
        Rectangle2D.Float bigLP = bigDP;
        bigDP = null;
        // Segments are numbered from 1: segment n runs from point n-1 to point n.
        for (nIdx = 1; nIdx < size; nIdx++, pntSrc = pntDst) {
            pntDst = m_arrPoints[nIdx];                
            if (MRGeomUtils.intersectsRect(pntSrc.x, pntSrc.y, pntDst.x, pntDst.y, bigLP.x, bigLP.y, bigLP.width, bigLP.height)) {
                return nIdx;
            }
        }

        // After the loop nIdx equals size, so a hit on the closing segment is reported as segment
        // size.
        if (m_closed && size > 2) {
            // closing segment from the last point back to the first
            if (MRGeomUtils.intersectsRect(pntDst.x, pntDst.y, pntSave.x, pntSave.y, bigLP.x, bigLP.y, bigLP.width, bigLP.height)) {
                return nIdx;
            }
        }
        return -3;
    }

    public int intersectGrabBarDP(MRTransform tr, 
                              Rectangle2D.Float rectDP) {
        // The raw array is passed together with m_arrSize because the array may be longer than the
        // point count.
        return HitTest.hitTestGrabBarArrayDP(tr, rectDP, m_arrPoints, m_arrSize);
    }
    
    // return the 1 based segment index that was hit.  -1 indicates no hit.
    public int getSegmentIntersection(MRTransform tr, 
                              Point2D.Float point) {
        return getSegmentIntersection(tr, point, true);
    }
    
    public int getSegmentIntersectionNoGlyphs(MRTransform tr, 
                              Point2D.Float point) {
        return getSegmentIntersection(tr, point, false);
    }
    
    // return the 1 based segment index that was hit.  -1 indicates no hit.
    private int getSegmentIntersection(MRTransform tr, 
                              Point2D.Float point, boolean includingGlyphs) {
        // The test uses a 1x1 rectangle at the point, widened by the grab bar radius. A result
        // below 1 (-3 for a miss, -1 for inside a closed line) is turned into -1, so "inside" and
        // "missed" look the same to callers.
        float grabBarRadius = HitTest.getLPtoDPGrabBarRadius(tr);
        int segment = intersectRectDP(tr,new Rectangle2D.Float(point.x, point.y, 1,1),
            grabBarRadius, includingGlyphs);
        if(segment < 1) segment = m_LINETYPE_OTHER;
        return segment;
    }

    public Point2D.Float getStartPoint() {
        // This returns the stored point itself, unlike getPointAt, which returns a copy.
        if (m_arrSize == 0) {
            return null;
        }
        return m_arrPoints[0];
    }

    public Point2D.Float getEndPoint() {
        // Requires at least one point; an empty line throws ArrayIndexOutOfBoundsException.
        return m_arrPoints[getPointCount()-1];
    }
    
    /**
     * Return a point from the vector using the index.
     * @param index index of polyline point to get.
     * @return point at index in line or null if empty point.
     */
    public Point2D.Float getPointAt(int index) {
        // This returns a copy; changes go through setPointAt so the extent and glyphs stay
        // current.
        if ((index < 0) || (index >= getPointCount())) {
            return null;
        }
        Point2D.Float t_pnt = m_arrPoints[index];
        if (t_pnt != null) {
            return new Point2D.Float(t_pnt.x, t_pnt.y);
        }
        return null;
    }

    /**
     * Sets the point at the specified index, extending the line if the
     * index lies beyond its end.
     * @param index index of polyline point to set.
     * @param pointLP logical point of specified point.
     */
    public void setPointAt(int index, Point2D.Float pointLP) {
        // clear current extent
        m_buffExtent = null;

        if (index < 0) {
            return;
        }
        int count = getPointCount();
        if (index < count ) {
            // The given point object is stored as is, so later changes to it move this point.
            m_arrPoints[index] = pointLP;
        } else {
            // add to end of vector
            m_arrSize = index + 1;
            // The array grows to index+3 slots. For example, setting index 5 on a 4-slot array
            // gives 8 slots, and the new size is 6.
            if (m_arrSize > m_arrPoints.length) {
                Point2D.Float[] t_arr = new Point2D.Float[m_arrSize+2];
                System.arraycopy(m_arrPoints, 0, t_arr, 0, m_arrPoints.length);
                t_arr[index] = pointLP;
                m_arrPoints = null;
                m_arrPoints = t_arr;
            } else {
                m_arrPoints[index] = pointLP;
            }
        }
        count = getPointCount();
        
        updateGlyphs();   
    }

    /**
     * Sets the first point of the line.
     * @param input start point
     */
    public void setStartPoint(Point2D.Float input) {
        setPointAt(0, input);
    }
    
    public void straightenLineRectilinear(Diagram doc, StraightenEdgeResult ser, Rectangle2D.Float srcTargetExtent, Rectangle2D.Float dstTargetExtent, boolean isPigsEar, boolean srcIsEdge, boolean dstIsEdge, int pigsEarIndex) {
        if (ser != null && ser.getRemoveAllJoints().equals(Boolean.TRUE)) {
            for (int i=1, count = getPointCount(); i< count-1; i++) {
                removePointAt(1);
            }
        } else {
            XNodeLineStraightener sl = XNodeLineStraightener.create(this, getPointCount(), isPigsEar, pigsEarIndex);
            if (sl != null) sl.straightenLine(doc, srcTargetExtent, dstTargetExtent, srcIsEdge, dstIsEdge);
        }
    }
    
    public void straightenLineActual(Diagram doc, Rectangle2D.Float srcTargetExtent,Rectangle2D.Float dstTargetExtent) {
        removeIntermediatePoints();
    }

    // returns the quadrant in which node2 lies relative to node1
    private int getRelativeNodeSegment(Point2D.Float node1, Point2D.Float node2) {
        if (node1.x > node2.x) {
            if (node1.y > node2.y) {
                return mATTACH_AT_RIGHT;
            } else {                
                return mATTACH_AT_SIDE;
            }
        } else {
            if (node1.y > node2.y) {
                return mATTACH_AT_LEFT;
            } else {                
                return mATTACH_AT_TOP;
            } 
        } 
    }
           
    public void setEndPoint(Point2D.Float input) {
        // On an empty line a placeholder start at (1,1) is added first, so the end goes to index
        // 1. A one-point line gets the end appended; otherwise the last point is replaced.
        if (getPointCount() == 0) {
            setStartPoint(new Point2D.Float(1.0f,1.0f));
        }  
        if (getPointCount() == 1) {
            setPointAt(1, input);
        } else {
        setPointAt(getPointCount()-1, input);
        }
    }
    
    public void insertPointAt(int index, Point2D.Float pointLP) {
        // Valid indices are 0 to m_arrSize; m_arrSize appends. A full array grows by two slots.
        if (index < 0 || index > m_arrSize) {
            return;
        }
        Point2D.Float[] t_arr = null;
        if (m_arrSize >= m_arrPoints.length) {
            t_arr = new Point2D.Float[m_arrSize+2];
        } else {
            t_arr = new Point2D.Float[m_arrPoints.length];
        }
        if (index != 0) {
            System.arraycopy(m_arrPoints, 0, t_arr, 0, index);
        }

        t_arr[index] = pointLP;

        if (index != m_arrSize) {
            System.arraycopy(m_arrPoints, index, t_arr, index+1, m_arrSize - index);
        }
        m_arrPoints = null;
        m_arrPoints = t_arr;
        m_arrSize++;
        m_buffExtent = null;

        updateGlyphs();
    }

    public void removePointAt(int index) {
        // the first point is never removed
        if (index <= 0 || index >= m_arrSize) {
            return;
        }
        Point2D.Float[] t_arr = null;
        // The array length is kept; only the count shrinks.
        t_arr = new Point2D.Float[m_arrPoints.length];
        if (index != 0) {
            System.arraycopy(m_arrPoints, 0, t_arr, 0, index);
        }

        System.arraycopy(m_arrPoints, index+1, t_arr, index, m_arrSize - index-1);

        m_arrPoints = null;
        m_arrPoints = t_arr;
        m_arrSize--;
        m_buffExtent = null;
        updateGlyphs();
    }
  
     /*
     * Removes everything apart from the terminator points.
     * a 2 point polyline will result
     */
    public void removeIntermediatePoints() {
        // Removing index 1 repeatedly count-2 times leaves the two terminators. Lines with fewer
        // than three points are unchanged.
        int count = getPointCount()-2;
        for (int i = 0; i < count; i++) {
            removePointAt(1);
        }  
    }

    public int getPointCount () {
        return m_arrSize;
    }
    
    public void translate (float xLP, float yLP, boolean transStart, boolean transEnd) {
        int size = getPointCount();
        int nIdx=0;
        // Skipping an end narrows the range: for a four-point line with both flags false, only
        // points 1 and 2 move.
        if (!transStart) {
            nIdx++;
        }        
        if (!transEnd) {
            size--;
        }
        for (; nIdx < size; nIdx++) {
            MRGeomUtils.translate(m_arrPoints[nIdx], xLP, yLP);
        }
        updateGlyphs();
        // remove the rectangle so it must be recalculated
        m_buffExtent = null;
    }

    /**
     * Translates the polyline in DP space; each point is converted to DP,
     * moved and converted back to LP.
     */
    public void translateDP(float xDP, float yDP, boolean transStart, boolean transEnd, MRTransform transform) {
        int size = getPointCount();
        int nIdx = 0;
        if (!transStart) {
            nIdx++;
        }
        if (!transEnd) {
            size--;
        }
        for (; nIdx < size; nIdx++) {
            Point2D.Float point = m_arrPoints[nIdx];
            // The point is moved in device units, so the shift is the same on screen at any zoom.
            transform.LPtoDP(point);
            MRGeomUtils.translate(point, xDP, yDP);
            transform.DPtoLP(point);
            m_arrPoints[nIdx].setLocation(point);
        }
        updateGlyphs();
        // remove the rectangle so it must be recalculated
        m_buffExtent = null;
    }

    public void snapToGrid(Diagram doc) {
        int nIdx;
        int size = getPointCount();
        for (nIdx = 0; nIdx < size; nIdx++) {
            Point2D.Float point = m_arrPoints[nIdx];
            doc.snapPointToGrid(point);
            m_arrPoints[nIdx].setLocation(point);
        }
        updateGlyphs();
        // remove the rectangle so it must be recalculated
        m_buffExtent = null;
    }

    
    public void translate (float xLP, float yLP) {
        int size = getPointCount();
        for (int nIdx = 0; nIdx < size; nIdx++) {
            MRGeomUtils.translate(m_arrPoints[nIdx], xLP, yLP);
        }
        updateGlyphs();
        // remove the rectangle so it must be recalculated
        m_buffExtent = null;
    }

    
    /**************************************
     *  glyph functions for polyline
    ***************************************/
    
    public Glyph getFirstGlyph() {
        return m_firstGlyph;
    }

    public void setFirstGlyph(Glyph shape) {
        m_firstGlyph = shape;
        int size = getPointCount();
        if (size >= 2 && shape != null) {
            // Glyphs receive copies of the segment points, so they cannot move the line.
            shape.update(getPointAt(0), getPointAt(1));
        }
    }

    public Glyph getMidGlyph() {
        return m_midGlyph;
    }

    public void setMidGlyph(Glyph shape) {
        m_midGlyph = shape;
        int size = getPointCount();
        if (size >= 2 && shape != null) {
            // The middle glyph sits on the segment ending at point size/2. Both four and five
            // points give the segment from point 1 to point 2.
            int mid = size/2;
            shape.update(getPointAt(mid-1), getPointAt(mid));
        }

    }

    public Glyph getLastGlyph() {
        return m_lastGlyph;
    }

    public void setLastGlyph(Glyph shape) {
        m_lastGlyph = shape;
        int size = getPointCount();
        if (size >= 2 && shape != null) {
            shape.update(getPointAt(size-2), getPointAt(size-1));
        }
    }

    protected void updateGlyphs() {
         // need at least 2 points to do anything
        int size = m_arrSize;
        if (size >= 2) {
            // start
            if (m_firstGlyph != null) {
                m_firstGlyph.update(getPointAt(0), getPointAt(1));    
            }
            // middle            
            if (m_midGlyph != null) {
                int mid = size/2;    
                m_midGlyph.update(getPointAt(mid-1), getPointAt(mid));    
            }
            // last
            if (m_lastGlyph != null) {
                m_lastGlyph.update(getPointAt(size-2), getPointAt(size-1));    
            }
        }
    }

   /**************************************
    *  java.awt.Shape methods
    ***************************************/
    
    /**
     * Tests if the specified coordinates are inside the boundary of this 
     * java.awt.Shape  object. 
     * Note: Use the intersectRectDP function instead for polylines.
     * @param x   x-coordinate to be tested. 
     * @param y   y-coordinate to be tested. 
     * @return false.
     */
     public boolean contains(double x, double y) {
        return false;
     }
    
    /**
     * Tests if the rectangular area defined by the specified coordinate and 
     * given width and height is inside the boundary of this 
     * java.awt.Shape  object. 
     * Note: Use the intersectRectDP function instead for polylines.
     * @param x   x-coordinate of top-left corner of bounding rectangle. 
     * @param y   y-coordinate of top-left corner of bounding rectangle. 
     * @param width   width of bounding rectangle. 
     * @param height   height of bounding rectangle. 
     * @return false.
     */    
     public boolean contains(double x, double y, double width, double height) {
        return false;
     }
     
    /**
     * Tests if the point defined by the specified Point2D parameter is inside 
     * the boundary of this java.awt.Shape  object.
     * Note: Use the intersectRectDP function instead for polylines.
     * @param p   a point to be tested. 
     * @return false.
     */      
     public boolean contains(Point2D p) {
        return false;
     }    
     
    /**
     * Tests if the rectangle defined by the specified Rectangle2D parameter is 
     * inside the boundary of this java.awt.Shape  object.
     * Note: Use the intersectRectDP function instead for polylines.
     * @param r   the bounding rectangle to be tested. 
     * @return false.
     */     
     public boolean contains(Rectangle2D r) {
        return false;
     }     
      
    /**
     * Returns the given rectangle unchanged.
     * @param r   input rectangle. 
     * @return input rectangle.
     */
     public Rectangle2D getBounds(Rectangle2D r) {
        return r;
     }

    /**
     * Returns an empty rectangle; use getBounds2D for the polyline's bounds.
     * @return new empty Rectangle.
     */      
    public Rectangle getBounds() { 
        return (new Rectangle());
    }
    
    public Rectangle2D getBounds2D() {
        int count = getPointCount();
        Point2D.Float point = getPointAt(0);
        float minX = point.x;
        float minY = point.y;
        float maxX = point.x;
        float maxY = point.y;
        for (int i=1; i < count; i++) {
            point = getPointAt(i);
            minX = (minX < point.x) ? minX : point.x;
            minY = (minY < point.y) ? minY : point.y;
            maxX = (maxX > point.x) ? maxX : point.x;
            maxY = (maxY > point.y) ? maxY : point.y;
        }
        return new Rectangle2D.Float(minX, minY, maxX-minX, maxY-minY);
    }
         
    /**
     * Tests if the interior of the java.awt.Shape  intersects the interior of a 
     * specified rectangular area.
     * Note: Use the intersectRectDP function instead for polylines.
     * @param x   x-coordinate of top-left corner of bounding rectangle. 
     * @param y   y-coordinate of top-left corner of bounding rectangle. 
     * @param width   width of bounding rectangle. 
     * @param height   height of bounding rectangle. 
     * @return false.
     */  
     public boolean intersects(double x, double y, double width, double height) {
        return false;
     }  

    /**
     * Tests if the interior of the java.awt.Shape  intersects the interior of a 
     * specified Rectangle2D. 
     * Note: Use the intersectRectDP function instead for polylines.
     * @param r   input rectangle. 
     * @return false.
     */       
     public boolean intersects(Rectangle2D r) {
        return false;
     }

    /**
     * Returns an iterator object that iterates along the java.awt.Shape  
     * boundary and provides access to the geometry of the java.awt.Shape outline.
     * @param t   the specified AffineTransform  
     * @param flatness   the maximum distance for flattening. 
     * @return new MyPathIterator object.
     */ 
     public PathIterator getPathIterator(AffineTransform t, double flatness) {
        // A polyline has no curves, so flatness has no effect.
        return getPathIterator(t);
     }

    /**
     * Returns an iterator object that iterates along the polyline.
     * @param t   the specified AffineTransform  
     * @return new MyPathIterator object.
     */ 
     public PathIterator  getPathIterator(AffineTransform t) {
        return new MyPathIterator(t);
     }

   private class MyPathIterator implements PathIterator {
        int m_currentPoint;
        AffineTransform m_transform;

        /**
         * The path runs backwards: a MOVETO at the last point, then LINETO segments down to index
         * 0.
         */
        public MyPathIterator(AffineTransform t) {
            // start at back
            m_currentPoint = getPointCount() - 1;
            m_transform = t;
        }

        public boolean isDone() {
            return m_currentPoint < 0;
        }

        public void next() {
            m_currentPoint--;
        }

        public int currentSegment(float[] coords) {
            if ( m_currentPoint  == getPointCount() - 1) {
                // getPointAt returns a copy, so transforming it in place leaves the stored point
                // unchanged.
                Point2D.Float t_pnt = getPointAt(getPointCount()-1);
                if (m_transform != null) {
                    m_transform.transform(t_pnt, t_pnt);
                }
                coords[0] = t_pnt.x;
                coords[1] = t_pnt.y;
                return PathIterator.SEG_MOVETO;
            } else if (m_currentPoint >= 0) {
                Point2D.Float t_pnt = getPointAt(m_currentPoint);
                if (m_transform != null) {
                    m_transform.transform(t_pnt, t_pnt);
                }
                coords[0] = t_pnt.x;
                coords[1] = t_pnt.y;
                return PathIterator.SEG_LINETO;
            } else {
                return PathIterator.SEG_CLOSE;
            }
        }

        public int getWindingRule() {
            return PathIterator.WIND_NON_ZERO;
        }

        public int currentSegment(double[] coords) {
            float[] t_coords = new float[2];
            int t_type = currentSegment(t_coords);
            coords[0] = t_coords[0];
            coords[1] = t_coords[1];
            return t_type;
        }
    }    
    
   /**
    * Snaps the source or destination end of the line onto the given node's
    * outline, dropping points that lie beyond the intersection.
    */ 
   public void nodeSnapIntersect(EdgeTargetElement node, boolean bIsSrc, boolean bIsPigsEar) {
       nodeSnapIntersect(node.getWarpShape(), bIsSrc, bIsPigsEar);
   }
   
   public void nodeSnapIntersect(Shape shape, boolean bIsSrc, boolean bIsPigsEar) {        
       int count = getPointCount();
       boolean bPointIsDefault = true;
       if (count < 2) return;
       // Source end: segments are walked from the last toward the start. Once a segment other than
       // the first crosses the shape, every earlier point except index 0 is removed. Index 0 is
       // never removed because removePointAt ignores it.
       if (bIsSrc && !bIsPigsEar) {
           for (int i=count-2; i >= 0; i--) {
               if (!bPointIsDefault) {
                   removePointAt(i);
               } else {
                   if (MRGeomUtils.intersect(shape, getPointAt(i), getPointAt(i + 1), false) != null && i > 0) {
                       bPointIsDefault = false;
                   }
               }
           }
       } else if (!bIsSrc && !bIsPigsEar) {
           // Destination end: segments are walked from the start. After the first crossing short
           // of the last segment at i, each later pass drops the last point, leaving points 0..i.
           // The extension then moves point i onto the shape.
           for (int i=1; i < count; i++) {
               if (!bPointIsDefault) {
                   removePointAt(getPointCount()-1);
               } else {
                   if (MRGeomUtils.intersect(shape, getPointAt(i), getPointAt(i - 1), false) != null && i < count-1) {
                       bPointIsDefault = false;
                   }
               }
           }
       }
       // When points were dropped, the old start point still sits at index 0. The extension then
       // intersects the kept segment at indices 1 and 2, writes that point to index 0 and drops
       // index 1.
       extendEndOrWarpTowardsCenter(shape, bIsSrc, !bPointIsDefault);
   }
    
    public void nodeSnapPigsEarIntersect(EdgeTargetElement node) {
        Rectangle2D.Float nodeExt = node.getExtent(new Rectangle2D.Float());
        Shape warpShape = node.getWarpShape();
        int count = getPointCount();
        boolean bPointIsDefault = true;
        // An ear needs at least four points; shorter lines are rebuilt as a standard ear.
        if (count < 4) {
            createWellFormedPigsEar(nodeExt, node.getAvailablePigsEarIndex());
        } else {
            boolean intersectFirstSegment = node.intersect(getPointAt(1), getPointAt(0), false) != null;
            boolean intersectLastSegment = node.intersect(getPointAt(count - 1), getPointAt(count - 2), false) != null;
            // When an end segment already crosses the node, that end is moved onto the crossing.
            // With only one such end, the other end is found by scanning for the next crossing
            // from that side.
            if (intersectFirstSegment || intersectLastSegment) {
                if (intersectFirstSegment && intersectLastSegment) {
                    Point2D.Float ptOne = getPointAt(1);
                    Point2D.Float ptTwo = getPointAt(0);
                    Point2D.Float intersectPoint = node.intersect(ptOne, ptTwo, false);
                    setStartPoint(intersectPoint);
                    ptOne = getPointAt(count - 2);
                    ptTwo = getPointAt(count - 1);
                    intersectPoint = node.intersect(ptOne, ptTwo, false);
                    setEndPoint(intersectPoint);
                } else {
                    int index1, index2;
                    if (intersectFirstSegment) {
                        index1 = 1;
                        index2 = 0;
                    } else {
                        index1 = count-2;
                        index2 = count-1;
                    }
                    Point2D.Float ptOne = getPointAt(index1);
                    Point2D.Float ptTwo = getPointAt(index2);
                    Point2D.Float intersectPoint = node.intersect(ptOne, ptTwo, false);
                    if (intersectFirstSegment) setStartPoint(intersectPoint);
                    else setEndPoint(intersectPoint);
                    
                    findIntersectionAndSetAsOtherEnd(warpShape, intersectFirstSegment);   
                }
            } else {
                //test to see if polyline contains and intersects node
                int noOfIntersections = node.countIntersections(this);
                // With no crossings, an outline that encloses the line is rebuilt as an ear;
                // otherwise both ends are extended. With one crossing, the end inside the node
                // extent is kept.
                switch (noOfIntersections) {
                    case 0:
                        if (node.enclosesShape(this)) {
                            createWellFormedPigsEar(nodeExt, node.getAvailablePigsEarIndex());
                        } else {
                            extendEndOrWarpTowardsCenter(warpShape, true, false);
                            extendEndOrWarpTowardsCenter(warpShape, false, false);
                        }
                        break;
                    case 1:
                        boolean containsSrc = nodeExt.contains(getStartPoint());
                        boolean containsDst = nodeExt.contains(getEndPoint());
                        if (containsSrc) {
                            extendEndOrWarpTowardsCenter(warpShape, false, false);
                            findIntersectionAndSetAsOtherEnd(warpShape, false);                            
                        } else if (containsDst) {
                            extendEndOrWarpTowardsCenter(warpShape, true, false);
                            findIntersectionAndSetAsOtherEnd(warpShape, true);
                        } else {
                            createWellFormedPigsEar(nodeExt, node.getAvailablePigsEarIndex());
                        }
                        break;
                    default:
                        boolean allNodesOutside = false;
                        boolean nonFound = true;
                        // The search looks for an inner point whose nearest crossings forward and
                        // backward enclose no point inside the node extent. Only the points
                        // between those crossings are kept, and the crossings become the new ends.
                        for (int i = 1; i < count-1 && nonFound; i++) {
                            Point2D.Float intersectionForward = node.getIntersectionFromIndex(this,i,count-1,true);
                            Point2D.Float intersectionBackward = node.getIntersectionFromIndex(this,i,0,false);

                            allNodesOutside = true;
                            if (intersectionForward != null && intersectionBackward != null) {
                                // test nodes using in between indices of previously found intersections
                                // to check none are inside the node extent
                                int forwardIndex = node.getIntersectionIndexFromIndex(this,i,count-1,true);
                                int backwardIndex = node.getIntersectionIndexFromIndex(this,i,0,false);
                                for (int iCheck = backwardIndex + 1; iCheck <  forwardIndex; iCheck++) {
                                    Point2D.Float nxtPoint = getPointAt(iCheck);
                                    if (nodeExt.contains(nxtPoint)){
                                        allNodesOutside = false;
                                    }
                                }
                                if (allNodesOutside) {
                                    // Removing at index 1 backwardIndex times drops every point
                                    // before the backward crossing except the start, which is then
                                    // overwritten.
                                    for (int iBefore = 1; iBefore <= backwardIndex; iBefore++) {
                                        removePointAt(1);
                                    }
                                    // This runs count-1-forwardIndex times, each removal dropping
                                    // the point just before the end.
                                    for (int iAfter = forwardIndex; iAfter <= count-2; iAfter++) {
                                        removePointAt(getPointCount() - 2);
                                    }
                                    setPointAt(0, intersectionBackward);
                                    setPointAt(getPointCount() - 1, intersectionForward);
                                    nonFound = false;
                                }
                            }                               
                        }
                        if (nonFound) {
                            createWellFormedPigsEar(nodeExt, node.getAvailablePigsEarIndex());
                        }
                        break;                        
                }
            }
        }
    }

    /* 
     * Sets polyline points so it creates a pigs ear for the passed corner (0-3)
     * of the nodeExtent
     */
    public void createWellFormedPigsEar(Rectangle2D.Float nodeExt,int cornerIndex) {
        // Builds a five-point loop beside one corner of nodeExt. cornerIndex%4 picks the corner
        // and cornerIndex/4 the ear's place in the stack there. For example, cornerIndex 5 gives
        // corner 1 with stack position 1.
        int cornerID = cornerIndex%4;
        int stackID = cornerIndex/4;// position of this ear in the stack at its corner
        int count = getPointCount();
        // The count is taken once, so all intermediate points go and only the two terminators
        // remain for points 0 and 1 to overwrite.
        for (int i = 1; i < count-1; i++) {
            removePointAt(1);
        }
        int attachDenominator = 20;
        int startLowerNumerator = 5;
        int startUpperNumerator = 15;
        // Attach points sit at a fraction n/20 along the node edges, starting at 5/20 and 15/20.
        // Each stack level moves them one twentieth toward the middle, clamped at 10/20. For stack
        // 1 that is 6/20 and 14/20, or 30% and 70%; from stack 5 on, both sit at 50%.
        int lowerNumerator = (startLowerNumerator + stackID < attachDenominator/2) ? startLowerNumerator + stackID : attachDenominator/2;
        int upperNumerator = (startUpperNumerator - stackID > attachDenominator/2) ? startUpperNumerator - stackID : attachDenominator/2;;
        
        int startUpperExtendNumerator = 5;
        int extendDenominator = 4;
        // The loop reaches out by n/4 of the node size. The upper value starts at 5/4 (0.25 beyond
        // the far edge) and the lower at 1/4 (0.25 beyond the near edge). Each stack level adds
        // another quarter, so stacked ears nest outside one another.
        int upperExtendNumerator = startUpperExtendNumerator + stackID;
        int lowerExtendNumerator = upperExtendNumerator - extendDenominator;
        // Corner 0 attaches to the bottom and right edges, 1 to bottom and left, 2 to top and
        // left, and 3 to top and right.
        if (cornerID == 0) {
            setPointAt(0,new Point2D.Float(nodeExt.x + (upperNumerator *nodeExt.width)/attachDenominator,nodeExt.y + nodeExt.height));
            setPointAt(1,new Point2D.Float(nodeExt.x+nodeExt.width,nodeExt.y+(upperNumerator *nodeExt.height)/attachDenominator));
            // Each insert goes at index 1, so the three corner points end up in reverse order of
            // insertion. The result is start, the last point inserted, the middle one, the first
            // one inserted, then end: five points.
            insertPointAt(1,new Point2D.Float(nodeExt.x+(nodeExt.width*upperExtendNumerator)/extendDenominator,nodeExt.y+(upperNumerator *nodeExt.height)/attachDenominator));
            insertPointAt(1,new Point2D.Float(nodeExt.x+(nodeExt.width*upperExtendNumerator)/extendDenominator,nodeExt.y+(nodeExt.height*upperExtendNumerator)/extendDenominator));            
            insertPointAt(1,new Point2D.Float(nodeExt.x + (upperNumerator*nodeExt.width)/attachDenominator,nodeExt.y+(nodeExt.height*upperExtendNumerator)/extendDenominator));                        
        } else if (cornerID == 1) {
            setPointAt(0,new Point2D.Float(nodeExt.x + (lowerNumerator *nodeExt.width)/attachDenominator,nodeExt.y + nodeExt.height));
            setPointAt(1,new Point2D.Float(nodeExt.x,nodeExt.y + (upperNumerator *nodeExt.height)/attachDenominator));
            insertPointAt(1,new Point2D.Float(nodeExt.x - (nodeExt.width*lowerExtendNumerator)/extendDenominator,nodeExt.y + (upperNumerator *nodeExt.height)/attachDenominator));
            insertPointAt(1,new Point2D.Float(nodeExt.x -(nodeExt.width*lowerExtendNumerator)/extendDenominator,nodeExt.y+(nodeExt.height*upperExtendNumerator)/extendDenominator));            
            insertPointAt(1,new Point2D.Float(nodeExt.x + (lowerNumerator *nodeExt.width)/attachDenominator,nodeExt.y+(nodeExt.height*upperExtendNumerator)/extendDenominator));                        
        } else if (cornerID == 2) {
            setPointAt(0,new Point2D.Float(nodeExt.x + (lowerNumerator *nodeExt.width)/attachDenominator,nodeExt.y));
            setPointAt(1,new Point2D.Float(nodeExt.x,nodeExt.y + (lowerNumerator *nodeExt.height)/attachDenominator));
            insertPointAt(1,new Point2D.Float(nodeExt.x - (nodeExt.width*lowerExtendNumerator)/extendDenominator,nodeExt.y + (lowerNumerator *nodeExt.height)/attachDenominator));
            insertPointAt(1,new Point2D.Float(nodeExt.x -(nodeExt.width*lowerExtendNumerator)/extendDenominator,nodeExt.y-(nodeExt.height*lowerExtendNumerator)/extendDenominator));            
            insertPointAt(1,new Point2D.Float(nodeExt.x + (lowerNumerator *nodeExt.width)/attachDenominator,nodeExt.y-(nodeExt.height*lowerExtendNumerator)/extendDenominator));                        
        } else {
            setPointAt(0,new Point2D.Float(nodeExt.x + (upperNumerator *nodeExt.width)/attachDenominator,nodeExt.y));
            setPointAt(1,new Point2D.Float(nodeExt.x+nodeExt.width,nodeExt.y + (lowerNumerator *nodeExt.height)/attachDenominator));    
            insertPointAt(1,new Point2D.Float(nodeExt.x+(nodeExt.width*upperExtendNumerator)/extendDenominator,nodeExt.y+ (lowerNumerator *nodeExt.height)/attachDenominator));                
            insertPointAt(1,new Point2D.Float(nodeExt.x+(nodeExt.width*upperExtendNumerator)/extendDenominator,nodeExt.y-(nodeExt.height*lowerExtendNumerator)/extendDenominator)); 
            insertPointAt(1,new Point2D.Float(nodeExt.x + (upperNumerator *nodeExt.width)/attachDenominator,nodeExt.y-(nodeExt.height*lowerExtendNumerator)/extendDenominator));                
        }       
    }
    
    private void findIntersectionAndSetAsOtherEnd(Shape warpShape, boolean forward) {
        Point2D.Float intersectPoint = null;
        boolean removeTheRest = false;
        int count = getPointCount();
        int index1, index2;
        if (forward) {
            index1 = 1;
            index2 = 0;
            // Forward: segments are scanned from (1,2) on. After the first crossing that is not
            // the last segment, every remaining pass drops the last point, and then the end is
            // extended onto the shape.
            for (int i = index1 + 1; i < count; i++) {
                if (removeTheRest) {
                    removePointAt(getPointCount()-1);
                } else if (MRGeomUtils.intersect(warpShape, getPointAt(i), getPointAt(i - 1), false) != null) {
                    intersectPoint = MRGeomUtils.intersect(warpShape, getPointAt(i), getPointAt(i - 1), false);
                    if (i < count - 1) {
                        removeTheRest = true;
                    }
                }
            }
            extendEndOrWarpTowardsCenter(warpShape, false, removeTheRest);            
        } else {
            index1 = count-2;
            index2 = count-1;
            // Backward: the mirror of the forward scan. Points before the crossing segment are
            // removed, except index 0, and then the start is extended.
            for (int i = index1 - 1; i >= 0; i--) {
                if (removeTheRest) {
                    removePointAt(i);
                } else if (MRGeomUtils.intersect(warpShape, getPointAt(i), getPointAt(i + 1), false) != null) {
                    intersectPoint = MRGeomUtils.intersect(warpShape, getPointAt(i), getPointAt(i + 1), false);
                    if (i > 0) {
                        removeTheRest = true;
                    }
                }
            }
            extendEndOrWarpTowardsCenter(warpShape, true, removeTheRest);
        }
    }
    
    public void extendEndOrWarpTowardsCenter(Shape warpShape, boolean isSrc, boolean haveRemoved) {
        Point2D.Float ptSrc, ptDst;
        if (isSrc) {
            ptSrc = getPointAt((haveRemoved ? 1 : 0));
            ptDst = getPointAt((haveRemoved ? 2 : 1));
        } else {
            ptSrc = getPointAt(getPointCount()-1);
            ptDst = getPointAt(getPointCount()-2);
        }
        Point2D.Float intersectPoint = MRGeomUtils.intersect(warpShape, ptSrc, ptDst, true);
        if (intersectPoint != null) {
            // The end point is moved only when the intersection differs by more than 0.05 in x or
            // y, so tiny differences leave it where it is. ptSrc is a copy from getPointAt and is
            // written back through setStartPoint or setEndPoint.
            if (intersectPoint.x > ptSrc.x + 0.05 || intersectPoint.x < ptSrc.x - 0.05 ||
                    intersectPoint.y > ptSrc.y + 0.05 || intersectPoint.y < ptSrc.y - 0.05)
                ptSrc.setLocation(intersectPoint.x, intersectPoint.y);
           // With haveRemoved, the result is written to index 0 and the intermediate point at
           // index 1 that produced it is dropped.
           if (isSrc) {
                setStartPoint(ptSrc);
                if (haveRemoved)
                    removePointAt(1);
            } else {
                setEndPoint(ptSrc);
            }
        } else {
            if (isSrc) {
                warpEndTowardsNodeCenter(warpShape, true);
            } else {
                warpEndTowardsNodeCenter(warpShape,false);
            }
        }
    }

    private void warpEndTowardsNodeCenter(Shape warpShape, boolean isSrc) {
        // An empty Polyline as warp shape is skipped because its getBounds2D needs at least one
        // point. Other shapes must return a Rectangle2D.Float from getBounds2D, or the cast fails.
        if (!(warpShape instanceof Polyline && ((Polyline)warpShape).getPointCount() == 0)) {
            Rectangle2D.Float nodeExt = (Rectangle2D.Float)warpShape.getBounds2D();
            Point2D.Float intersectPoint = null;
            int count = getPointCount();
            // The end is pulled toward the centre of the shape's bounds, onto where the line from
            // the centre to the neighbouring point meets the shape.
            Point2D.Float newTarget = new Point2D.Float(nodeExt.x + nodeExt.width / 2, nodeExt.y + nodeExt.height / 2);
            if (isSrc) {
                intersectPoint = MRGeomUtils.intersect(warpShape, newTarget, getPointAt(1), true);
            } else {
                intersectPoint = MRGeomUtils.intersect(warpShape, newTarget, getPointAt(count-2), true);
            }
            if (intersectPoint != null) {
                if (isSrc) {
                    setStartPoint(intersectPoint);
                } else {
                    setEndPoint(intersectPoint);
                }
            }
        }
    }

   /**
    * Simply passes through to the corresponding shape based method.
    */ 
   public void rerouteEdgeForTargetMove(EdgeTargetElement srcNode, EdgeTargetElement dstNode, boolean bIsSrc, boolean bIsPigsEar, 
           float xDiff, float yDiff, float srcDist, float dstDist, MRTransform transform, boolean rectilinear, boolean snap, float gridSpacing) {
       rerouteEdgeForTargetMove(srcNode.getWarpShape(), dstNode.getWarpShape(), bIsSrc, bIsPigsEar, xDiff, yDiff, srcDist, dstDist, transform, rectilinear, snap, gridSpacing);
   }
   
   /**
    * Reroutes the line after one of its target nodes has moved and removes
    * redundant bendpoints.
    */ 
   public void rerouteEdgeForTargetMove(Shape srcShape, Shape dstShape, boolean bIsSrc, boolean bIsPigsEar, 
           float xDiff, float yDiff, float srcDist, float dstDist, MRTransform transform, boolean rectilinear, boolean snap, float gridSpacing) {
       int pointCount = getPointCount();
       XNodeLineStraightener sl = XNodeLineStraightener.create(this, pointCount, bIsPigsEar, 0);
       if (sl != null) {
           sl.rerouteLineForTargetMove(srcShape, dstShape,bIsSrc,bIsPigsEar,xDiff,yDiff,srcDist,dstDist, transform, rectilinear, snap, gridSpacing);
           // Redundant points are cleaned up only when a straightener exists. Glyphs are then
           // re-aligned to whatever points remain.
           removeRedundentPoints();
       }
       updateGlyphs();
   }
   
   public int rerouteEdgeForGrabBarMove(Shape srcShape, Shape dstShape, boolean bIsPigsEar, int index, Point2D.Float point, MRTransform transform, boolean rectilinear, boolean snap, float gridSpacing) {
       XNodeLineStraightener sl = XNodeLineStraightener.create(this, getPointCount(), bIsPigsEar, 0);
       int newIndex = index;
       if (sl != null) newIndex = sl.rerouteLineForGrabBarMove(srcShape, dstShape, point, index, transform, rectilinear, snap, gridSpacing);
       updateGlyphs();
       return newIndex;
   }

   public void rerouteEdgeForSegmentMove(Shape srcShape, Shape dstShape, boolean bIsPigsEar, int segmentIndex, float xDiff, float yDiff, MRTransform transform, boolean rectilinear, boolean snap, float gridSpacing) {
       XNodeLineStraightener sl = XNodeLineStraightener.create(this, getPointCount(), bIsPigsEar, 0);
       if (sl != null) sl.rerouteLineForSegmentMove(srcShape, dstShape, bIsPigsEar, xDiff, yDiff, segmentIndex, transform, rectilinear, snap, gridSpacing);
       updateGlyphs();
   }
   
    /**
     * Method to remove bendpoints which repeat in the same x or y plane 
     */    
    public void removeRedundentPoints() {
        ArrayList removePoints = new ArrayList();
        // loop between all points apart from the first and last
        for (int i = 1; i < getPointCount() -1; i++) {
            Point2D.Float point = getPointAt(i);
            Point2D.Float pointMinus = getPointAt(i-1);
            Point2D.Float pointPlus = getPointAt(i+1);
            if ((point.x==pointMinus.x && point.x==pointPlus.x) || (point.y==pointMinus.y && point.y==pointPlus.y)) {
                 removePoints.add(new Integer(i));
             }
        }
        // Removal goes from the highest index down, so the indices still to be removed stay valid.
        for (int j = removePoints.size()-1; j >= 0; j--) {
            int index = ((Integer)removePoints.get(j)).intValue();
            removePointAt(index);
        }       
    }
    
    /**
     * Method to remove bendpoints between nearly collinear segments,
     * aligning the following point with the preceding one.
     */    
    public void removeUnwantedSegments() {
        if (getPointCount() < 3)
            return;
        int currentLast = 2;
        // currentLast advances only when nothing is removed, so the triple formed after a removal
        // is checked again.
        while (currentLast <= (getPointCount() -1)) {            
            Point2D.Float firstPoint = getPointAt(currentLast - 2);
            Point2D.Float midPoint = getPointAt(currentLast - 1);
            Point2D.Float lastPoint = getPointAt(currentLast);
            if (MRGeomUtils.isStraight(true, firstPoint, midPoint, m_STRAIGHTNESS_FACTOR) && MRGeomUtils.isStraight(true, midPoint, lastPoint, m_STRAIGHTNESS_FACTOR)) {
                lastPoint.setLocation(firstPoint.x, lastPoint.y);
                // lastPoint is a copy; setPointAt writes the aligned coordinate back and resets
                // the extent.
                setPointAt(currentLast, lastPoint);
                removePointAt(currentLast - 1);
            } else if (MRGeomUtils.isStraight(false, firstPoint, midPoint, m_STRAIGHTNESS_FACTOR) && MRGeomUtils.isStraight(false, midPoint, lastPoint, m_STRAIGHTNESS_FACTOR)) {
                lastPoint.setLocation(lastPoint.x, firstPoint.y);
                setPointAt(currentLast, lastPoint);
                removePointAt(currentLast - 1);
            } else if (MRGeomUtils.segmentsHaveSameGradient(firstPoint, midPoint, lastPoint)) {
                removePointAt(currentLast - 1);
            } else {
                currentLast++;
            }
        }
    }
}  // end of Polyline class
