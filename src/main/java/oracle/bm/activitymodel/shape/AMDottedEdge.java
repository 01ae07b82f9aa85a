package oracle.bm.activitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;
import oracle.bm.render.DrawingContext;

/**
 * AMDottedEdge is the implementation of a AMEdge for the Activity Diagram.
 *
 * This keeps a separate local path for the edge while Swimlanes are showing and
 * uses the normal path of the edge otherwise.  Whether Swimlanes are showing is
 * taken from the AMDiagram.
 * 
 * This class handles the State of the Swimlane edges and setting and getting of them from the UI.
 * 
 */
public class AMDottedEdge
    extends GenericDottedEdge
    implements AMEdge, AMDataConstants {

    //  .. m_path - this the local storage path for the Swimlane data of the edge 
    private Polyline m_path = new Polyline();
    
    /*  m_bSwimlanesShowing - tells whether Swimlanes are showing when the edge
     * has no document yet.
     */
    
    private boolean m_bSwimlanesShowing; 

    /**
     * Constructor.
     *
     * @param elemRef the reference that this object will have to the element
     * it represents
     * @param bSwimlanesShowing - notify the initialization that Swimlanes are on
     */
    public AMDottedEdge(ElementReference elemRef, EdgeTargetElement src,
                    EdgeTargetElement dst, boolean bSwimlanesShowing) {
        super(elemRef, src, dst);
        m_bSwimlanesShowing = bSwimlanesShowing;
    }

    public AMDottedEdge(InfoMap map) {
        // This constructor leaves m_bSwimlanesShowing false, so until a document exists the normal
        // path is used.
        super(map);
    }
    
    /**
     * Clones this shape. This is to provide the swimlane data is local and is not a cloned reference to the
     * same Polyline.
     *
     * @return a new instance with all properties from this object
     */
    public Object clone() {
        try {
            AMDottedEdge de = (AMDottedEdge) super.clone();
            // The superclass copy is shallow. Without its own Polyline, the clone and the original
            // would edit the same Swimlane path. Any failure is printed and returns null.
            de.m_path = (Polyline) m_path.clone();
            return de;
        } catch (Exception e) {
            e.printStackTrace();
        }
            
        return null;
    }

    /**
     * Gets a reference to the path and is used by the outside
     * world. This switches on the diagram state of
     * shown swimlanes and returns the correct path. If swimlanes are not
     * showing then the normal path is returned.
     *
     * @return a reference to the path for this edge
     */
    public Polyline getPathRef() {
        // Every accessor here picks its path the same way: the document's setting when there is a
        // document, otherwise the constructor flag.
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }

        Rectangle2D.Float extent = new Rectangle2D.Float();
        if (bSwimlanesShowing) {
            /* Swimlanes are showing so return the Swimlane version of the Polyline */
            try {
                // If getExtent throws, extent keeps the empty rectangle created above, and the
                // path is then reseeded below.
                extent = m_path.getExtent(extent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    
            /* If there is no valid Swimlane data yet, initialize it
             * from a copy of the normal path.
             */
            if (extent == null || AMTransition.isExtentEmpty(extent)) {
                // An empty Swimlane path is replaced by a clone of the normal path, so Swimlane
                // view starts from the normal layout. References obtained earlier no longer point
                // to m_path.
                m_path = (Polyline) super.getPathRef().clone();
            }
            
            return m_path;
        } else {
            /* Swimlanes are not showing so return the normal Polyline.  If it is
             * empty but the Swimlane path has data, initialize it from a copy
             * of the Swimlane path.
             */
            if ((super.getPathRef().getExtent(extent) == null
                 || AMTransition.isExtentEmpty(extent))
                && (m_path != null)) {
                if ((m_path.getExtent(extent) != null
                     && !AMTransition.isExtentEmpty(extent))) {
                    // super.setPath is called so the copy lands in the normal path. This class's
                    // setPath would route by Swimlane state.
                    super.setPath((Polyline) m_path.clone());
                }
            }
            return super.getPathRef();
        }
    }

    /**
     * Gets a reference to the path for the alternate display. This
     * is called by the UI.
     *
     * @return a reference to the path for this edge
     */
    public Polyline getOtherPathRef() {
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }
        
        // Unlike getPathRef, nothing is seeded here, so with Swimlanes off this can return an
        // empty Swimlane path.
        if (bSwimlanesShowing) {
            /* Swimlanes are showing so return the normal Polyline */
            return super.getPathRef();
        }
            
        /* Swimlanes are not showing so return the Swimlane version of the Polyline */
        return m_path;
    }

    /**
     * This will get the current Polyline of the Swimlane saved data.  If the
     * Swimlane path has no data yet it is initialized from a copy of the
     * normal path.
     * 
     * @pre none
     * @post none
     * 
     * @return the cache Swimlane Polyline
     */
    public Polyline getSwimlanePathRef() {
        // This ignores the Swimlane setting, so the local path is always initialised before it is
        // returned.
        Rectangle2D.Float extent = new Rectangle2D.Float();
        try {
            extent = m_path.getExtent(extent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    
        /* Make sure if there is not valid Swimlane data, that it is updated */
        if (extent == null || AMTransition.isExtentEmpty(extent)) {
            m_path = (Polyline) super.getPathRef().clone();
        }
        
        return m_path;
    }

    /**
     * Sets the path for this edge.
     *
     * @param path the path to display
     */
    public void setPath(Polyline path) {
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }
        
        if (bSwimlanesShowing) {
            // The caller's Polyline becomes m_path itself, not a copy. Later changes by the caller
            // alter the Swimlane path.
            m_path = path;
        } else {
            super.setPath(path);
        }

    }

       /* While Swimlanes are showing this verifies the path is not moved
     * above the top of the diagram.  If it would be, the y delta is reduced.
     * 
     * @pre none
     * @post none
     * 
     * @param dc
     * @param view
     * @param nTrackState
     * @param nXDeltaDP - the DP x change on the window
     * @param nYDeltaDP - the DP y change on the window
     * @param exit
     * @param entry
     * @param isModifiedMove - indicates if this is a block or single move
     */
    public void onMove(DrawingContext dc, DiagramView view, int nTrackState,
                       float nXDeltaDP, float nYDeltaDP, boolean exit,
                       boolean entry, boolean isModifiedMove) {

        AMDiagram doc = (AMDiagram) getDocument();
        // The edge must have a document, because it is dereferenced without a null check.
        if (doc.isShowSwimlanes()) {
            // In LP
            Rectangle2D.Float rectDiag = doc.getDiagramSize();
            // This measures the Swimlane path. The limit is the diagram's top exactly, with no
            // 2-pixel margin as nodes use.
            Rectangle2D.Float edgeExtent = m_path.getExtent(new Rectangle2D.Float());
            Rectangle2D.Float dummyDim = new Rectangle2D.Float(0, 0, nXDeltaDP, nYDeltaDP);

            view.getTransform().DPtoLP(dummyDim);
            if (edgeExtent.y + dummyDim.height < rectDiag.y ){
                dummyDim.height = rectDiag.y  - edgeExtent.y;
                view.getTransform().LPtoDP(dummyDim);
                nYDeltaDP = dummyDim.height;
            }
        }
        // Only the Y delta can be reduced. The X delta always passes through, and super.onMove
        // runs in every case.
        super.onMove(dc, view, nTrackState, nXDeltaDP, nYDeltaDP, exit, entry, isModifiedMove);
    }
    
    
    /**
     * Sets the points for this edge. This is used by the user interface.
     *
     * @param arrPoints an array of points to set
     */
    public void setPoints(Point2D.Float[] arrPoints) {
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }
        if (bSwimlanesShowing) {
            m_path.setPoints(arrPoints);
            invalidateLayout();
            // After the local points change, layout is invalidated and the edge ends are warped
            // back onto their nodes.
            warpEdgeEnds();
        } else {
            super.setPoints(arrPoints);
        }

    }

    /**
     * Sets the points for this edge. Called directly by the outside
     * package.
     *
     * @param vecPoints a vector of points to set
     */
    public void setPoints(List vecPoints) {
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }
        
        if (bSwimlanesShowing) {
            m_path.setPoints(vecPoints);
            invalidateLayout();
        } else {
            super.setPoints(vecPoints);
        }
    }

    /**
     * Returns the Swimlane or normal points in an array.
     * @return all the points for this path
     */
    public Point2D.Float[] getPoints() {
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }
        if (bSwimlanesShowing) {
            List v = m_path.getPoints();
            Point2D.Float[] arr =
                (Point2D.Float[]) v.toArray(new Point2D.Float[v.size()]);
    
            return arr;
        } else {
            return super.getPoints();
        }
    }

    /**
     * Gets the number of points in the selected Swimlane or
     * not path.
     *
     * @return the number of path points
     */
    public int getPointCount() {
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }
        
        if (bSwimlanesShowing) {
            return m_path.getPointCount();
        } else {
            return super.getPointCount();
        }
    }

    /**
     * Gets the start point.
     *
     * @return the start point of the the returned path that is the default or
     * the Swimlane version
     */
    public Point2D.Float getStartPoint() {
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }
        
        if (bSwimlanesShowing) {
            return m_path.getStartPoint();
        } else {
            return super.getStartPoint();
        }
    }

    /**
     * Gets the end point.
     *
     * @return the end point of the the returned path that is the default or
     * the Swimlane version
     */
    public Point2D.Float getEndPoint() {
        AMDiagram doc = (AMDiagram) getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }

        if (bSwimlanesShowing) {
            return m_path.getEndPoint();
        } else {
            return super.getEndPoint();
        }
    }

    /**
     * This stores the local Swimlane data to the graphical data of the edge,
     * with the points relative to the parent diagram element if there is one.
     * @pre none
     * @post none
     */
    public void storeGraphicalData() {
        // The superclass writes the normal path first, and the Swimlane keys are added to the same
        // graphical map after it.
        super.storeGraphicalData();
        
        final String SWIMLANE_TRANSITION_PATH = "swimlaneTransitionPath";  //NOI18N
        final String SWIMLANE_TRANSITION_FIRST_GLYPH = "swimlaneTransitionFirstGlyph";  //NOI18N
        final String SWIMLANE_TRANSITION_LAST_GLYPH = "swimlaneTransitionLastGlyph";    //NOI18N

        InfoMap graphical = getGraphicalData();
        List v = m_path.getPoints();
        Point2D.Float[] points =
            (Point2D.Float[]) v.toArray(new Point2D.Float[v.size()]);
        DiagramElement t_ds = getParentDiagramElement();
        // Points are stored relative to the parent element. For example, (120,80) under a parent
        // at (100,50) is saved as (20,30), and restoreGraphicalData adds the offset back.
        if (t_ds != null) {
            Rectangle2D.Float t_pExt =
                t_ds.getExtent(new Rectangle2D.Float());

            for (int counter = 0; counter < points.length; counter++) {
                points[counter].x = points[counter].x - t_pExt.x;
                points[counter].y = points[counter].y - t_pExt.y;

                
            }
        }

        // The value is stored as a Point2D.Float[], which is the type restoreGraphicalData checks
        // for.
        graphical.setProperty(SWIMLANE_TRANSITION_PATH, points);
        
        Glyph current = m_path.getFirstGlyph();

        // A missing glyph writes nothing, so any earlier descriptor under this key stays in the
        // map.
        if (current != null) {
            graphical.setProperty(SWIMLANE_TRANSITION_FIRST_GLYPH,
                                  current.createDescriptor());
        }
        current = m_path.getLastGlyph();

        if (current != null) {
            graphical.setProperty(SWIMLANE_TRANSITION_LAST_GLYPH,
                                  current.createDescriptor());
        }
    }

    /**
     * This restores the Swimlane stored data for the graph.  It takes the InfoMap
     * stored and converts it into the proper data which it uses to update the 
     * Swimlane data with.
     * @pre none
     * @post none
     */
    public void restoreGraphicalData() {
        super.restoreGraphicalData();
        
        final String SWIMLANE_TRANSITION_PATH = "swimlaneTransitionPath";  //NOI18N
        final String SWIMLANE_TRANSITION_FIRST_GLYPH = "swimlaneTransitionFirstGlyph";  //NOI18N
        final String SWIMLANE_TRANSITION_LAST_GLYPH = "swimlaneTransitionLastGlyph";    //NOI18N

        InfoMap graphical = getGraphicalData();

        Point2D.Float[] pts = null;
        Object obj =
            graphical.getProperty(SWIMLANE_TRANSITION_PATH);
        // A missing value or one of another type leaves m_path unchanged.
        if (obj != null && obj instanceof Point2D.Float[]) {
            pts =
                    (Point2D.Float[])obj;
            
        }

        Point2D.Float[] points;
        if (pts != null) {
            // New points are built instead of editing the stored array, so the stored copy stays
            // relative to the parent.
            points = new Point2D.Float[pts.length];
            DiagramElement t_ds = getParentDiagramElement();
            if (t_ds != null) {
                Rectangle2D.Float t_pExt =
                    t_ds.getExtent(new Rectangle2D.Float());

                for (int counter = 0; counter < pts.length; counter++) {
                    points[counter] =
                            new Point2D.Float(pts[counter].x + t_pExt.x,
                                              pts[counter].y + t_pExt.y);
                }
            } else {
                for (int counter = 0; counter < pts.length; counter++) {
                    points[counter] =
                            new Point2D.Float(pts[counter].x, pts[counter].y);
                }
            }

            m_path.setPoints(points);
        }

        int[] descriptor = 
            (int[])graphical.getProperty(SWIMLANE_TRANSITION_FIRST_GLYPH);
        // The glyph is replaced only when a descriptor was stored. Otherwise the path keeps its
        // current glyph.
        if (descriptor != null) {
            m_path.setFirstGlyph(Glyph.getGlyph(descriptor));
        }
        descriptor = (int[])graphical.getProperty(SWIMLANE_TRANSITION_LAST_GLYPH);
        if (descriptor != null) {
            m_path.setLastGlyph(Glyph.getGlyph(descriptor));
        }

    }
    
    /**
     * @param er
     * @pre none
     * @post none
     */
    public void setSrcReference(ElementReference er) {
        super.setSrcReference(er);
    }
    
    /**
     * @param er
     * @pre none
     * @post none
     */
    public void setDstReference(ElementReference er) {
        super.setDstReference(er);
    }
}
