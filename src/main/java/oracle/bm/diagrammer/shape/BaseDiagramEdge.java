package oracle.bm.diagrammer.shape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.undo.StateEditable;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.CompositeActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.PropertyActionStep;
import oracle.bm.diagrammer.PropertyChanger;
import oracle.bm.diagrammer.UpdateView;
import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.helper.Glyph;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.shape.helper.edgedist.EdgeDistType;
import oracle.bm.diagrammer.shape.layout.BaseEdgeLayoutManager;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.track.BaseLineTracker;
import oracle.bm.diagrammer.track.EdgeTracker;
import oracle.bm.diagrammer.track.LineTracker;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.diagrammer.ui.StraightenEdgeResult;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.util.CloneHack;
import oracle.bm.util.alert.CWException;
import oracle.javatools.util.BundleLoader;

/**
 * Render a connected edge between two shapes.   The connection is determined in this 
 * instance by the fetchEndReferences which returns ElementReferences
 * for the source and dest end of the edge.  These are used to resolve the correct 
 * shapes at the ends of the edge. 
 */


public class BaseDiagramEdge extends BaseTopLevelShape implements
        DiagramEdge, StateEditable, PropertyChanger, ShapeTool {
    
    /**
     * This is the Path that holds the edges routing value.  
     */
    private Polyline m_path = new Polyline();

    /** Cached name template for an edge. */
    private String m_nameTemplate = null;

    private transient Point2D.Float m_moveTransDP = null;
    private transient Point2D.Float m_lastTransDP = null;
    private transient Point2D.Float m_moveStartDP = null;
    private transient Point2D.Float m_moveTransLP = null;
    private transient Point2D.Float m_lastTransLP = null;

    /**
     * The path at move start, used by abortMove.
     */
    private transient Polyline m_startPath;

    // fast temporary storage    
    Polyline m_tmpPathRef;
    private transient MRDimension m_moveTemp = new MRDimension(0, 0);

    /**
     * Set by startMove and cleared by endMove. They choose the reroute mode in drawMove.
     */
    private transient boolean m_isSrcMoving;
    private transient boolean m_isDstMoving;

    private transient EdgeTargetElement m_srcNode = null;
    private transient EdgeTargetElement m_dstNode = null;

    /**
     * True while a point is being inserted rather than moved.
     */
    private boolean m_insertMode;
    /**
     * The 1-based grab bar or segment hit by the last mouse down.
     */
    private int m_trackerIndex;
    private int m_labelMask = 0;

    private ElementReference m_originalSrcTargetElement = null;
    private ElementReference m_originalDstTargetElement = null;
    
    /**
     * Constructs a new <code>BaseDiagramEdge</code> instance.
     * 
     * @param referencedElement the underlying element
     * @param src the src diagram element
     * @param dst the dest diagram element
     */
    public BaseDiagramEdge(ElementReference referencedElement,
                           EdgeTargetElement src,
                           EdgeTargetElement dst) {
        this(referencedElement, 0, src, dst);
    }

    /**
     * Constructs a new <code>BaseDiagramEdge</code> instance.
     * 
     * @param referencedElement the underlying element
     * @param labelMask the label mask
     * @param src the src diagram element 
     * @param dst the dest diagram element
     */
    public BaseDiagramEdge(ElementReference referencedElement,
                           int labelMask,
                           EdgeTargetElement src,
                           EdgeTargetElement dst) {
        super(null, referencedElement, 55);

        setTypeMask(getTypeMask() | 0x2000);
        
        // Ends are recorded both as current references and as original targets, which
        // reparentEndsIfApplicable uses later.
        m_userMoved = false;
        m_movingIndex = -1;
        mSurrogateEdgePaths = new ArrayList();
        m_srcNode = src;
        m_dstNode = dst;
        if (src != null) {
            setSrcReference(src.getPrimaryElement());
            setOriginalTargetElement(src.getPrimaryElement(), true);
        }
        if (dst != null) {
            setDstReference(dst.getPrimaryElement());
            setOriginalTargetElement(dst.getPrimaryElement(), false);
        }
        m_labelMask = labelMask;
    }

    /**
     * Constructs a new <code>BaseDiagramEdge</code> instance.
     *
     * @param rootNode the data node
     */
    public BaseDiagramEdge(InfoMap rootNode) {
        this(rootNode, 0);

    }
    
    
    /**
     * Constructs a new <code>BaseDiagramEdge</code> instance.
     *
     * @param rootNode the data node
     * @param labelMask the label mask
     */
    public BaseDiagramEdge(InfoMap rootNode, int labelMask) {
        super(rootNode, null);

        setTypeMask(getTypeMask() | 0x2000);
        m_userMoved = false;
        m_movingIndex = -1;
        mSurrogateEdgePaths = new ArrayList();
        // This constructor installs the edge layout manager itself.
        setShapeLayoutManager(new BaseEdgeLayoutManager(this));
        m_labelMask = labelMask;
    }

    /**
     * The copy gets its own path and is attached to no nodes until it connects.
     */
    public Object clone() {
        try {
            BaseDiagramEdge de = (BaseDiagramEdge)super.clone();
            if (de.getPathRef() == null) {
                // this should be set when the constructor, via clone()
                // is called, but for the moment - ojk doesn't do that
                // so catch it here
                de.m_path = new Polyline();
            }
            de.setPath((Polyline)m_path.clone());
            de.m_srcNode = null;
            de.m_dstNode = null;
            
            de.m_moveTransDP = (m_moveTransDP == null) ? null : new Point2D.Float(m_moveTransDP.x, m_moveTransDP.y);
            de.m_lastTransDP = (m_lastTransDP == null) ? null : new Point2D.Float(m_lastTransDP.x, m_lastTransDP.y);
            de.m_moveStartDP = (m_moveStartDP == null) ? null : new Point2D.Float(m_moveStartDP.x, m_moveStartDP.y);
            de.m_moveTemp = new MRDimension(m_moveTemp);
            
            return de;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param addToDiagram
     * @see DiagramElement#initShape
     */
    public void initShape(boolean onCreate, boolean addToDiagram)
            throws CWException {
        // Internal label shapes must exist before the base class initialises the shape.
        createInternalShapes(m_labelMask, onCreate);
        super.initShape(onCreate, addToDiagram);
        if (onCreate) {
            // Connection points stand for their parent element here. Two ends resolving to the
            // same element form a pigs ear, which is always rectilinear. Both ends must be set
            // whenever onCreate is true.
            EdgeTargetElement srcResolved =
                m_srcNode.isConnectionPoint() ? (EdgeTargetElement)m_srcNode.getParentDiagramElement() : m_srcNode;
            EdgeTargetElement dstResolved =
                m_dstNode.isConnectionPoint() ? (EdgeTargetElement)m_dstNode.getParentDiagramElement() : m_dstNode;
            if (getPointCount() == 2 && srcResolved == dstResolved) {
                createWellFormedPigsEar();
                setEdgeType("rectilinear");
            } else if (getPointCount() == 2 && getEdgeType() == "rectilinear" &&
                       isDistributable()) {
                // A new straight rectilinear edge whose ends share a parent is spread out together
                // with the other rectilinear edges between the same two nodes, in either
                // direction. Edges moved by the user are left out.
                if (getSrcNode().getParentDiagramElement().equals(getDstNode().getParentDiagramElement())) {
                    
                    EdgeDistType distType = EdgeDistType.create(getSrcNode(), getDstNode());
                    DiagramEdge[] srcEdges = getSrcNode().getEdges();
                    ArrayList commonEdges = new ArrayList();
                    for (int i = 0; i < srcEdges.length; i++) {
                        DiagramEdge edge = srcEdges[i];
                        if (!edge.wasUserMoved() && edge.getEdgeType() == "rectilinear") {
                            boolean srcNodeIsEdgeSrc = edge.getSrcNode().equals(getSrcNode());
                            boolean dstNodeIsOtherEnd = getDstNode().equals(srcNodeIsEdgeSrc ? edge.getDstNode() : 
                                                         edge.getSrcNode());
                            
                            if (dstNodeIsOtherEnd)
                                commonEdges.add(edge);
                        }    
                    }
                    DiagramEdge[] edges = 
                            (DiagramEdge[])commonEdges.toArray(new DiagramEdge[commonEdges.size()]);
                    distType.distributeEdges(edges);
                    distType.invalidate(edges);
                } else {
                    getPathRef().straightenLineRectilinear(getDocument(),
                                                           null,
                                                           m_srcNode.getExtent(new Rectangle2D.Float()),
                                                           m_dstNode.getExtent(new Rectangle2D.Float()),
                                                           false,
                                                           m_srcNode.isDiagramEdge(),
                                                           m_dstNode.isDiagramEdge(),
                                                           m_srcNode.getAvailablePigsEarIndex());
                }
                setEdgeType("rectilinear");
            } else if (getEdgeType() == "rectilinear") {
                getPathRef().straightenLineRectilinear(getDocument(),
                                                       null,
                                                       m_srcNode.getExtent(new Rectangle2D.Float()),
                                                       m_dstNode.getExtent(new Rectangle2D.Float()),
                                                       false,
                                                       m_srcNode.isDiagramEdge(),
                                                       m_dstNode.isDiagramEdge(), 
                                                       m_srcNode.getAvailablePigsEarIndex());
            }
        }
    }

    /**
     * Returns the polyline that defines the path of the edge.
     *
     * @return the polyline that defines the path of the edge
     */
    public Polyline getPathRef() {
        if (m_path == null) {
            m_path = new Polyline();
        }
        return m_path;
    }

    /**
     * Sets the path of the edge
     */
    public void setPath(Polyline path) {
        // A null path is replaced by an empty one on the next getPathRef.
        if (m_path == null) {
            m_path = new Polyline();
        }
        m_path = path;
    }

    /**
     * Retrieves the RegisteredEdge that this DiagramElement represents.
     *
     * @return the RegisteredEdge that this DiagramElement represents
     */
    public RegisteredEdge getRegisteredEdge() {
        return (RegisteredEdge)getRegisteredShape();
    }


    /**
     * Remaps the source and destination druids through the given map.
     *
     * @param map the map of old druids to new druids
     */

    public void updatePeers(HashMap map) {
        // locate the correct peer for this object and reset the druid to
        // match the new object
        Long longObj;

        // A druid missing from the map stores null.
        if (isSrcDrUIDSet()) {
            longObj = (Long)map.get(new Long(getSrcDrUID()));
            setSrcDrUID(longObj);
        }

        if (isDstDrUIDSet()) {
            longObj = (Long)map.get(new Long(getDstDrUID()));
            setDstDrUID(longObj);
        }
    }


    /**
     * Connects the edge to the entities contained by the diagram.
     * <p>
     * If a connection between the entities cannot be established, this operation returns <code> false,</code> or an exception will
     * be thrown.
     * 
     * @return <code>true</code> if the connection was made
     */

    public boolean connect() {
        EdgeTargetElement src = null;
        EdgeTargetElement dst = null;
        Diagram doc = getDocument();
        if (doc == null) {
            return false;
        }
        if (getPrimaryElement() == null) {
            return false;
        }
        // First try the nodes already held, but only while the diagram's content map still
        // contains their druids. A successful connection stops here.
        if (m_srcNode != null &&
            doc.getContentMap().contains(m_srcNode.getDrUID()))
            src = m_srcNode;
        if ((m_dstNode != null) &&
            doc.getContentMap().contains(m_dstNode.getDrUID()))
            dst = m_dstNode;

        if (connect(src, dst))
            return true;

        // With strict reference checking, an element found by druid is accepted only when its
        // primary element fully equals the stored end reference. Otherwise the end is looked up by
        // reference instead.
        boolean hasStrictChecking =
            getRegisteredEdge().hasStrictReferenceChecking();

        if (isSrcDrUIDSet()) {
            src = (EdgeTargetElement)doc.getElementByDrUID(getSrcDrUID());
            if (hasStrictChecking &&
                (src == null ||
                        (getSrcReference() != null &&
                                !src.getPrimaryElement().equalsFull(getSrcReference())))) {
                src = null;
            }
        }
        if (src == null)
            src = (EdgeTargetElement)doc.getShapeByReference(getSrcReference());
        if (isDstDrUIDSet()) {
            dst = (EdgeTargetElement)doc.getElementByDrUID(getDstDrUID());
            if (hasStrictChecking &&
                (dst == null ||
                        (getDstReference() != null &&
                                !dst.getPrimaryElement().equalsFull(getDstReference())))) {
                dst = null;
            }
        }
        if (dst == null)
            dst = (EdgeTargetElement)doc.getShapeByReference(getDstReference());

        return connect(src, dst);
    }

    /**
     * Connects this edge between the specified src and dest shapes.  This method is typically used
     * when the user draws an edge between shapes in the UI
     * 
     * @param src the src shape
     * @param dst the dest shape
     * 
     * @return true if the connection was made
     */
    public boolean connect(EdgeTargetElement src, EdgeTargetElement dst) {
        List oldPoints = getPathRef().getPoints();
        ElementReference oldSrc = null;
        if (getSrcNode() != null)
            oldSrc = getSrcNode().getPrimaryElement();

        ElementReference oldDst = null;
        if (getDstNode() != null)
            oldDst = getDstNode().getPrimaryElement();

        // Both ends are required, and nothing has been changed yet at this point. The old points
        // and old end references are read above, before the ends are replaced.
        if (src == null && dst == null)
            return false;
        if (src == null || dst == null)
            return false;

        // Detach this edge from its current ends before anything else. The ends change below, and
        // the duplicate check further down must not count this edge as a copy of itself. When the
        // edge has no previous end, or the end no longer knows it, the call fails and the failure
        // is ignored.
        try { //remove edge so we dont count it against duplicatable if same
            m_srcNode.removeEdge(getDrUID(), true);
        } catch (Exception e) {
        }

        try { //remove edge so we dont count it against duplicatable if same
            m_dstNode.removeEdge(getDrUID(), false);
        } catch (Exception e) {
        }

        m_srcNode = src;
        m_dstNode = dst;

        InfoMap rootDataNode = getRootDataNode();
        rootDataNode.setProperty("sourceShapeRef",
                                              m_srcNode.getPrimaryElement());
        rootDataNode.setProperty("sourceShapeDrUID",
                                              new Long(m_srcNode.getDrUID()));

        rootDataNode.setProperty("destinationShapeRef",
                                              m_dstNode.getPrimaryElement());
        rootDataNode.setProperty("destinationShapeDrUID",
                                              new Long(m_dstNode.getDrUID()));

        // A path with fewer than two points gets one point at the centre of each end's extent. For
        // example, a source extent of (10, 20, 100, 40) gives the point (60, 40).
        if (getPointCount() < 2) {
            Rectangle2D.Float extTemp =
                m_srcNode.getExtent(new Rectangle2D.Float());
            Polyline pathRef = getPathRef();
            pathRef.insertPointAt(0,
                                           new Point2D.Float(extTemp.x + extTemp.width /
                                                              2f,
                                                              extTemp.y + extTemp.height /
                                                              2f));
            m_dstNode.getExtent(extTemp);
            pathRef.insertPointAt(1,
                                           new Point2D.Float(extTemp.x + extTemp.width /
                                                              2f,
                                                              extTemp.y + extTemp.height /
                                                              2f));
        }

        // Detach again from the new ends, because src or dst may already hold this edge. The
        // duplicate scan below then sees only other edges, and addEdge afterwards registers it
        // exactly once at each end.
        try { //remove edge so we dont count it against duplicatable if same
            src.removeEdge(getDrUID(), true);
        } catch (Exception e) {
        }

        try { //remove edge so we dont count it against duplicatable if same
            dst.removeEdge(getDrUID(), false);
        } catch (Exception e) {
        }

        // For edge types that may not be duplicated between the same ends, reject the connection
        // when src already has an outgoing edge with the same primary element ending at dst.
        if (!getRegisteredEdge().isDuplicatableBetweenEnd()) {
            DiagramEdge[] edges = src.getSrcEdges();
            for (int edge = 0; edge < edges.length; edge++) {
                if (edges[edge].getPrimaryElement().equals(getPrimaryElement()) &&
                    edges[edge].getDstNode() == dst)
                    return false;
            }
        }
        src.addEdge(getDrUID(), true);
        dst.addEdge(getDrUID(), false);

        assert(DiagramElement.Util.getCommonParent(m_srcNode, m_dstNode) !=
                    null) :
        "The two ends of this shape have no common parents";
        
        // Remember the route the edge had between its previous ends, keyed by their references.
        // Tuples compare by end references only, so removing first and then adding replaces any
        // older route for the same pair. A path with no points, or a missing previous end, stores
        // nothing.
        if (oldSrc != null && oldDst != null && oldPoints.size() > 0) {
            SurrogateEdgePathTuple oldTup = 
                    new SurrogateEdgePathTuple(oldSrc, oldDst, oldPoints);       
            if (mSurrogateEdgePaths.contains(oldTup))
                mSurrogateEdgePaths.remove(oldTup);
            mSurrogateEdgePaths.add(oldTup);
        }
        
        // create a temporary entry and check to see if one was found....
        SurrogateEdgePathTuple newTup = 
                    new SurrogateEdgePathTuple(src.getPrimaryElement(), dst.getPrimaryElement(), new ArrayList());       
        if (mSurrogateEdgePaths.contains(newTup)) {
            newTup = 
            (SurrogateEdgePathTuple)mSurrogateEdgePaths.get(mSurrogateEdgePaths.indexOf(newTup));
            
            // The List form of setPoints only invalidates the layout and does not warp the ends
            // onto the nodes.
            setPoints(newTup.getPoints());
            mSurrogateEdgePaths.remove(newTup);
        }
        return true;
    }

    /**
     * Fetch the references corresponding to the end points of the edge from metadata
     * annotations.
     */
    protected void fetchReferencesFromMetaData() {
        RegisteredEdge re = getRegisteredEdge();
        if (re == null) {
            return;
        }
        ElementReference[] elem =
            re.fetchEndReferences(getPrimaryElement(), getDiagram());
        if (elem == null) {
            return;
        }
        // A null entry keeps the reference already stored for that end.
        if (elem[0] != null) {
            setSrcReference(elem[0]);
        }
        if (elem[1] != null) {
            setDstReference(elem[1]);
        }
    }

    /**
     * Updates the edge to reflect a change in the underlying element.
     *
     * @throws Exception in case of an error
     */
    public void notifyChange() throws Exception {
        // References are refetched from metadata before reconnecting. An edge that can no longer
        // connect is removed from the diagram.
        fetchReferencesFromMetaData();
        if (!connect()) {
            getDiagram().removeShape(this);
            return;
        }
        super.notifyChange();
    }

    protected void updateWarpOnNotify() {
        warpEnd(true, getSrcNode(), null);
        warpEnd(false, getDstNode(), null);
    }


    /**
     * Stores additional state information associated with this diagram object that is not maintained by ojk.
     */
    public void storeGraphicalData() {

        super.storeGraphicalData();

        InfoMap graphical = getGraphicalData();

        List
        
        v = getPathRef().getPoints();
        Point2D.Float[] points =
            (Point2D.Float[])v.toArray(new Point2D.Float[v.size()]);

        // For ease of moving a diagram, all points are stored relative to the parent's origin

        DiagramElement t_ds = getParentDiagramElement();
        if (t_ds != null) {
            Rectangle2D.Float t_pExt = t_ds.getExtent(new Rectangle2D.Float());
            for (int counter = 0; counter < points.length; counter++) {
                points[counter].setLocation(points[counter].x - t_pExt.x,
                                            points[counter].y - t_pExt.y);
            }
        }
        graphical.setProperty("elementPoints", points);

        Glyph current = getPathRef().getFirstGlyph();
        if (current != null) {
            graphical.setProperty("startGlyph", current.createDescriptor());
        }

        current = getPathRef().getMidGlyph();
        if (current != null) {
            graphical.setProperty("midGlyph", current.createDescriptor());
        }

        current = getPathRef().getLastGlyph();
        if (current != null) {
            graphical.setProperty("lastGlyph", current.createDescriptor());
        }
        
        // The original end references are kept for reparentEndsIfApplicable.
        if (getOriginalTargetElement(true) != null)
            graphical.setProperty("surrogateOriginalSrcRef", 
                getOriginalTargetElement(true));

        if (getOriginalTargetElement(false) != null)
            graphical.setProperty("surrogateOriginalDstRef", 
                getOriginalTargetElement(false));

        InfoSet seSet = new InfoSet();
        Iterator iter = mSurrogateEdgePaths.iterator();
        boolean doneOne = false;
        while (iter.hasNext()) {
            doneOne = true;
            SurrogateEdgePathTuple se = (SurrogateEdgePathTuple)iter.next();
            InfoMap seData = se.store();
            seSet.addObject(seData);
        }
        if (doneOne) {
            graphical.setProperty("surrogateEdges", seSet);
        }
    }


    public void restoreGraphicalData() {

        super.restoreGraphicalData();

        InfoMap graphical = getGraphicalData();

        Point2D.Float[] points;

        Object obj = graphical.getProperty("elementPoints");
        // Absent or empty stored points give an edge with no points. Glyphs are replaced only
        // where a descriptor was stored.
        if (obj == null || Array.getLength(obj) <= 0) {
            // no stored points
            points = new Point2D.Float[0]; // init array with zero elements - no points are needed
        } else {

            Point2D.Float[] pts = (Point2D.Float[])obj;
            points = new Point2D.Float[pts.length];

            // Diagram elements are always drawn relative to their parent, so store and load points relative to the parent.    

            DiagramElement t_ds = getParentDiagramElement();
            // Without a parent the stored values are used as absolute positions.
            if (t_ds != null) { //ref point is the parent's origin
                Rectangle2D.Float t_pExt =
                    t_ds.getExtent(new Rectangle2D.Float());
                for (int counter = 0; counter < pts.length; counter++) {
                    points[counter] =
                            new Point2D.Float(pts[counter].x + t_pExt.x, pts[counter].y + t_pExt.y);
                }
            } else { //no parent, use non-relative points
                for (int counter = 0; counter < pts.length; counter++) {
                    points[counter] =
                            new Point2D.Float(pts[counter].x, pts[counter].y);
                }
            }
        }
        getPathRef().setPoints(points);

        int[] descriptor = (int[])graphical.getProperty("startGlyph");
        if (descriptor != null) {
            getPathRef().setFirstGlyph(Glyph.getGlyph(descriptor));
        }

        descriptor = (int[])graphical.getProperty("midGlyph");
        if (descriptor != null) {
            getPathRef().setMidGlyph(Glyph.getGlyph(descriptor));
        }

        descriptor = (int[])graphical.getProperty("lastGlyph");
        if (descriptor != null) {
            getPathRef().setLastGlyph(Glyph.getGlyph(descriptor));
        }
        
        ElementReference originalSrc =
            (ElementReference)graphical.getProperty("surrogateOriginalSrcRef");
        if (originalSrc != null) { 
            setOriginalTargetElement(originalSrc, true);
        }
        ElementReference originalDst =
            (ElementReference)graphical.getProperty("surrogateOriginalDstRef");
        if (originalDst != null) { 
            setOriginalTargetElement(originalDst, false);
        }

        // The remembered routes are always reset, so data without surrogate entries leaves the
        // list empty.
        mSurrogateEdgePaths = new ArrayList();
        InfoSet seSet = (InfoSet)graphical.getProperty("surrogateEdges");
        if (seSet != null) {
            Iterator iter = seSet.iterator();
            while (iter.hasNext()) {
                InfoMap seData = (InfoMap)iter.next();
                SurrogateEdgePathTuple tup = new SurrogateEdgePathTuple();
                tup.restore(seData);
                mSurrogateEdgePaths.add(tup);
            }
        }

    }

    /** 
     * Returns an action step delta representing the change
     * @param i the type of action step requested, such as an original or final step
     * @return the action step
     */
    public ActionStep getActionStep(int i) {

        switch (i) {
            case ACTION_STEP_RESIZE:
                return super.getActionStep(i);
            // Type 1 combines the graphical property step with the base step of type 0, so the
            // route is undone together with the element.
            case ACTION_STEP_GRAPHICAL_PROPERTIES: {
                List steps = new ArrayList(2);
                steps.add(new PropertyActionStep(this, "GRAPHICAL"));
                steps.add(super.getActionStep(ACTION_STEP_RESIZE));
                return new CompositeActionStep(steps, false);
            }
            default:
                return super.getActionStep(i);
        }
    }


    /**
     * returns a reference to the source diagram element of this edge (DiagramEdge).
     *
     * @returns a reference to the source diagram element of this edge (DiagramEdge).
     */
    public ElementReference getSrcReference() {
        return (ElementReference)getRootDataNode().getProperty("sourceShapeRef");
    }

    /**
     * Sets the reference to the source diagram element of this edge.
     *
     * @param ref the reference 
     */
    protected void setSrcReference(ElementReference ref) {
        InfoMap rootDataNode = getRootDataNode();
        rootDataNode.setProperty("sourceShapeRef", ref);
    }

    /**
     * Returns the "SourceDiagramUID" for the DiagramElement represented by this object.
     *
     * @return the "SourceDiagramUID" for the DiagramElement
     */
    protected long getSrcDrUID() {
        // Call only when isSrcDrUIDSet is true. Unboxing an absent value throws
        // NullPointerException.
        return ((Long)getRootDataNode().getProperty("sourceShapeDrUID")).longValue();
    }

    /**
     * Sets the "SourceDiagramUID" for the DiagramElement represented by this object.
     *
     * @param intObj the "SourceDiagramUID" for the DiagramElement represented by this object
     */
    private void setSrcDrUID(Long intObj) {
        getRootDataNode().setProperty("sourceShapeDrUID", intObj);
    }


    /**
     * Sets the "SourceDiagramUID" for the DiagramElement represented by this object.
     *
     * @param druid the "SourceDiagramUID" for the DiagramElement represented by this object
     */
    protected void setSrcDrUID(long druid) {
        setSrcDrUID(new Long(druid));
    }

    /**
     * returns true if the SourceDrUID has been set.
     *
     * @returns true if the SourceDrUID has been set.
     */
    protected boolean isSrcDrUIDSet() {
        return (null != getRootDataNode().getProperty("sourceShapeDrUID"));
    }

    /**
     * Retrieves a reference to the destination diagram element of this edge
     *
     * @return a reference to the destination diagram element of this edge.
     */
    public ElementReference getDstReference() {
        return (ElementReference)getRootDataNode().getProperty("destinationShapeRef");
    }

    /**
     * Sets the reference to the destination diagram element of this edge.
     *
     * @param ref the reference 
     */
    protected void setDstReference(ElementReference ref) {
        InfoMap rootDataNode = getRootDataNode();
        rootDataNode.setProperty("destinationShapeRef", ref);
    }

    /**
     * Returns the "DestinationDiagramUID" for the DiagramElement represented by this object.
     *
     * @return the "DestinationDiagramUID" for the DiagramElement
     */
    protected long getDstDrUID() {
        // Call only when isDstDrUIDSet is true. Unboxing an absent value throws
        // NullPointerException.
        return ((Long)getRootDataNode().getProperty("destinationShapeDrUID")).longValue();
    }

    /**
     * Sets the "DestinationDiagramUID" for the DiagramElement represented by this object.
     *
     * @param intObj the "DestinationDiagramUID" for the DiagramElement represented by this object
     */
    private void setDstDrUID(Long intObj) {
        getRootDataNode().setProperty("destinationShapeDrUID", intObj);
    }

    /**
     * Sets the "DestinationDiagramUID" for the DiagramElement represented by this object.
     *
     * @param druid the "DestinationDiagramUID" for the DiagramElement represented by this object
     */
    protected void setDstDrUID(long druid) {
        setDstDrUID(new Long(druid));
    }

    /**
     * Determines whether the DestinationDrUID is set.
     */
    protected boolean isDstDrUIDSet() {
        return (null != getRootDataNode().getProperty("destinationShapeDrUID"));
    }

    /**
     * Returns true if any of the edges ends are surrogate matches
     * @return true if any of the edges ends are surrogate matches
     */
    public boolean isSurrogate() {
        return isSurrogate(true, true);
    }    

    /**
     * Returns true if the checked end is a surrogate match
     * @param isSrc set true to check the source end, false for the destination end
     * @return true if the checked end is a surrogate match
     */
    public boolean isSurrogate(boolean isSrc) {
        return isSurrogate(isSrc, !isSrc);
    }

    /**
     * Returns true if either/or the src and dst ends are surrogate matches
     * @param src set true to check the source end
     * @param dst set true to check the destination end
     * @return true if either/or the src and dst ends are surrogate matches 
     */
    public boolean isSurrogate(boolean src, boolean dst) {
        ElementReference[] refs =
            getRegisteredEdge().fetchEndReferences(getPrimaryElement(),
                                                   getDiagram());
        if (refs == null) //floating edge
            return false;

        // An end is a surrogate when the node it is attached to does not fully equal the end
        // reference that the metadata reports. No metadata references means a floating edge, which
        // is never a surrogate.
        boolean srcIsSurrogate =
            !m_srcNode.getPrimaryElement().equalsFull(refs[0]);
        boolean dstIsSurrogate =
            !m_dstNode.getPrimaryElement().equalsFull(refs[1]);
        return (src && srcIsSurrogate) || (dst && dstIsSurrogate);
    }

    
    /**
     * Reparent the ends of an edge for instances where a target element appears
     * twice (or in the case of a hierarchical multi-end like classOwnership more
     * times).
     * 
     * Note - this method should only be called if the edges has both ends joined
     */
    public void reparentEndsIfApplicable() {
        if (!getRegisteredEdge().isReparentable())
            return;
        isSurrogate(true);
        isSurrogate(false);
        ElementReference[] ends = 
            getRegisteredEdge().fetchEndReferences(getPrimaryElement(), 
                                                   getDiagram());
        DiagramElement newSrc = null;
        DiagramElement newDst = null;
        Diagram doc = getDiagram();
        // With no hierarchy, the edge reconnects to the original targets. Each end climbs to its
        // parent while it, or any of its parents, is hidden, and stops at the first element that
        // is not an edge target. Both originals are required.
        if (ends == null || ends.length <= 2) {
            // reconnect via the original 
            ElementReference srcRef = getOriginalTargetElement(true);
            ElementReference dstRef = getOriginalTargetElement(false);
            if (srcRef != null && dstRef != null) {
                newSrc = getEdgeTargetShape(srcRef);
                newDst = getEdgeTargetShape(dstRef);
                while ((!newSrc.isVisible() || !doc.allParentsVisible(newSrc)) && 
                        newSrc.isEdgeTargetElement()) {
                    newSrc  = newSrc.getParentDiagramElement();
                }
                while ((!newDst.isVisible() || !doc.allParentsVisible(newDst)) && 
                        newDst.isEdgeTargetElement()) {
                    newDst  = newDst.getParentDiagramElement();
                }
             } else {
                 return;
             }
        } else {
            RegisteredEdge re = 
                doc.getRegisteredEdge(getPrimaryElement().getType());
            ElementReference[] srcHierarchy = re.extractHierarchy(ends, true);
            int srcCount = 0;
            // assume hierarchy features are ordered such that the parent is
            // always first
            while ((newSrc == null || !newSrc.isVisible() || 
                    !doc.allParentsVisible(newSrc)) && 
                    srcCount < srcHierarchy.length) {
                newSrc = getEdgeTargetShape(srcHierarchy[srcCount++]);
            }
            ElementReference[] dstHierarchy = re.extractHierarchy(ends, false);
            int dstCount = 0;
            while ((newDst == null || !newDst.isVisible() || 
                    !doc.allParentsVisible(newDst)) &&
                    dstCount < dstHierarchy.length) {
                newDst = getEdgeTargetShape(dstHierarchy[dstCount++]);
            }
        }
        // must be an enclosing target shape or we cannot reconnect
        if (newSrc.isEdgeTargetElement() && 
            newDst.isEdgeTargetElement() && 
            connect((EdgeTargetElement)newSrc, (EdgeTargetElement)newDst)) {
            setVisible(true);
        }               
    }

    /**
     * Clear the links to surrogate edges
     */
    public void trashSurrogateEdges() {
        mSurrogateEdgePaths.clear();
    }

    private ElementReference getOriginalTargetElement(boolean src) {
        if (src)
            return m_originalSrcTargetElement;
        return m_originalDstTargetElement;
    }

    public void setOriginalTargetElement(ElementReference element, 
                                         boolean src) {
        if (src)
            m_originalSrcTargetElement = element;
        else
           m_originalDstTargetElement = element;
    }    

    private void checkSurrogateEdgePath() { 
    }
   

    /**
     * Retrieve the source node.
     *
     * @return the source node.
     */
    public EdgeTargetElement getSrcNode() {
        return m_srcNode;
    }

    /**
     * Retrieve the destination node.
     *
     * @return the destination node
     */
    public EdgeTargetElement getDstNode() {
        return m_dstNode;
    }

    /**
     * Determines whether either end of the edge is an edge shape.
     *
     * @return true if either end of the edge is an edge shape.
     */
    public boolean hasEdgeAsEnd() {
        return m_srcNode.isDiagramEdge() || m_dstNode.isDiagramEdge();
    }

    /**
     * Sets the points of the edge
     *
     * @param arrPoints an array of the points
     */
    public void setPoints(Point2D.Float[] arrPoints) {
        // The array form also warps attached edges. The List form used by connect and restoreState
        // only invalidates the layout.
        getPathRef().setPoints(arrPoints);
        invalidateLayout();
        warpEdgeEnds();
    }

    /**
     * Sets the points of the edge
     *
     * @param vecPoints a vector of points
     */
    public void setPoints(List vecPoints) {
        getPathRef().setPoints(vecPoints);
        invalidateLayout();
    }

    public Point2D.Float[] getPoints() {
        List

        v = getPathRef().getPoints();
        Point2D.Float points[] =
            (Point2D.Float[])v.toArray(new Point2D.Float[v.size()]);
        return points;
    }


    public Point2D.Float getPointAt(int index) {
        return getPathRef().getPointAt(index);
    }


    /**
     * Gets the number of points defined by the path.
     *
     * @return the number of points defined by the path.
     */
    public int getPointCount() {
        return getPathRef().getPointCount();
    }

    
    /**
     * Retrieves the first point in the line.  
     * @return the first point in the line 
     */
    public Point2D.Float getStartPoint() {
        return getPathRef().getStartPoint();
    }

   
    /**
     * Retrieves the last point in the line.  
     * @return the last point in the line 
     */
    public Point2D.Float getEndPoint() {
        return getPathRef().getEndPoint();
    }

    private static Rectangle2D.Float s_getExtentTemp =
        new Rectangle2D.Float();

    public Rectangle2D.Float getExtent(Rectangle2D.Float rect) {
        rect.height = 0;
        rect.width = 0;
        rect.y = 0;
        rect.x = 0;

        getPathRef().getExtent(rect);

        //The edge may end up a zero size area so this processing stops it always bombing
        if (rect.isEmpty()) {
            if (rect.height == 0) {
                rect.y = rect.y - 1;
                rect.height = 2;
            }

            if (rect.width == 0) {
                rect.x = rect.x - 1;
                rect.width = 2;
            }
        }

        // Visible child shapes, such as labels, are merged into the extent. s_getExtentTemp is
        // only scratch space for each union.
        Iterator enm = getShapes();
        while (enm.hasNext()) {
            DiagramShape shape = (DiagramShape)enm.next();
            if (shape.isVisible()) {
                Rectangle2D.union(rect, shape.getExtent(s_getExtentTemp), rect);
            }
        }
        return rect;
    }


    public Rectangle2D.Float getExtentStorage() {
        return getExtent(new Rectangle2D.Float());
    }

    /**
     * Offsets the edge and all of its points.
     *
     * @param x the x-value to be used for the offset
     * @param y the y-value to be used for the offset
     **/
    public void adjustOffset(float x, float y) {

        super.adjustOffset(x, y);
        Point2D.Float ptEdge = null;
        Polyline pathRef = getPathRef();
        int count = pathRef.getPointCount();
        for (int i = 0; i < count; i++) {
            ptEdge = pathRef.getPointAt(i);
            ptEdge.setLocation(ptEdge.x + x, ptEdge.y + y);
            pathRef.setPointAt(i, ptEdge);
        }
    }

    public void draw(DrawingContext dc, ViewContext vc) {
        Polyline pathRef = getPathRef();
        pathRef.draw(dc, getLineColor(), getLineWidth(), getLineStyle());
        if (dc.isRenderingLinks()) {
            Object path =
                getRegisteredElement().getPathForJavaDoc(this, dc);
            if (path != null) {
                dc.drawLink(pathRef, path,
                            getRegisteredElement().getTargetForJavaDoc(this,
                                                                       dc));
            }
        }
        super.draw(dc, vc);
    }
    
    private void drawSplonge(DrawingContext dc, Point2D.Float src, Point2D.Float dst, boolean side) {
    }

    public void drawGrabBars(DrawingContext dc) {
        drawEdgeGrabBars(dc);
        super.drawGrabBars(dc);
    }

    /**
     * Draw the edge grab bars allowing the edge to be manipulated.
     *
     * @param dc the drawing context required to render the handles
     **/
    protected void drawEdgeGrabBars(DrawingContext dc) {

        Polyline pathRef = getPathRef();
        int count = pathRef.getPointCount();
        // Grab bars are drawn without anti-aliasing, which is switched back on afterwards.
        dc.setAntiAlias(false);
        for (int nIdx = 0; nIdx < count; nIdx++)
            dc.drawGrabBar(pathRef.getPointAt(nIdx));
        dc.setAntiAlias(true);
    }


    /**
     * Draw the edge grab bars allowing the edge to be manipulated.
     *
     * @param dc the drawing context required to render the handles
     * @param view the diagram view required to draw the edges
     * @param xTransLP the x offset of the translation in LP
     * @param yTransLP the y offset of the translation in LP
     **/
    public void drawGrabBars(DrawingContext dc, DiagramView view,
                             float xTransLP, float yTransLP) {

        Polyline pathRef = getPathRef();
        int count = pathRef.getPointCount();
        for (int nIdx = 0; nIdx < count; nIdx++) {
            // Each point is shifted by the translation before drawing.
            Point2D.Float t_pnt = pathRef.getPointAt(nIdx); //make a local copy of the point to translate
            MRGeomUtils.translate(t_pnt, xTransLP, yTransLP);
            dc.drawGrabBar(t_pnt);
        }
    }


    /**
     * Draw the highlight for the edge.
     *
     * @param dc the drawing context required to render the handles and the view providing the transform and the graphics
     * @param highlightMask a mask indicating the drawing requirements.  Bit 1 draws a grey bar along the path
     *
     **/
    public void drawHighlight(DrawingContext dc, int highlightMask) {
        super.drawHighlight(dc, highlightMask);
        // Bit 1 draws a grey 3-unit stroke along the path. The previous colour and stroke are
        // restored afterwards.
        if ((highlightMask & 1) != 0) {
            Color oldColor = dc.getLineColor();
            BasicStroke oldStroke = dc.getStroke();
            dc.setLineColor(Color.GRAY);
            dc.setStroke(new BasicStroke(3f, MRGeomUtils.STANDARD_CAP_STYLE,
                                         MRGeomUtils.STANDARD_JOIN_STYLE, 5));
            dc.draw(getPathRef());

            dc.setLineColor(oldColor);
            dc.setStroke(oldStroke);
        }

    }

    /**
     * Returns an array of all shapes correspnoding to the zoomedOut shapes.  This method adds 
     * the "starbordName" and "portName" shapes
     * @return all relevant shapes for this diagram objects
     */
    public String[] getZoomedOutShapes() {
        return new String[] { "starbordName", "portName" };
    }


    /**
     * Updates the rectangle enclosing the shape.
     *
     * @param view the window to be updated
     **/
    public void update(UpdateView view) {

        Rectangle2D.Float rectUpdate =
            getExtent(new Rectangle2D.Float());
        // The extent is grown by one unit on each side before repainting.
        MRGeomUtils.grow(rectUpdate, 1, 1);
        view.updateRectLP(rectUpdate);
    }


    /**
     * Update the edge handles.
     *
     * @param view the window to be updated
     **/
    public void updateGrabBars(UpdateView view) {

        Polyline pathRef = getPathRef();
        int count = pathRef.getPointCount();
        for (int nIdx = 0; nIdx < count; nIdx++)
            view.updateGrabBarLP(pathRef.getPointAt(nIdx));
    }

    static boolean m_bDebugUseOldHitTest = false;

    private boolean m_userMoved;
    /**
     * -1 means no segment is being moved.
     */
    private int m_movingIndex;
    /**
     * Fractions along the node side recorded at move start, used by target-move rerouting.
     */
    float mSrcStartMovingDistance;
    float mDstStartMovingDistance;
    /**
     * The undo step begun in onMouseDown and finished in processEvent.
     */
    ActionStep mResizeStep;
    boolean m_isMoving;
    
    /**
     * Determine whether the given point intersects with any part of the edge.
     *
     * @param tr the transform required to transform the display parameters
     * @param rectDP the region to intersect in DP
     * @param hitSecondaryShapes set true to include the secondary shapes
     *
     * @return the hit test result
     **/
    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, 
            boolean hitSecondaryShapes) {
        // test the path first, then the layout shapes
        Rectangle2D.Float rectExtent = getExtentStorage();
        // The grab bars and path are tested only when the extent test does not return -3. Grab
        // bars come first and report howHit 0 with the bar index. The path is hit within the grab
        // bar radius and reports howHit -1. Layout shapes are tried last, and null means nothing
        // was hit.
        if ((HitTest.hitTestRectDP(tr, rectDP, rectExtent) != HitTest.HIT_NONE)) {
            // test grabbars... 
            Polyline pathRef = getPathRef();
            int nSection = pathRef.intersectGrabBarDP(tr, rectDP);
            if (nSection != HitTest.HIT_NONE)
                return new HitTest(this, HitTest.HIT_GRAB, nSection);
            float grabBarRadius = HitTest.getLPtoDPGrabBarRadius(tr);
            nSection = pathRef.intersectRectDP(tr, rectDP, grabBarRadius);
            if (nSection > 0)
                return new HitTest(this, HitTest.HIT_SHAPE, nSection);
        }
        ShapeLayoutManager slm = getLayoutManager();
        if (slm != null) {
            HitTest hit = new HitTest();
            slm.hitTestDP(hit, tr, rectDP, hitSecondaryShapes);
            if (hit.m_howHit != HitTest.HIT_NONE)
                return hit;
        }
        return null;
    }

    /**
     * Determines whether the edge is contained completely within the given rectangle
     * @param rectLP the rectangle
     * @return true if the edge is contained within the given region
     */
    public boolean withinRectLP(Rectangle2D.Float rectLP) {
        // Only the path counts here and in touchesRectLP; labels are not included.
        return (rectLP.contains(getPathRef().getExtent(new Rectangle2D.Float())));
    }


    /**
     * Determines whether the edge touches the given rectangle.
     *
     * @param rectLP the rectangle
     *
     * @return true if the edge is touches the given region
     */
    public boolean touchesRectLP(Rectangle2D.Float rectLP) {
        return rectLP.intersects(getPathRef().getBounds2D());
    }

    
    /**
     * Snap the edge endpoints to the passed element. bIsSrc defines which end
     * is to be snapped to the target node.
     *
     * @param node the target node
     * @param bIsSrc set true if the source is to be snapped
     **/
    public void nodeSnapIntersect(EdgeTargetElement node, boolean bIsSrc) {
        Polyline pathRef = getPathRef();
        // when being a pigs ear,
        // we need to constrain our moves slightly
        boolean bIsPigsEar = (getSrcNode() == getDstNode());

        pathRef.nodeSnapIntersect(node, bIsSrc, bIsPigsEar);
    }
    
    
    /**
     * If an edge is a pigsEar, they are going to be centered on one 
     * angle.  Depending on orientation, they may need to have a 
     * certain startAngle, and getAvailablePigsEarIndex will handle this too.
     */
    public void nodeSnapPigsEarIntersect(EdgeTargetElement node) {
        Polyline pathRef = getPathRef();
        pathRef.nodeSnapPigsEarIntersect(node);
    }

    /**
     * Reroute the edge with a move of the target(s).
     *
     * @param bIsSrc set true if the edge source is to be moved
     * @param xDiff the x distance to move
     * @param yDiff the yDistance to move
     * @param transform the viewport transform
     **/
    public void rerouteEdgeForTargetMove(boolean bIsSrc, float xDiff,
                                         float yDiff, MRTransform transform) {
        Polyline pathRef = getPathRef();

        // have to detect if we are a pigsEar....
        boolean bIsPigsEar = (getSrcNode() == getDstNode());

        // A zero movement leaves the path untouched.
        if (xDiff == 0 && yDiff == 0)
            return;

        pathRef.rerouteEdgeForTargetMove(getSrcNode(), getDstNode(), bIsSrc,
                                         bIsPigsEar, xDiff, yDiff,
                                         getImpliedStartMoveDistance(true),
                                         getImpliedStartMoveDistance(false),
                                         transform,
                                         getEdgeType() == "rectilinear",
                                         getDiagram().isGridSnapOn(),
                                         getDiagram().getGridSpacing());

        // After rerouting, the opposite end is warped onto its node's dragged shape, and both ends
        // are then re-snapped onto their nodes.
        warpEnd(!bIsSrc, (bIsSrc ? getDstNode() : getSrcNode()),
                (bIsSrc ?
                 (Rectangle2D.Float)getDstNode().getDraggedShape().getBounds2D() :
                 (Rectangle2D.Float)getSrcNode().getDraggedShape().getBounds2D()));

        nodeSnapIntersect(getSrcNode(), true);
        nodeSnapIntersect(getDstNode(), false);
    }


    /**
     * Aligns both the source and destination points.
     * 
     * @param xTransDP translation in DP in the X direction
     * @param yTransDP translation in DP in the Y direction
     * @param transform the viewport transform
     * @param isPigsEar set true if the edge is a pigs ear
     */
    public void rerouteEdgeForBothTargetMove(float xTransDP,
                                             float yTransDP,
                                             MRTransform transform,
                                             boolean isPigsEar) {

        // The copy is normally supplied by drawMove. It is created here only when this is called
        // with none present.
        if (m_tmpPathRef == null) {
            m_tmpPathRef = (Polyline)getPathRef().clone();
        }


        m_tmpPathRef.translateDP(xTransDP, yTransDP, true, true, transform);

        if (nodeSnapOnBothTargetMode()) {                
            
            // snap to the successive shapes of the src and dest
            m_tmpPathRef.nodeSnapIntersect(getSrcNode(), true, isPigsEar);
            m_tmpPathRef.nodeSnapIntersect(getDstNode(), false, isPigsEar);
        } 
        
        // The path and m_tmpPathRef are now the same object until drawMove clones again.
        setPath(m_tmpPathRef);
    }

    /**
     * Determines whether nodeSnap is performed on both ends when both ends
     * are being moved.
     * 
     * @return true if nodgeSnap is to be performed
     */
    protected boolean nodeSnapOnBothTargetMode() {
        return true;
    }
    
    
    /**
     * Reroute the edge with a move of the current moving segment.
     *
     * @param xDiffDP the x distance to move
     * @param yDiffDP the yDistance to move
     * @param transform the viewport transform
     */
    public void rerouteEdgeForSegmentMove(float xDiffDP,
                                          float yDiffDP,
                                          MRTransform transform) {
        if (getMovingSegmentIndex() == -1)
            return;

        Polyline pathRef = getPathRef();
        boolean bIsPigsEar = (getSrcNode() == getDstNode());
        boolean rectilinear =
            getEdgeType() == "rectilinear";
        pathRef.rerouteEdgeForSegmentMove(getSrcNode().getWarpShape(),
                                          getDstNode().getWarpShape(),
                                          bIsPigsEar, getMovingSegmentIndex(),
                                          xDiffDP, yDiffDP, transform,
                                          rectilinear, 
                                          getDiagram().isGridSnapOn(),
                                          getDiagram().getGridSpacing());
    }

    /**
     * Reroute the edge by moving its middle segment.
     *
     * @param xDiff the x distance to move
     * @param yDiff the yDistance to move
     * @param transform the viewport transform
     */
    public void rerouteEdgeForSegmentMoveOffSegment(float xDiff, float yDiff, 
                                                    MRTransform transform) {
                                                               
        Polyline pathRef = getPathRef();
        boolean bIsPigsEar = (getSrcNode() == getDstNode());
        boolean rectilinear = getEdgeType() == "rectilinear";
        // Uses the middle segment, found by integer division: 4 or 5 points both give index 2.
        int segmentIndex = (int)Math.floor((getPointCount() / 2));
        
        pathRef.rerouteEdgeForSegmentMove(getSrcNode().getWarpShape(),
                                          getDstNode().getWarpShape(),
                                          bIsPigsEar, segmentIndex,
                                          xDiff, yDiff, transform,
                                          rectilinear,
                                          getDiagram().isGridSnapOn(), 
                                          getDiagram().getGridSpacing());
    }

    
    /**
     * Reroute the edge with a move of an adjustment
     * grab bar.
     *
     * @param idx the index of the affected grab bar
     * @param ptNew the new position of the affected grab bar in LP
     * @param transform the viewport transform
     */
    public int rerouteEdgeForGrabBarMove(int idx, Point2D.Float ptNew,
                                         MRTransform transform) {
        Polyline pathRef = getPathRef();
        boolean bIsPigsEar = (getSrcNode() == getDstNode());

        return pathRef.rerouteEdgeForGrabBarMove(getSrcNode().getWarpShape(),
                                                 getDstNode().getWarpShape(),
                                                 bIsPigsEar, idx, ptNew,
                                                 transform,
                                                 getEdgeType() == "rectilinear",
                                                 getDiagram().isGridSnapOn(),
                                                 getDiagram().getGridSpacing());
    }

    /**
     * This version just warps the end to a diagram element which
     * is not necessarily a from element.  
     * 
     * @param bIsSrc set true if the point to be warped belongs to the source end
     * @param node the new shape
     * @param rectNew the new extent of the shape
     */
    public void warpEnd(boolean bIsSrc, EdgeTargetElement node, Rectangle2D.Float rectNew) {
        warpEnd(bIsSrc, node, rectNew, true);
    }

    /**
     * This version just warps the end to a diagram element which
     * is not necessarily a from element.  
     * 
     * @param bIsSrc set true if the point to be warped belongs to the source end
     * @param node the new shape
     * @param rectNew the new extent of the shape
     * @param notify set true to fire a notification event
     */
    public void warpEnd(boolean bIsSrc, EdgeTargetElement node, Rectangle2D.Float rectNew, boolean notify) {
        // The old extent is merged with the new one, so the change event covers both where the
        // edge was and where it is now.
        Rectangle2D.Float extentOld =
            getExtent(new Rectangle2D.Float());
        nodeSnapIntersect(node, bIsSrc);

        if (notify) {
            invalidateLayout();
            Rectangle2D.Float newExt =
                getExtent(new Rectangle2D.Float());
            Rectangle2D.union(extentOld, newExt, extentOld);
            getDocument().notifyDocChange(new ShapeChangeEvent(this, this,
                                                                extentOld,
                                                                ShapeChangeEvent.UPDATE));
        }
        try {

            // Errors while warping edges attached to this edge are printed and not passed on, so
            // the caller's move continues.
            warpEdgeEnds(notify);
        } catch (java.lang.Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * Retarget one of the ends of the edge to the target
     * shape of rectNew.
     *
     * @param selection the current selection
     * @param bIsSrc set true if the source should be moved
     * @param rectNew new position for the  shape
     */

    public void rerouteEndForTargetMove(ShapeSet selection, boolean bIsSrc,
                                        Rectangle2D.Float rectNew, float xDiff,
                                        float yDiff, boolean notify,
                                        MRViewportTransform transform) {
        Rectangle2D.Float extentOld =
            getExtent(new Rectangle2D.Float());

        rerouteEdgeForTargetMove(bIsSrc, xDiff, yDiff, transform);

        if (notify) {
            invalidateLayout();
            Rectangle2D.Float newExt =
                getExtent(new Rectangle2D.Float());
            Rectangle2D.union(extentOld, newExt, extentOld);
            getDocument().notifyDocChange(new ShapeChangeEvent(this, this,
                                                                extentOld,
                                                                ShapeChangeEvent.UPDATE));
        }

        try {
            rerouteEdgeEndsForTargetMove(selection, notify, xDiff, yDiff,
                                         transform);
        } catch (java.lang.Throwable th) {
            th.printStackTrace();
        }
    }

    public void createWellFormedPigsEar() {
        Rectangle2D.Float extTemp =
            m_dstNode.getExtent(new Rectangle2D.Float());
        getPathRef().createWellFormedPigsEar(extTemp, m_srcNode.getAvailablePigsEarIndex());
    }


    /**
     * Asking about both ends requires both to be moving.
     */
    public boolean isMovingWithTargets(boolean src, boolean dst) {
        if (src && dst)
            return m_isSrcMoving && m_isDstMoving;
        if (src)
            return m_isSrcMoving;
        if (dst)
            return m_isDstMoving;
        return false;
    }

    /**
     * Place the edge names proportionally, delegating to the edge layout manager.
     * This method can be overridden if dog-leg edges... should not be proportionally placed.
     * @param pos the position
     * @param of the number of positions
     * @param vert if true place the edge names in vertical space
     */
    public void placeNamesProportional(int pos, int of, boolean vert) {
        // The layout manager must be a BaseEdgeLayoutManager, or this cast fails.
        BaseEdgeLayoutManager elm =
            ((BaseEdgeLayoutManager)getLayoutManager());
        if (elm != null)
            elm.placeNamesProportional(pos, of, vert);
    }


    /**
     * Returns true if this edge has been moved by the user.
     *
     * @return true if this edge has been moved by the user.
     */
    public boolean wasUserMoved() {
        return m_userMoved;
    }

    /**
     * set true if this edge has been moved by the user.
     * @param moved
     */
    public void setUserMoved(boolean moved) {
        m_userMoved = moved;
    }

    /**
     * Returns the index of the segment that is being moved.  A value of -1 indicates that
     * no segment is being moved.
     * @return the index
     */
    public int getMovingSegmentIndex() {
        return m_movingIndex;
    }

    /**
     * Set the moving index based on the toolkit dependent point specified by the x,y coords;
     * the index is left unchanged if no segment is near x,y
     */
    public void setMovingSegment(MRViewportTransform tr, float x, float y) {
        // this code should be improved so that it can handle a tolerance instead
        // of just operating on a single point
        int movingIndex =
            getPathRef().getSegmentIntersectionNoGlyphs(tr, new Point2D.Float(x, y));
        // A miss leaves the previous index in place rather than clearing it.
        if (movingIndex != -1)
            m_movingIndex = movingIndex;
    }

    /**
     * Reset the moving segment index.
     */
    public void resetMovingSegment() {
        m_movingIndex = -1;
    }

    /**
     * Gets the implied linear distance that the edge started moving through a shape
     * @param src set true if the distance eminates from the source shape
     */
    public float getImpliedStartMoveDistance(boolean src) {
        return src ? mSrcStartMovingDistance : mDstStartMovingDistance;
    }

    /**
     * Sets the implied linear distance that the edge started moving through a shape
     * @param src set true if the distance eminates from the source shape
     */
    public void setImpliedStartMoveDistance(boolean src) {

        // Records where the end sits along the side of its node, as a fraction of that side.
        // Access code 4 measures vertically, and anything else measures horizontally. For example,
        // an extent at y = 100 with height 50 and an end at y = 120 gives 0.4. The path needs at
        // least two points.
        Point2D.Float endPoint;
        Point2D.Float otherPoint;
        endPoint =
                new Point2D.Float(src ? getStartPoint().x : getEndPoint().x, src ? getStartPoint().y :
                                   getEndPoint().y);
        otherPoint =
                new Point2D.Float(src ? getPointAt(1).x : getPointAt(getPointCount() - 2).x,
                                   src ? getPointAt(1).y : getPointAt(getPointCount() - 2).y);
        Rectangle2D.Float extent =
            (src ? getSrcNode() : getDstNode()).getExtent(new Rectangle2D.Float());

        int access =
            MRGeomUtils.getRectAccessPoint(extent, endPoint, otherPoint, false);
        float distance;
        if (access == 4)
            distance =
                    (endPoint.y - extent.y) / (extent.y + extent.height - extent.y);
        else
            distance =
                    (endPoint.x - extent.x) / (extent.x + extent.width - extent.x);
        if (src)
            mSrcStartMovingDistance = distance;
        else
            mDstStartMovingDistance = distance;
        
    }

    /**
     * Returns the current moving cursor for this edge.
     * @return the current moving cursor for this edge.
     */
    public int getMovingCursor() {
        // The moving segment runs from point m_movingIndex - 1 to point m_movingIndex. A
        // horizontal segment gets the vertical-resize cursor, and a vertical one gets the
        // horizontal-resize cursor.
        if (m_movingIndex == -1)
            return Cursor.MOVE_CURSOR;
        Point2D.Float pointA =
            getPointAt(m_movingIndex - 1);
        Point2D.Float pointB =
            getPointAt(m_movingIndex);
        if ( pointA == null || pointB == null)
            return Cursor.MOVE_CURSOR;
        
        if (MRGeomUtils.isStraight(false, pointA, pointB)) // isHorizontal - used to use more specific call which did not work consistently
            return Cursor.N_RESIZE_CURSOR;
        if (MRGeomUtils.isStraight(true, pointA, pointB)) // isVertical - used to use more specific call which did not work consistently
            return Cursor.E_RESIZE_CURSOR;
        return Cursor.MOVE_CURSOR;
    }

    public void warpPigsEar(EdgeTargetElement node, Rectangle2D.Float rectNew) {
        warpPigsEar(node, rectNew, true);
    }

    public void warpPigsEar(EdgeTargetElement node, Rectangle2D.Float rectNew, boolean notify) {
        Rectangle2D.Float extentOld =
            getExtent(new Rectangle2D.Float());
        nodeSnapPigsEarIntersect(node);

        if (notify) {
            invalidateLayout();
            Rectangle2D.Float newExt =
                getExtent(new Rectangle2D.Float());
            Rectangle2D.union(extentOld, newExt, extentOld);
            getDocument().notifyDocChange(new ShapeChangeEvent(this, this,
                                                                extentOld,
                                                                ShapeChangeEvent.UPDATE));
        }
        try {

            warpEdgeEnds(notify);
        } catch (java.lang.Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns the next available pigs ear index.  Edges return 0.
     * @return the next avail index.
     */
    public int getAvailablePigsEarIndex() {
        return 0;
    }
    
    /**
     * Determine if an edge is a pigs ear or not
     * @return true if both ends are the same element
     */
    public boolean isPigsEar() {
        return m_srcNode.equals(m_dstNode);
    }
    
    
    /**
     * Determines whether intermediate points can be inserted into the edge.
     * Subclasses for which this makes no sense should override this method.
     * @return true if dogs legs can be inserted
     */
    protected boolean canInsertDogsLegs() {
        return true;
        }
    
    
    /**
     * Returns true if this edge can be distributed.
     * @return true if this edge can be distributed
     */
    public boolean isDistributable() {
        return true;
    }
    
    
    
    /**
     * Returns true to indicate labels can be placed. 
     * @return true
     */
    public boolean hasLabelPositionLinks() {
        return true;
    }
    
    
    /**
     * Shifts the intermediate points by one grid step, or by one unit when grid snap is off.
     * @param view the view whose diagram supplies the grid settings
     */
    public void distortIntermediatePoints(DiagramView view) {
        
        if (getPointCount() > 2) {
            
            // The end points are never shifted. For example, with a grid of 10, (40, 30) moves to
            // (50, 40).
            for (int i = 1; i < getPointCount() - 1; i++ ) {
              Point2D.Float point = getPointAt(i);
              if (view.getDoc().isGridSnapOn())  {
                  float gridAmmount = view.getDoc().getGridSpacing()  ;
                  getPathRef().setPointAt(i, new Point2D.Float(point.x + gridAmmount, point.y + gridAmmount)); 
              } else {
                  getPathRef().setPointAt(i, new Point2D.Float(point.x + 1, point.y + 1));
              }
            }
           invalidateLayout(); 
        }
    }
    
    ///////////////////
    // shape tool support methods
    ///////////////////

    /**
     * Override this to return the appropriate cursor
     */
    public int getCursor(int nHowHit, int nHitCode) {
        // Non-negative hit codes get the hand cursor.
        if (nHitCode >= 0)
            return Cursor.HAND_CURSOR;
        return Cursor.DEFAULT_CURSOR;
    }


    /**
     * Handle tracker events.
     *
     * @param die the DiagramTrackerEvent to be handled.
     */

    public void processEvent(DiagramTrackerEvent die) {
        if (getLayoutManager() != null)
            try{
            getLayoutManager().processEvent(die);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (die.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED) {
            if (die.getObject() != null) {

                LineTracker.LineResult result =
                    (LineTracker.LineResult)die.getObject();
                Diagram doc = getDocument();
                ActionLog log = doc.getActionLog();

                int nSeg = m_trackerIndex;
                Rectangle2D.Float rectOld =
                    getExtent(new Rectangle2D.Float());
                Point2D.Float ptNew = (result.movingPoint);

                // Warping, the change notification and the undo step are all recorded in one
                // transaction.
                log.startTransaction("Edge resize");

                // store out the resize data
                ActionStep step = mResizeStep;
                Polyline pathRef = getPathRef();
                // After a point moves, warp only the end whose grab bar was dragged. After an
                // inner point moves, warp both ends. Point insertions skip warping.
                if (!m_insertMode) {
                    if (nSeg == 1) {
                        warpEnd(true, getSrcNode(), null);
                    } else if (nSeg == pathRef.getPointCount()) {
                        warpEnd(false, getDstNode(), null);
                    } else {
                        warpEnd(true, getSrcNode(), null);
                        warpEnd(false, getDstNode(), null);
                    }
                }
                invalidateLayout();
                warpEdgeEnds();

                getDocument().notifyDocChange(new ShapeChangeEvent(this, this,
                                                                rectOld,
                                                                ShapeChangeEvent.UPDATE));


                step.storeRedoRequirements();


                log.addActionStep(step);
                log.endTransaction();

                getDiagram().markModified(true);
            }
        }

    }


    /**
     * Handle mouse down events.
     *
     * @param event the DiagramMouseEvent
     *
     * @return true if the event was consumed, otherwise false
     *
     * @exception Exception in case of an error
     */
    public boolean onMouseDown(DiagramMouseEvent event) throws Exception {
        HitTest hit = event.getHitTest(event.getView().getFontReadable());
        // verify with the layout manager that we can handle the event
        if (getLayoutManager().onMouseDown(event, hit))
            return true;
        
        // store the resize step
        mResizeStep = getActionStep(ACTION_STEP_RESIZE);
        mResizeStep.storeUndoRequirements();

        ModularTracker tracker = null;
        DiagramView view = event.getView();
        boolean bCtrl = (event.getModifiers() & 1) != 0;
        int nSeg = hit.getWhereHit();
        m_trackerIndex = nSeg;
        Polyline pathRef = getPathRef();

        // howHit 0 is a grab bar hit. nSeg counts grab bars from 1, so 1 is the first point and
        // getPointCount() is the last.
        if (hit.getHowHit() == HitTest.HIT_GRAB) {
            if (bCtrl) {
                // the first and last points are never removed, nor points a pigs ear needs
                if (nSeg > 1 && nSeg < pathRef.getPointCount() &&
                    (getSrcNode() != getDstNode() ||
                     pathRef.getPointCount() >= 4)) {
                    Rectangle2D.Float rectOld =
                        getExtent(new Rectangle2D.Float());
                    pathRef.removePointAt(nSeg - 1);
                    invalidateLayout();
                    warpEdgeEnds();
                    getDocument().notifyDocChange(new ShapeChangeEvent(this,
                                                                    this,
                                                                    rectOld,
                                                                    ShapeChangeEvent.UPDATE));
                }

            } else {
                m_insertMode = false;

                // Dragging an end grab bar starts an EdgeTracker, which can reattach that end.
                // Dragging an inner grab bar moves point nSeg - 1 with a LineTracker.
                if (nSeg == 1 || nSeg == pathRef.getPointCount()) {
                    tracker =
                            new EdgeTracker(view.getStack(), getRegisteredEdge(), this,
                                             (nSeg == 1));
                } else {
                    tracker =
                            new LineTracker(view.getStack(), pathRef, nSeg - 1, false,
                                             event.getPointLP(new Point2D.Float(),
                                                               false));
                }
                ((BaseLineTracker)tracker).setEdge(this);
            }
        } else if (bCtrl && canInsertDogsLegs()) {
            // add a new intermediate point to the path
            m_insertMode = true;
            // A ctrl-click on a segment inserts a new point at nSeg. Insert mode then stops
            // processEvent from warping the ends and stops onMouseUp from removing segments.
            tracker =
                    new LineTracker(view.getStack(), pathRef, nSeg, true,
                                     event.getPointLP(new Point2D.Float(),
                                                       false));
        } else
            return false;
        if (tracker != null) {
            try {
                view.getStack().push(tracker);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Handle MOUSE_UP event.
     *
     * @param event the DiagramMouseEvent
     *
     * @return true if the event was consumed, otherwise false
     */
    public boolean onMouseUp(DiagramMouseEvent event) {
        event.getView();
        TrackerStack t_stack = event.getView().getStack();
        // Only LineTracker results are handled here. EdgeTracker drags are finished elsewhere.
        if (!(t_stack.peek() instanceof LineTracker)) {
            return false;
        }
        LineTracker tracker = (LineTracker)t_stack.peek();

        try {
            t_stack.pop(tracker.getResult());
            // Collinear or redundant segments are cleaned up only after a plain point drag, never
            // after an insertion or on a pigs ear.
            if (!(m_insertMode || isPigsEar()))
                getPathRef().removeUnwantedSegments();
            setUserMoved(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (tracker == null) {
            return true;
        }
        return false;

    }

    ///////////// editing behavior -- tool interface ////////////


    /**
     * Initialize the move operation.
     */

    public void startMove(DiagramView view) {

        // The move is anchored at the first path point, converted to device units. The LP fields
        // hold that same anchor converted back to logical units.
        Polyline tmpPath = (Polyline)getPathRef().clone();
        m_moveStartDP = tmpPath.getPointAt(0);

        view.getMouseTransform().LPtoDP(m_moveStartDP);

        m_moveTransDP = new Point2D.Float(m_moveStartDP.x, m_moveStartDP.y);
        m_lastTransDP = new Point2D.Float(m_moveStartDP.x, m_moveStartDP.y);

        m_moveTransLP = new Point2D.Float(m_moveStartDP.x, m_moveStartDP.y);
        m_lastTransLP = new Point2D.Float(m_moveStartDP.x, m_moveStartDP.y);
        view.getMouseTransform().DPtoLP(m_moveTransLP);
        view.getMouseTransform().DPtoLP(m_lastTransLP);

        m_isMoving = true;

        // An end counts as moving when it is selected or already moving on its own. drawMove
        // chooses its rerouting mode from these two flags.
        m_isSrcMoving = view.getSelection().contains(getSrcNode()) || getSrcNode().isMoving();
        m_isDstMoving = view.getSelection().contains(getDstNode()) || getDstNode().isMoving();

        // Kept so that abortMove can put the path back.
        m_startPath = (Polyline)getPathRef().clone();
        setImpliedStartMoveDistance(true);
        setImpliedStartMoveDistance(false);
    }

    public void setTargetMoving(boolean isSrc, boolean moving) {
        if (isSrc)
            m_isSrcMoving = moving;
        else
            m_isDstMoving = moving;
    }

    
    public boolean isMoving() {
        return m_isMoving;
    }

    
    public int canMove(DiagramView view, float nXDeltaDP, float nYDeltaDP) {

        //How we can carry our on this move is based on what as moving and what isn't...
        // Regardless of the move we need to warp the edge to the respective elements

        return 6;
    }


    /**
     * Execute the move by moving the respective entity and its ends...
     */
    public void onMove(DrawingContext dc, DiagramView view, int nTrackState,
                       float nXDeltaDP, float nYDeltaDP, boolean exit,
                       boolean entry, boolean isModifiedMove) {

        // Tracker state 2 and exit frames are ignored. Every other state updates the position and
        // redraws.
        if (nTrackState == 2 || exit) {  // only other tracker states are handled
            return;
        }

        m_moveTransDP.x = m_moveStartDP.x + nXDeltaDP;
        m_moveTransDP.y = m_moveStartDP.y + nYDeltaDP;

        m_moveTransLP = new Point2D.Float(m_moveTransDP.x, m_moveTransDP.y);
        view.getMouseTransform().DPtoLP(m_moveTransLP);

        drawMove(dc, view, nTrackState, false, isModifiedMove);
    }


    /**
     * draws the move operation.
     */
    public void drawMove(DrawingContext dc, DiagramView view, int nTrackerState,
                         boolean bCancel, boolean isModifiedMove) {

        // A fresh copy of the path for each frame. rerouteEdgeForBothTargetMove translates this
        // copy by the per-frame delta and installs it as the path.
        m_tmpPathRef = (Polyline)getPathRef().clone();

        view.getSelection();

        MRTransform transform = view.getMouseTransform();

        // dist is the logical-unit movement since the previous frame, not since the move began.
        // distDP is the same delta in device units, which the segment and path-translation
        // reroutes expect.
        MRDimension dist = new MRDimension(m_moveTransLP.x - m_lastTransLP.x, m_moveTransLP.y - m_lastTransLP.y);
        MRDimension distDP = new MRDimension(dist.width, dist.height);
        transform.LPtoDP(distDP);

        float xTransDP = distDP.width;
        float yTransDP = distDP.height;
        boolean isPigsEar = (getSrcNode() == getDstNode());

        /*
         * Modified move: when neither end is moving only a marker
         * line is drawn; the path itself is left unchanged.
         */
        if (isModifiedMove) {
            if (!((m_isSrcMoving || m_isDstMoving) && !(m_isSrcMoving && m_isDstMoving))) {
                if (!(m_isSrcMoving || m_isDstMoving)) {
                    // In a modified move with no moving end, only a 100-unit horizontal marker
                    // centred on the pointer is drawn. For example, a pointer at (200, 80) draws
                    // from (150, 80) to (250, 80).
                    dc.draw(new Line2D.Float(m_moveTransLP.x - 50,
                                             m_moveTransLP.y,
                                             m_moveTransLP.x + 50,
                                             m_moveTransLP.y));
                }
            } else {
                if (isMovingWithTargets(true,
                                        false))  {}
                else if (isMovingWithTargets(false,
                                             true)) {}
            }
        } else {

            /**************************************
             *
             * Decide what kind of move we are dealing with
             *
             */
            if ((m_isSrcMoving || m_isDstMoving) && !(m_isSrcMoving && m_isDstMoving)) {
                // deal with rerouting one of the successive lines

                if (isMovingWithTargets(true, false))
                    rerouteEdgeForTargetMove(true, dist.width, dist.height, transform);
                if (isMovingWithTargets(false, true))
                    rerouteEdgeForTargetMove(false, dist.width, dist.height, transform);
            } else {
                if (!(m_isSrcMoving || m_isDstMoving)) {
                    if (getMovingSegmentIndex() != -1) {
                        int count = getPointCount();
                        rerouteEdgeForSegmentMove(xTransDP, yTransDP, transform);
                        invalidateLayout();
                        // Rerouting can add or remove points, which makes the stored segment index
                        // point at a different segment, so it is cleared.
                        if (getPointCount() != count)
                            resetMovingSegment();
                    } else {
                        rerouteEdgeForSegmentMoveOffSegment(xTransDP,
                                                            yTransDP,
                                                            transform);
                        invalidateLayout();
                    }
                } else if (!getParentDiagramElement().isMoving())
                    rerouteEdgeForBothTargetMove(xTransDP, yTransDP,
                                                 view.getTransform(),
                                                 isPigsEar);
            }

            invalidateLayout(false);
        }

        // Saving the current position makes the next frame's delta incremental.
        m_lastTransDP.x = m_moveTransDP.x;
        m_lastTransDP.y = m_moveTransDP.y;

        m_lastTransLP.x = m_moveTransLP.x;
        m_lastTransLP.y = m_moveTransLP.y;

    }

    public void endMove(DrawingContext dc, DiagramView view, int nTrackerState,
                        boolean bCancel, boolean isModifiedMove) {
        // The last frame is redrawn unless the move was cancelled or the tracker state is 0.
        // Moving flags are cleared and segments are tidied in every case.
        if ((!bCancel) && (nTrackerState != 0)) {
            drawMove(dc, view, nTrackerState, false, isModifiedMove); // update the last frame
        }
        m_isSrcMoving = m_isDstMoving = false;
        removeUnwantedSegments();
    }


    public void removeUnwantedSegments() {
        getPathRef().removeUnwantedSegments();
    }



    public MRDimension getMoveDimension() {
        return new MRDimension(0, 0);
    }


    public void moveComplete(DrawingContext dc, DiagramView view,
                             int nTrackState, boolean bCancel) {
        m_isMoving = false;
    }

    public void abortMove() {
        // A copy of the start path is restored, so a later abort still has the original. startMove
        // must have run first.
        setPath((Polyline)m_startPath.clone());
        invalidateLayout();
    }
    

    public ArrayList getPossibleAffectedEdges(ArrayList currentList,
                                              boolean collapsing) {
        // Edges can end on edges, so those attached to this one are affected too.
        DiagramEdge[] edges = getEdges();
        for (int i = 0; i < edges.length; i++) {
            currentList.add(edges[i]);
        }
        return currentList;
    }
    

    public Shape getDraggedShape() {

        // While moving, the per-frame copy is reported, so others follow the path being dragged.
        if (m_isMoving && m_tmpPathRef != null) {
            return m_tmpPathRef;
        }
        return getPathRef();
    }

    public boolean isRestrictedMovementShape() {
        return false;
    }

    public ShapeSet getImpliedMoveShapes() {
        return null;
    }


    public Shape getWarpShape() {
        return getPathRef();
    }

    /** 
     * Stores a copy of the path points under "PATH".
     * @param state the state map
     */
    public void storeState(HashMap state) {
        List

        v = getPathRef().getPoints();
        // The undo snapshot holds a clone of the point list under "PATH". A missing entry leaves
        // the path as it is.
        state.put("PATH", (List)CloneHack.clone(v));
    }

    /** 
     * Restores the path points stored under "PATH".
     * @param state the state map
     */
    public void restoreState(HashMap state) {
        List

        v = (List)state.get("PATH");
        if (v != null) {
            setPoints(v);
        }
    }


    public Object getProperty(String property) throws IllegalArgumentException {

        // "EXTENT" maps to the point array rather than a rectangle. The setter expects a
        // Point2D.Float array.
        if (property.equals("EXTENT")) {
            return getPoints();
        }
        return super.getProperty(property);
    }

    public boolean setProperty(String property,
                               Object value) throws IllegalArgumentException {

        if (property.equals("EXTENT")) {
            setPoints((Point2D.Float[])value);
            return true;
        }
        return super.setProperty(property, value);
    }


    ////////////////////////////////////////////
    //
    // customization methods 
    //
    ///////////////////////////////////////////
    protected void createInternalShapes(int mask, boolean onCreate) {

        // Each mask bit selects the name at the same position: 2 for srcWithershins and so on up
        // to 64 for portName. Only names whose bit is set in mask are created.
        int[] masks = { 2, 4, 8, 16, 32, 64 };

        // create just the requested internal shapes
        createShapes(new String[] {"srcWithershins", "srcDeasil", "dstWithershins", "dstDeasil", "starbordName", "portName"},
                     new String[] {"TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT"},
                     createShapeLayoutManager(),
                     mask, masks);
    }

    /**
     * Subclasses may override to provide a special brand of layout manager
     * @return the layout manager
     */
    protected ShapeLayoutManager createShapeLayoutManager() {
        return new BaseEdgeLayoutManager(this);
    }

    protected void customizeInternalShapes(int shapeMask) {

        if ((shapeMask & 2) != 0) {
            TextShape shape = (TextShape)getShape("srcWithershins");
            // A label with no text gets an "!Error" placeholder naming the slot. Every label can
            // be dragged.
            if (shape.getDisplayProperty("textShape") == null) {
                shape.setDisplayProperty("textShape",
                                         new InfoTuple(DataSlot.s_LABEL,
                                                               "!Error srcWithershins"));
            }
            shape.setIsDragable(true);
        }

        if ((shapeMask & 4) != 0) {
            TextShape shape = (TextShape)getShape("srcDeasil");
            if (shape.getDisplayProperty("textShape") == null) {
                shape.setDisplayProperty("textShape",
                                         new InfoTuple(DataSlot.s_LABEL,
                                                               "!Error srcDeasil"));
            }
            shape.setIsDragable(true);
        }

        if ((shapeMask & 8) != 0) {
            TextShape shape = (TextShape)getShape("dstWithershins");
            if (shape.getDisplayProperty("textShape") == null) {
                shape.setDisplayProperty("textShape",
                                         new InfoTuple(DataSlot.s_LABEL,
                                                               "!Error dstWithershins"));
            }
            shape.setIsDragable(true);
        }

        if ((shapeMask & 0x10) != 0) {
            TextShape shape = (TextShape)getShape("dstDeasil");
            if (shape.getDisplayProperty("textShape") == null) {
                shape.setDisplayProperty("textShape",
                                         new InfoTuple(DataSlot.s_LABEL,
                                                               "!Error dstDeasil"));
            }
            shape.setIsDragable(true);
        }

        if ((shapeMask & 0x20) != 0) {
            TextShape shape = (TextShape)getShape("starbordName");
            if (shape.getDisplayProperty("textShape") == null) {
                shape.setDisplayProperty("textShape",
                                         new InfoTuple(DataSlot.s_LABEL,
                                                               "!Error starbordName"));
            }
            shape.setIsDragable(true);
        }

        if ((shapeMask & 0x40) != 0) {
            TextShape shape = (TextShape)getShape("portName");
            if (shape.getDisplayProperty("textShape") == null) {
                shape.setDisplayProperty("textShape",
                                         new InfoTuple(DataSlot.s_LABEL,
                                                               "!Error portName"));
            }
            shape.setIsDragable(true);
        }

        super.customizeInternalShapes(shapeMask);
    }

    /**
     * Overridden to verify that the endpoints are connected; the edge is
     * removed from the diagram if it cannot be connected.
     */
    public boolean validate() throws Exception {
        // An edge whose element is gone is invalid; one that cannot connect is also removed.
        if (!super.validate()) {
            return (false);
        }
        if (!connect()) {
            getDiagram().removeShape(this);
            return (false);
        }
        return true;
    }
    
    /**
     * Intersects a line passed by the end points with the edges if it is 
     * attached. The endpoint that lies on the line which defines the shape is returned
     * if a valid point of intersection is found.  If the supplied line does not intersect the edge
     * an extension of the line defined by the end points is probed.  
     * 
     * @return by value the point of intersection on the shape.  If there was no point
     * of intersection, or if the endPoint was contained by this shape null is returned.
     * @param ptSrc the start of the line segment 
     * @param ptDst the end of the line segment 
     * @param allowExtension set true if edges should be attached to bounding box edges
     */

    public Point2D.Float intersect(Point2D.Float ptSrc, Point2D.Float ptDst, boolean allowExtension) {
        // If the line does not reach the edge, it is extended backward from ptSrc to the border of
        // the diagram extent, and the test is repeated from there.
        Point2D.Float ret = intersect(ptSrc, ptDst);
        if (ret == null && allowExtension) {
            // check to see the dst -> src extends to intersect with the edge.  If it does this 
            // intersection is probably the most accurate one since bounding boxes are not always
            // pretty
            Diagram doc = getDiagram();
            if (doc == null) 
                return null;
            Point2D.Float newTarget = new Point2D.Float();
            Rectangle2D.Float diagExtent = doc.getExtent(new Rectangle2D.Float());
            float yDiff = ptDst.y - ptSrc.y;
            float xDiff = ptDst.x - ptSrc.x;
            // A nearly horizontal line restarts at the left border when it runs rightward, and at
            // the right border otherwise.
            if (Math.round(yDiff) == 0) {
                if (xDiff > 0) {
                    newTarget.setLocation(diagExtent.x, ptSrc.y); 
                } else {
                    newTarget.setLocation(diagExtent.x + diagExtent.width, ptSrc.y);
                }
            } else if (Math.round(xDiff) == 0) {
                newTarget.setLocation(ptSrc.x, newTarget.y); 
                if (yDiff > 0) {
                    newTarget.setLocation(newTarget.x, diagExtent.y); 
                } else {
                    newTarget.setLocation(newTarget.x, diagExtent.y + diagExtent.height); 
                }
                newTarget.setLocation(ptSrc.x, newTarget.y); 
            } else {
                float grad = yDiff/xDiff;
                float c =  ptSrc.y - grad * ptSrc.x;
                // The extent is squared about its centre before the border is chosen.
                if (diagExtent.width > diagExtent.height) {
                    diagExtent.y -=(diagExtent.width - diagExtent.height)/2;
                    diagExtent.height = diagExtent.width;
                } else {
                    diagExtent.x -=(diagExtent.height - diagExtent.width)/2;
                    diagExtent.width = diagExtent.height;
                }

                // A steep line restarts on a horizontal border and a shallow one on a vertical
                // border, solving y = grad * x + c. For example, ptSrc (50, 20) and ptDst (60, 25)
                // give grad 0.5 and c -5. With the left border at x = 0, the new start is (0, -5).
                if (grad > 1 || grad < -1) {
                    if (yDiff > 0) {
                        newTarget.setLocation(newTarget.x, diagExtent.y); 
                    } else {
                        newTarget.setLocation(newTarget.x, diagExtent.y + diagExtent.height); 
                    }
                    newTarget.setLocation((newTarget.y - c)/grad, newTarget.y); 
                } else {
                    if (xDiff > 0) {
                        newTarget.setLocation(diagExtent.x, newTarget.y); 
                    } else {
                        newTarget.setLocation(diagExtent.x + diagExtent.width, newTarget.y); 
                    }
                    newTarget.setLocation(newTarget.x, newTarget.x*grad + c); 
                }
            }
            ret = intersect(newTarget, ptDst);
        }
        return ret;
    }
    
    
    /**
     * Intersects a line passed by the end points with the edges if it is 
     * attached. The endpoint that lies on the line which defines the shape is returned
     * if a valid point of intersection is found.
     * @return by value the point of intersection on the shape.  If there was no point
     * of intersection, or if the endPoint was contained by this shape null is returned.
     * @param ptSrc the start of the line segment 
     * @param ptDst the end of the line segment 
     */

    public Point2D.Float intersect(Point2D.Float ptSrc, Point2D.Float ptDst) {
        Line2D.Float line = new Line2D.Float();
        Point2D.Float intersection = new Point2D.Float();
        Point2D.Float bestIntersection = null;
        float[] pt = new float[2];
        float bestDistance = Float.MAX_VALUE;
        // flattened iteration: only straight line segments are returned
        PathIterator pIt =  getPathRef().getPathIterator(null, 0);
        pIt.currentSegment(pt);
        line.x2 = pt[0];
        line.y2 = pt[1];
        for (; !pIt.isDone();) {
            line.x1 = line.x2;
            line.y1 = line.y2;
            pIt.next();
            if (!pIt.isDone()) {
                pIt.currentSegment(pt);
                line.x2 = pt[0];
                line.y2 = pt[1];
                if (MRGeomUtils.lineIntersection(line, intersection, null, ptSrc.x, ptSrc.y, ptDst.x, ptDst.y) == 1) {
                    float t_dist =  (float)ptDst.distance(intersection);
                    if (  t_dist < bestDistance) {
                        bestIntersection = new Point2D.Float(intersection.x, intersection.y);
                        bestDistance = t_dist;
                    }
                }
            }
        }
        
        return bestIntersection;
    }


    public boolean enclosesShape(Polyline edge) {
        return false;
    }


    /**
     * Straightens out the line based on the type of edge
     */
    public void straightenLine(StraightenEdgeResult ser) {
        straightenLine(ser, getEdgeType() == "rectilinear");  
    }


    /**
     * Straightens out the line based on the type of edge
     * @param ser the straightening result passed on to rectilinear routing
     * @param rectilinear set true to straighten the line rectilinearly
     */
    public void straightenLine(StraightenEdgeResult ser, boolean rectilinear) {
        Rectangle2D.Float srcTargetExtent = new Rectangle2D.Float();
        Rectangle2D.Float dstTargetExtent = new Rectangle2D.Float();
        
        getSrcNode().getExtent(srcTargetExtent);
        getDstNode().getExtent(dstTargetExtent);
        
        boolean srcIsEdge = getSrcNode().isDiagramEdge();
        boolean dstIsEdge = getDstNode().isDiagramEdge();
        
        boolean isPigsEar = getSrcNode().equals(getDstNode());
        int index = isPigsEar ? getSrcNode().getAvailablePigsEarIndex() : 0;
        
        if (rectilinear || isPigsEar) {
            getPathRef().straightenLineRectilinear(getDocument(), ser,
                                                   srcTargetExtent,
                                                   dstTargetExtent,
                                                   isPigsEar, srcIsEdge,
                                                   dstIsEdge, index);
            setEdgeType("rectilinear");
        } else {
            getPathRef().straightenLineActual(getDocument(), srcTargetExtent, dstTargetExtent);
            setEdgeType("oblique");
        }
  
        nodeSnapIntersect(getSrcNode(), true);
        nodeSnapIntersect(getDstNode(), false);
        invalidateLayout();
        try {
            warpEdgeEnds();
        } catch (java.lang.Throwable th) {
            th.printStackTrace();
        }
    }


    /**
     * Returns the name of the edge.  When both ends are connected the name is
     * formatted from the name template, otherwise the edge label is returned.
     *
     * @return the name of the edge. 
     */

    public String getName() {
        String edgeLabel = null;
        DiagramShape ds = getShape("starbordName");
        if (ds != null) {
            InfoTuple t_de = (InfoTuple)ds.getDisplayProperty("textShape");
            if (t_de != null) {
                edgeLabel = (String) t_de.getObject();
            }
        }
        String template = getNameTemplate();
        // The template receives the source name, the destination name, the label and the label
        // length as {0} to {3}. With either end missing, the bare label, possibly null, is
        // returned.
        if (getSrcNode() != null && getDstNode() != null) {
            String formattedName = MessageFormat.format(template,
                                                        new Object[] { getSrcNode().getName(),
                                                                       getDstNode().getName(),
                                                                       edgeLabel, 
                                                                       new Integer((edgeLabel != null) ? edgeLabel.length() : 0)});
            return formattedName;
        }
        return edgeLabel;
    }


    /**
     * Returns the name template used by this element.
     * 
     * @return the name template used by this element
     */
    protected String getNameTemplate() {
        // Resolved once and cached: first from the diagram resources by element type, then from
        // the shape bundle.
        if (m_nameTemplate == null) {
            m_nameTemplate =
                    getDiagram().getRegisteredDiagram().getDiagramResource().getStringResource(getPrimaryElement().getType() +
                                                                                               ".NameTemplate",
                                                                                               "text");
            if (m_nameTemplate == null)
                m_nameTemplate =
                        BundleLoader.getBundle("oracle.bm.diagrammer.res.ShapeResource").getString("BaseDiagramEdge.name");
        }
        return m_nameTemplate;
    }


    public String getEdgeType() {
        InfoMap display = getDisplayPreference();
        // A missing value reads as oblique, 0 is oblique and any other value is rectilinear.
        // setEdgeType stores 0 for "oblique" and 1 for anything else.
        if ((Integer) display.getProperty("edgeType") == null) {
            return "oblique";
        } else {
            int type = ((Integer)display.getProperty("edgeType")).intValue();
            if (type == 0)
                return "oblique";
            else
                return "rectilinear";
        }
    }

    public void setEdgeType(String type) {
        int iType;
        if (type == "oblique")
            iType = 0;
        else
            iType = 1;
        InfoMap display = getDisplayPreference();
        display.setProperty("edgeType", new Integer(iType));
    }
    

    private ArrayList getSurrogateEdges() {
        return mSurrogateEdgePaths;
    }
    
    private void setSurrogateEdges(ArrayList edges) {
        mSurrogateEdgePaths = edges;
    }
    
    
    /**
     * A route remembered for one pair of end references. connect stores one when the edge leaves
     * those ends and restores it when the edge returns to them.
     */
    class SurrogateEdgePathTuple {
        private ElementReference mSrc;
        private ElementReference mDst;
        private List mPoints;

        SurrogateEdgePathTuple() {} //used when restoring from stored data
        
        SurrogateEdgePathTuple(ElementReference src, ElementReference dst, List points) {
            mSrc = src;
            mDst = dst;
            mPoints = points;
        }

        /**
         * Only the end references take part in equality; the points are ignored. contains, indexOf
         * and remove on the surrogate list all depend on this.
         */
        public boolean equals(Object obj) {
            if (!(obj instanceof BaseDiagramEdge.SurrogateEdgePathTuple))
                return false;
            SurrogateEdgePathTuple tup = (SurrogateEdgePathTuple)obj; 
            return (tup.getSrc().equals(getSrc()) && tup.getDst().equals(getDst()));
        }
            
        
        private ElementReference getSrc() {
            return mSrc;
        }
        
        private ElementReference getDst() {
            return mDst;
        }
        
        private List getPoints() {
            return mPoints;
        }
        
        /**
         * A missing point array restores as an empty route rather than null.
         */
        public void restore(InfoMap data) {
            mSrc = (ElementReference)data.getProperty("surrogateSrcRef");
            mDst = (ElementReference)data.getProperty("surrogateDstRef");
            Object obj = data.getProperty("surrogatePoints");
            Point2D.Float[] points;
            if (obj != null)
                points = (Point2D.Float[])obj;
            else
                points = new Point2D.Float[0];
            
            mPoints = new ArrayList();
            for (int i = 0; i < points.length; i++) {
                mPoints.add(points[i]);
            }
        }
        
        public InfoMap store() {
            InfoMap data = new InfoMap();
            data.setProperty("surrogateSrcRef", getSrc());
            data.setProperty("surrogateDstRef", getDst());
            Point2D.Float[] points = 
                (Point2D.Float[])mPoints.toArray(new Point2D.Float[mPoints.size()]);
            data.setProperty("surrogatePoints",points);
            return data;
        }
    }

    /**
     * Handles a node dropped on the edge; does nothing here.
     */
    public void handleDroppedNode(DiagramInputEvent die, DiagramNode dn) {
        
    }

    /**
     * Remembered routes, at most one per end pair while connect maintains them. They are written
     * to graphical data only when the list is not empty.
     */
    private ArrayList mSurrogateEdgePaths;
}
