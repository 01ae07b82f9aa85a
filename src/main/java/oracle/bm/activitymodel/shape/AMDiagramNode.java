package oracle.bm.activitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.render.geom.MRDimension;

/**
 * This maintains the state of a node when switching between Swimlanes on and off so that the rectangle
 * is kept while Swimlanes are on and switches are made.
 */
class AMDiagramNode implements AMDataConstants {

    /**
     * The wrapped node. The constructor admits it only if it implements both AMNode and
     * AMExtentManagable, so the casts to those types below cannot fail.
     */
    private DiagramNode m_node = null;

    /**
     * .. the Swimlane specific storage rectangle used by getExtentStorage
     */
    private Rectangle2D.Float m_rectExtent;
    
    /**
     * .. flag indicating whether or not to use the Swimlane specific rectangle when the node has no document.
     */
    private boolean m_bSwimlanesShowing;

    /**
     * Creates an instance of AMDiagramNode for the given node.
     * @pre node implements AMNode and AMExtentManagable
     * @post m_node == node, m_bSwimlanesShowing
     * 
     * @param node - the node, which must implement AMNode and AMExtentManagable
     * @param bSwimlanesShowing - flag to indicate whether or not to use the Swimlane specific rectangle during initialization.
     */
    public AMDiagramNode(DiagramNode node, boolean bSwimlanesShowing) {
        super();
        // A null node also fails both instanceof tests and is rejected here.
        if (!(node instanceof AMNode) || !(node instanceof AMExtentManagable)) 
            throw new java.lang.IllegalStateException(
                "I don't think that you wanted to do that");
        m_node = node;
        // This flag is read only while the node has no document. Once it has one, the document's
        // isShowSwimlanes setting decides instead.
        m_bSwimlanesShowing = bSwimlanesShowing;

    }

    /**
     * Creates a copy of this AMDiagramNode with its own copy of the Swimlane rectangle.
     * 
     * @return the new instance of the cloned AMDiagramNode, or null if cloning failed
     */
    public Object clone() {
        try {
            // The superclass copy is shallow, so m_node stays shared with the original. Only the
            // Swimlane rectangle gets its own copy. Any exception here, including one from a null
            // m_rectExtent, is printed and ends in a null result.
            AMDiagramNode adn = (AMDiagramNode) super.clone();
            adn.m_rectExtent = new Rectangle2D.Float(m_rectExtent.x,m_rectExtent.y, m_rectExtent.width, m_rectExtent.height);
            return adn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This will get the current rectangle being used from the underlying node.  If the Swimlanes are showing
     * then the AMDiagramNode is source of the extent data, if it is not then it is the underlying node.
     * 
     * @pre r <> null
     * @post none
     * 
     * @param r - the rectangle to store the extents in
     * @return the updated passed in rectangle
     */
    public Rectangle2D.Float getExtent(Rectangle2D.Float r) {
        // The document is null until the node belongs to one. In that case the local flag chooses
        // which extent is in use.
        AMDiagram doc = (AMDiagram) m_node.getDocument();
        // This is a fresh copy of the node's own extent, so reading it does not alias the node's
        // storage.
        Rectangle2D.Float rectExtent = ((AMExtentManagable) m_node).getSuperExtent(new Rectangle2D.Float());
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }

        // An all-zero local rectangle counts as unset. A real extent of 0,0,0,0 therefore cannot
        // be told apart from one that was never stored.
        if (bSwimlanesShowing) {
            /* Swimlanes are showing */
            if (m_rectExtent == null ||
                isExtentEmpty()) {
                /* The AMDiagramNode has not been set so initialize from the underlying node */
                m_rectExtent = rectExtent;
            }
            // Only the values are copied into r, so the caller cannot change m_rectExtent through
            // the returned rectangle.
            r.setRect(m_rectExtent);
        } else {
            /* Swimlanes are not showing */
            if (m_rectExtent != null &&
                rectExtent.x == (float)0 && rectExtent.y == (float)0 &&
                rectExtent.width == (float)0 && rectExtent.height == (float)0) {
                /* The AMDiagramNode has a set rectangle but the underlying node does not so initialize from the AMDiagramNode */
                Rectangle2D.Float rectExtentRef = ((AMExtentManagable) m_node).getSuperExtentStorage();
                // This branch writes into the node's live storage, so this read can change the
                // node. Fields are assigned in place rather than replacing the object, so anyone
                // holding that reference sees the seeded values.
                rectExtentRef.x = m_rectExtent.x;
                rectExtentRef.y = m_rectExtent.y;
                rectExtentRef.width = m_rectExtent.width;
                rectExtentRef.height = m_rectExtent.height;
                r.setRect(rectExtentRef);
            } else {
                /* The underlying node has valid data so use it w/o modifying it, this is a get not a set */
                r.setRect(rectExtent);
            }
        }


        return r; 
    }

    /**
     * This will get the current Rectangle2D that is reference for the underlying extent of the shape.
     * If the Swimlanes are not showing then the reference for the underlying node is returned and 
     * if the Swimlanes are showing then the local saved reference is returned to a Rectangle2D.Float representing
     * the extent of the shapes.
     * @pre none
     * @post result <> null
     * @return the actual pointer of the the current extent storage being used
     */
    public Rectangle2D.Float getExtentStorage() {
        AMDiagram doc = (AMDiagram) m_node.getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }

        // With Swimlanes showing, the live m_rectExtent object is returned. Callers that mutate it
        // change the Swimlane extent directly.
        if (bSwimlanesShowing) {
            /* Swimlanes are showing */
            if (m_rectExtent == null ||
                isExtentEmpty()) {
                /* Initialize the Swimlane storage data */
                m_rectExtent = ((AMExtentManagable) m_node).getSuperExtent(new Rectangle2D.Float());
            }
            
            /* Return the Swimlane specific storage data */
            return m_rectExtent;
        }
        
        /* Swimlanes are not showing */
        Rectangle2D.Float rectExtentRef = ((AMExtentManagable) m_node).getSuperExtentStorage();
        // This uses the same seeding rule as getExtent. An all-zero node extent is filled from the
        // Swimlane rectangle, but only if one has been stored.
        if (m_rectExtent != null &&
            rectExtentRef.x == (float)0 && rectExtentRef.y == (float)0 &&
            rectExtentRef.width == (float)0 && rectExtentRef.height == (float)0) {
        	rectExtentRef.x = m_rectExtent.x;
        	rectExtentRef.y = m_rectExtent.y;
        	rectExtentRef.width = m_rectExtent.width;
        	rectExtentRef.height = m_rectExtent.height;
        }
        
        // This is the node's live storage, not a copy.
        return rectExtentRef;

    }
    
    /**
     * This will get the extent storage which is not currently being used by getExtentStorage.
     * @pre none
     * @post none
     * @return the actual pointer of the storage which was not being used from the getExtentStorage
     */
    public Rectangle2D.Float getOtherExtentStorage() {
        AMDiagram doc = (AMDiagram) m_node.getDocument();
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }

        // This is the inverse of getExtentStorage, and it does no lazy initialisation. With
        // Swimlanes off and nothing stored yet, it returns null.
        if (bSwimlanesShowing) {
            /* Swimlanes are showing */
            return (((AMExtentManagable) m_node).getSuperExtentStorage());
        }
        
        /* Swimlanes are not showing */
        return m_rectExtent;

    }

    /**
     * This will set the current rectangle being used for the underlying node.  If the Swimlanes are showing
     * then the AMDiagramNode is source of the extent data, if it is not then it is the underlying node.  This is
     * decided by the document's Swimlane setting, or by the local flag if there is no document.
     * 
     * @pre rectExtent <> null
     * @post none
     * 
     * @param rectExtent - the rectangle to store the extents
     */
    public void setExtent(Rectangle2D.Float rectExtent) {
        AMDiagram doc = (AMDiagram) m_node.getDocument();
        
        // The layout manager sees the caller's rectangle before anything is stored, so its
        // minimum-size rule applies to both branches.
        if (m_node.getLayoutManager() != null) {
            ((NodeLayoutManager) m_node.getLayoutManager()).calcMinimumSize(rectExtent);
        }
        
        boolean bSwimlanesShowing;
        if (doc == null) {
            bSwimlanesShowing = m_bSwimlanesShowing;
        } else {
            bSwimlanesShowing = doc.isShowSwimlanes();
        }

        if (bSwimlanesShowing) {
            /* Swimlanes are showing, set the data in the local save rect */
        	if (doc != null && doc.isGridSnapOn()) {
        		m_node.snapRect(rectExtent, doc.getGridSpacing());
        	}
            // A copy is kept, so later changes to the caller's rectangle do not alter the stored
            // Swimlane extent.
            m_rectExtent = new Rectangle2D.Float(rectExtent.x, rectExtent.y,rectExtent.width, rectExtent.height);
        	((AMNode) m_node).descShape(rectExtent, 0);
        	m_node.invalidateLayout();
        } else {
            /* Swimlanes are not showing, set the data in the underlying node which is being displayed */
            ((AMExtentManagable) m_node).setSuperExtent(rectExtent);
        }
    }

    /**
     * This will get the current saved value of the locally stored extent of the node.
     * 
     * @pre r <> null
     * @post result == r with updated values
     * 
     * @param r - the rectangle to set the extent of the saved rectangle
     * @return the rectangle passed in updated
     */
    public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float r) {
        // m_rectExtent must already be set, because it is read without a null check.
        r.setRect(m_rectExtent);
        return r;
    }

    /**
     * This will set the current saved value of the locally stored extent of the node.
     * 
     * @pre none
     * @post none
     * 
     * @param rectExtent - the new extent, snapped to the grid if grid snapping is on
     */
    public void setSwimlaneDiagramExtent(Rectangle2D.Float rectExtent) {
    	// The node must have a document here, because getDocument() is dereferenced directly.
    	if (m_node.getDocument().isGridSnapOn()) {
    		m_node.snapRect(rectExtent, m_node.getDocument().getGridSpacing());
    	}
        m_rectExtent = new Rectangle2D.Float(rectExtent.x, rectExtent.y,rectExtent.width, rectExtent.height);
    }

    /**
     * This stores the local Swimlane data to the graphical data of the underlying node in the correct 
     * state that the node is in.
     * 
     * @pre none
     * @post none
     */
    public void storeGraphicalData() {
        // These keys are literals local to this method. They must match the ones in
        // restoreGraphicalData, or stored data will not be found.
        final String DIAGRAM_ELEMENT_SWIMLANE_SIZE = "elementSwimlaneSize"; //NOI18N
        final String DIAGRAM_ELEMENT_SWIMLANE_POSITION = "elementSwimlanePosition"; //NOI18N
        final String SHAPE_STATE = "shapeState"; //NOI18N
        final String DIAGRAM_STATE_PROPERTIES = "diagramStateProperties"; //NOI18N

        InfoMap graphical = m_node.getGraphicalData();
        // A missing extent is written as all zeros, which getExtent later reads back as "unset".
        if (m_rectExtent == null) {
            m_rectExtent = new Rectangle2D.Float();
        }
        Rectangle2D.Float t_ext = m_rectExtent;
        Point2D.Float t_pnt = new Point2D.Float(t_ext.x, t_ext.y);

        // Position is stored once at the top level. Size goes into the map for the current shape
        // state, so each state keeps its own Swimlane size.
        graphical.setProperty(DIAGRAM_ELEMENT_SWIMLANE_POSITION, t_pnt);
        MRDimension t_dim = new MRDimension(t_ext.width, t_ext.height);
        String t_state =
            (String) graphical.getProperty(SHAPE_STATE);
        InfoMap stateProperties =
            (InfoMap) graphical.getProperty(DIAGRAM_STATE_PROPERTIES);
        // Both the state-properties map and the entry for the current state must exist, because
        // neither is null-checked.
        InfoMap valueProperties =
            (InfoMap) stateProperties.getProperty(t_state);
        valueProperties.setProperty(DIAGRAM_ELEMENT_SWIMLANE_SIZE, t_dim);

    }

    /**
     * Restores the local Swimlane extent from the graphical data of the underlying node.
     */
    public void restoreGraphicalData() {
        final String DIAGRAM_ELEMENT_SWIMLANE_SIZE = "elementSwimlaneSize"; //NOI18N
        final String DIAGRAM_ELEMENT_SWIMLANE_POSITION = "elementSwimlanePosition"; //NOI18N
        final String SHAPE_STATE = "shapeState"; //NOI18N
        final String DIAGRAM_STATE_PROPERTIES = "diagramStateProperties"; //NOI18N

        InfoMap graphical = m_node.getGraphicalData();

        Point2D.Float t_pnt =
            (Point2D.Float) graphical.getProperty(DIAGRAM_ELEMENT_SWIMLANE_POSITION);

        String t_state =
            (String) graphical.getProperty(SHAPE_STATE);
        InfoMap stateProperties =
            (InfoMap) graphical.getProperty(DIAGRAM_STATE_PROPERTIES);
        InfoMap valueProperties =
            (InfoMap) stateProperties.getProperty(t_state);
        MRDimension t_dim =
            (MRDimension) valueProperties.getProperty(DIAGRAM_ELEMENT_SWIMLANE_SIZE);

        // Position and size are needed together. If either is missing, the previously held extent
        // is kept.
        if (t_pnt != null && t_dim != null) {
            m_rectExtent = new Rectangle2D.Float(t_pnt.x, t_pnt.y, t_dim.width, t_dim.height);
        }
          ((AMNode) m_node).descShape(((AMNode) m_node).getExtentStorage(0), 0);
    }
    
        /**
         * rStartDP is changed in place. When no clamp happens it is left in logical pixels, and
         * after a clamp it is back in display pixels. Example with an identity transform, rDiag.y
         * 0, start y 40 and Y change -50: the moved y is -10, below 2, so it becomes 2 and the
         * returned Y change is 2 - 40 = -38.
         */
        public MRDimension restrictMove(DiagramView view, 
                              Rectangle2D.Float rStartDP, 
                              float nXChangeDP, 
                              float nYChangeDP) {
        /**
            We're moving (in DP) the node by the given delta X and Y.
            While Swimlanes are showing, the node's top Y is kept from going
            above the top of the diagram (plus a small margin); the Y change is
            reduced accordingly.
        */
        MRDimension dimension = new MRDimension(nXChangeDP,nYChangeDP);
        // we convert points to and from DISPLAY PIXELS
        AMDiagram doc = (AMDiagram) m_node.getDocument();
        // The node must have a document here, because it is dereferenced without a null check.
        if (doc.isShowSwimlanes()) {
            // In LP
            Rectangle2D.Float rDiag = doc.getDiagramSize(); 
            // Save this
            float startYDP = rStartDP.y;
            
            // And move the point
            rStartDP.x += nXChangeDP;
            // Both coordinates move before conversion, so the whole rectangle is transformed
            // consistently.
            rStartDP.y += nYChangeDP;
            // convert to logical pixels, so we get the floor Y
            view.getTransform().DPtoLP(rStartDP);
            // The top edge is kept 2 logical pixels below the diagram's top.
            if (rStartDP.y < rDiag.y + 2){
                // convert floor Y back to DP
                rStartDP.y = rDiag.y + 2; 
                view.getTransform().LPtoDP(rStartDP);
                // constrain - diff between current and desired floors is the actual pixels moved
                dimension.setSize(nXChangeDP, rStartDP.y - startYDP);
            }
        }
        return dimension;
    }
    
    /**
     * Restricts a move by the given delta so that, while Swimlanes are showing,
     * the top of the node's Swimlane extent stays below the top of the diagram.
     */
    public MRDimension restrictMove(DiagramView view, 
                              float nXChangeDP, 
                              float nYChangeDP) {
        // This works from the stored Swimlane extent, so m_rectExtent must be set. Example with an
        // identity transform, rectDiag.y 0, m_rectExtent.y 10 and Y change -20: 10 - 20 = -10 is
        // below 2, so the Y change becomes 2 - 10 = -8.
        MRDimension dimension = new MRDimension(nXChangeDP, nYChangeDP);
        // we convert points to and from DISPLAY PIXELS
        AMDiagram doc = (AMDiagram) m_node.getDocument();
        if (doc.isShowSwimlanes()){
            Rectangle2D.Float rectDiag = doc.getDiagramSize(); 
            // The delta is carried in the width and height of a rectangle at the origin. Only the
            // height is read back.
            Rectangle2D.Float dummyRect = new Rectangle2D.Float(0, 0, nXChangeDP, nYChangeDP);
            view.getTransform().DPtoLP(dummyRect);
            if (m_rectExtent.y + dummyRect.height < rectDiag.y + 2){
                dummyRect.height = rectDiag.y + 2 - m_rectExtent.y;
                view.getTransform().LPtoDP(dummyRect);
                dimension.setSize(nXChangeDP, dummyRect.height);
            } 
        }

        return dimension;
    }
    
    public boolean isRestrictedMovementShape() {
        AMDiagram doc = (AMDiagram) m_node.getDocument();
        // The node must have a document, because it is used without a null check.
        if (doc.isShowSwimlanes()){
            return true;
        }
        return false;       
    }
    
    /**
     * This will test the Swimlane data in the m_rectExtent to see if it is empty
     * 
     * @pre m_rectExtent <> null
     * @post none
     * 
     * @return true if the extent is uninitialized, false is the data is present
     */
    private boolean isExtentEmpty() {
        // This is an exact float comparison. -0.0f also equals 0, so a negative-zero rectangle
        // counts as empty too.
        if (m_rectExtent.x == (float)0 && m_rectExtent.y == (float)0 &&
            m_rectExtent.width == (float)0 && m_rectExtent.height == (float)0) {
            return true;
        }
        return false;
    }

    
}
