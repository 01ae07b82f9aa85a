/*
 * Implements a diagram node that can be in a symbolic, iconic or expanded state; when expanded it
 * acts as a container that owns an internal ShapeSet of child shapes and edges. The state string
 * is kept in the graphical data under shapeState. Each state keeps its own container insets and
 * saved child cores, which storeGraphicalData writes and restoreGraphicalData reads back. An
 * optional NodeLayoutManager computes minimum and default sizes, rebuilds the outline shapes
 * through descShape and supplies the warp shape that edges attach to. setExtent and adjustOffset
 * move or resize the node, shift the children of an expanded node with it, and warpEdgeEnds then
 * moves edge ends. A nested ViewAsActionStep records state changes so they can be undone and
 * redone.
 */
package oracle.bm.diagrammer.shape;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.CompositeActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.PropertyActionStep;
import oracle.bm.diagrammer.PropertyChanger;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.shape.helper.ResizeHandle;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ContainedShapeLayout;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.track.RectangularTracker;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRImage;
import oracle.bm.render.geom.MRAffineTransform;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;

/**
 * DiagramNode Implementation
 *
 */

public class BaseDiagramNode extends BaseTopLevelShape implements DiagramNode,
                                                              DiagramElementContainer,
                                                              ShapeTool,
                                                              PropertyChanger {
   /**
    * Logical extent captured by startMove, the position abortMove goes back to.
    */
   protected transient Rectangle2D.Float m_rectTrackerStartLP=null;
   /**
    * Extent in device units at the start of a drag; endMove converts it to logical units in place,
    * so it holds device values only between startMove and endMove.
    */
   protected transient Rectangle2D.Float m_rectTrackerStartDP=null;
   /**
    * Current drag rectangle, the start rectangle shifted by the mouse change in onMove; clone
    * gives each copy its own instance so a clone and its source never share this buffer.
    */
   protected transient Rectangle2D.Float m_rectTrackerDP = new Rectangle2D.Float();
   /**
    * Optional shape for grab bars and fixed-size outlines; when null getBoundaryShape falls back
    * to the extent rectangle.
    */
   private Shape m_boundaryShape;
   /**
    * Outline that is filled, stroked, highlighted, linked and intersected with edges;
    * setOuterShape also rebuilds the drop-shadow copies from it.
    */
   private Shape m_outerShape;
   /**
    * Optional inner shape; getInternalShape returns the outer shape while this is null.
    */
   private Shape m_internalShape;
   /**
    * Copies of the outer shape, each shifted one unit further down and right, filled in order by
    * drawShadow.
    */
   private Shape[] m_shadowShapes;
   /**
    * Drop-shadow offsets: the rounded horizontal value sets how many shadow copies setOuterShape
    * makes, and both values grow the clip in drawShadow.
    */
   private float m_horzDropShadowOffset=4;
   private float m_vertDropShadowOffset=4;
   private MRDimension m_minSizeFixedExtraDim = new MRDimension(0,0);
   /**
    * Insets from the extent to the area where children are placed, drawn and hit-tested; stored
    * separately for each state in the graphical data.
    */
   private MRInsets m_containerInsets = new MRInsets();
   /**
    * Extra inset on top of the container insets, applied only when adjustOffset clamps a child
    * inside this node.
    */
   private MRInsets m_containerBorder = new MRInsets();   
   /**
    * When false, the outline fill, border and drop shadow are skipped; createIconShapes turns it
    * off.
    */
   transient boolean m_extentShown = true;
   /**
    * When true, drawing is clipped to this extent cut by the parent's extent instead of using the
    * current clip.
    */
   public transient boolean m_clip = false;
   /**
    * Chooses outline-only drag feedback in onMove and the single offset applied at endMove; when
    * false, drawMove moves the node live during the drag.
    */
   protected boolean m_oldMoveCode = false;
   /**
    * Children of this node, created lazily by getShapeSet.
    */
   transient ShapeSet m_internalShapeSet = null;
   /**
    * Shapes created by the last verifyInternalShapeList, kept until invalidateLayout runs an
    * automatic layout on them.
    */
   private List m_newShapes = null;
   /**
    * Child picked by onMouseDown for editing, or null.
    */
   private DiagramShape m_currentEditShape = null;
   /**
    * Reused buffer holding the drag rectangle in logical units; getDraggedShape returns it while a
    * move is in progress.
    */
   private Rectangle2D.Float m_snaped = new Rectangle2D.Float();
   /**
    * Logical displacement of the last finished drag, set by endMove and read through
    * getMoveDimension; null until a drag has ended.
    */
   private MRDimension m_moveDim = null;
   /**
    * Nodes at the far end of edges whose near ends were removed or hidden; each call to
    * trashShapeSet, or to showShapeSet when hiding, replaces the list.
    */
   ArrayList m_trashedEdgesOtherEnds;
   
   public BaseDiagramNode(final ElementReference ref)   {
      // Delegates with the fixed properties value 57.
      this(ref, 57);
   }
//----------------------------------------------------------------------------
   public BaseDiagramNode(final ElementReference ref, final int properties)   {
      // Passes no root InfoMap to the superclass, only the element reference; the two extra
      // type-mask bits are ORed in, so no bit already set is cleared.
      super(null, ref, properties);
      setTypeMask(getTypeMask()
         | 0x1000
         | 0x10);
   }
//----------------------------------------------------------------------------
   public BaseDiagramNode(final InfoMap rootNode)   {
      // Rebuilds a node from a saved root InfoMap with no element reference, adding the same
      // type-mask bits as the other constructor.
      super(rootNode, null);
      setTypeMask(getTypeMask()
         | 0x1000
         | 0x10);
   }
//----------------------------------------------------------------------------
   public Object clone()   {
      try {
         // After the superclass clone, the tracker rectangle is replaced with a new copy so the
         // two nodes do not share one drag buffer, and descShape rebuilds the clone's outline from
         // its own extent. Any failure is printed and null is returned.
         BaseDiagramNode dn = (BaseDiagramNode)super.clone();
         dn.m_rectTrackerDP = new Rectangle2D.Float(m_rectTrackerDP.x,
                                             m_rectTrackerDP.y,
                                             m_rectTrackerDP.width,
                                             m_rectTrackerDP.height);
         dn.descShape(dn.getExtent(new Rectangle2D.Float()));
         return dn;
      }
      catch (Exception e)   {
         e.printStackTrace();
         return null;
      }
   }

//----------------------------------------------------------------------------
   public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException   {
      // On creation, the registered node for the element type supplies the default state and size.
      // Width and height are filled only while still zero, so a size preset by the caller wins;
      // for example, a preset 0 x 40 with a default of 120 x 80 becomes 120 x 40.
      if (onCreate) {
          Diagram doc = getDiagram();
          RegisteredNode rn = doc.getRegisteredNode(getPrimaryElement().getType());
          if (rn != null) {
            Object state=rn.getDefaultState();
            MRDimension dim = rn.getDefaultSize(state);
            getGraphicalData().setProperty("shapeState", state);
            Rectangle2D.Float rectExtent=getExtentStorage();
            if (rectExtent.width == 0.0f) {
               rectExtent.width = dim.width;
            }
            if (rectExtent.height == 0.0f) {
               rectExtent.height = dim.height;
            }
        }
        // Stored before the state's children are built, so the state entry of the graphical data
        // already holds the extent and insets.
        storeGraphicalData();
      }
      createInternalShapes();
      super.initShape(onCreate, onAddToDiagram);
      // Must run after the superclass initialisation so the outline matches the final stored
      // extent.
      descShape(getExtentStorage()); // force build of shapes from information contained in the layout object
   }
//----------------------------------------------------------------------------
   public RegisteredNode getRegisteredNode() {
      // The cast requires the registered shape for this element to be a RegisteredNode.
      return (RegisteredNode)getRegisteredShape();
   }
//----------------------------------------------------------------------------   
    public Rectangle2D.Float getRectTrackerDP() {
        // Returns a copy so callers cannot change the drag buffer.
        return new Rectangle2D.Float(m_rectTrackerDP.x, m_rectTrackerDP.y, m_rectTrackerDP.width, m_rectTrackerDP.height);
    }
//----------------------------------------------------------------------------    
    public Rectangle2D.Float getRectTrackerStartDP() {
        // Returns a copy of the drag start rectangle; it can only be called after startMove, since
        // the field is null before then.
        return new Rectangle2D.Float(m_rectTrackerStartDP.x, m_rectTrackerStartDP.y, m_rectTrackerStartDP.width, m_rectTrackerStartDP.height);
    }
    
    public void setPreInternalShapeDragExtent() {
        // Snapshots the extent before a child is dragged and repeats up the chain of enclosing
        // nodes, so each ancestor holds its own pre-drag extent. A parent element is required.
        m_preInternalShapeMoveExtent = (Rectangle2D.Float)getExtent(new Rectangle2D.Float()).clone();
        if (getParentDiagramElement().isDiagramNode()) { ((DiagramNode)getParentDiagramElement()).setPreInternalShapeDragExtent(); } 
    }
    
//----------------------------------------------------------------------------
    public Rectangle2D.Float getPreInternalShapeDragExtent() {
        // Copy of the snapshot taken by setPreInternalShapeDragExtent, which must run first
        // because the field starts null.
        return new Rectangle2D.Float(m_preInternalShapeMoveExtent.x, m_preInternalShapeMoveExtent.y, m_preInternalShapeMoveExtent.width, m_preInternalShapeMoveExtent.height);
    }
//----------------------------------------------------------------------------
  public float getWidthOffset(Rectangle2D.Float extent) {return 0;}
//----------------------------------------------------------------------------
   public void setNodeState(final Object state) throws CWException  {
     // lock the diagram so nothing else resizes it meanwhile
     try {
       // Runs inside the diagram's resize lock. Any exception from the action, including a
       // rejected state, is printed and not passed to the caller.
       getDocument().performDiagramResizeLockedAction(new LockedAction() {
         public Object performAction() throws Exception {

           // Only the three known state strings are accepted.
           if (!(state.equals("symbolic") ||
               state.equals("iconic") ||
               state.equals("expanded")))
              throw new IllegalStateException("You can't set this here, trying to change the state of the diagrammer");

           Diagram doc=getDocument();
           // The old extent is kept for the change event. The current state's data is stored
           // before switching, so its children and insets come back when the node returns to that
           // state.
           Rectangle2D.Float rectOld=getExtent(new Rectangle2D.Float());
           storeGraphicalData();
           // Both flags compare against the state still recorded, before it is replaced below;
           // setting the state the node already has leaves both false.
           boolean movingFromExpanded=!state.equals("expanded") && getNodeState().equals("expanded");
           boolean movingToExpanded=state.equals("expanded") && !getNodeState().equals("expanded");

           ArrayList allEdges = new ArrayList();
           // Edges are collected before children are hidden. When collapsing, the edges of every
           // nested edge target are included so their ends can be moved to this node later.
           allEdges = getPossibleAffectedEdges(allEdges, movingFromExpanded);
           // Children are made visible only when entering the expanded state; any other transition
           // hides them, along with nested contents.
           showShapeSet(movingToExpanded);
           // The new state is recorded before restoreGraphicalData, so the target state's insets
           // and saved children are read, and the label and icon children for that state are then
           // built.
           getGraphicalData().setProperty("shapeState", state);
           restoreGraphicalData();
           createInternalShapes();


           if (state.equals("expanded")) defaultLayout(); // ensure internal shapes are nicely placed

           try {
              notifyChange(); //give the internal shapes a chance to change themselves
           }
           catch (Exception ex) { oracle.bm.util.alert.Util.throwException(ex); }

           // Leaving the expanded state runs the default layout again after notification, so the
           // reduced set of children is placed.
           if (movingFromExpanded) defaultLayout();

           Iterator edgeIt = allEdges.iterator(); //allEdges are all of the top level edges travelling into this node (or any of its internal shapes)
           while (edgeIt.hasNext()) {
              DiagramEdge edge = (DiagramEdge)edgeIt.next();
              // Each collected edge may move its ends to the element that now stands for them, and
              // self-loops are rebuilt into a well-formed shape.
              edge.reparentEndsIfApplicable();
              if (edge.isPigsEar()) { edge.createWellFormedPigsEar(); }
           }
           // Layout is invalidated before edge ends are warped; each child is then notified and
           // the outline rebuilt, so edges and drawing use the final positions.
           invalidateLayout();

           warpEdgeEnds();
           Iterator shapesIt = getShapes();
           try {
              while (shapesIt.hasNext())
                 ((DiagramShape)shapesIt.next()).notifyChange();
           }
           catch (Exception ex) { Assert.printStackTrace(ex); }
           descShape(getExtent(new Rectangle2D.Float())); // reflect any moved internal shapes

           // One UPDATE event carries the extent from before the change.
           if (doc != null)
              doc.notifyDocChange(new ShapeChangeEvent(BaseDiagramNode.this, BaseDiagramNode.this,rectOld, DiagramChangeEvent.UPDATE));

           return new Boolean(true);
         }
       });
     }
     catch (Exception ex) { ex.printStackTrace(); }
   }
//----------------------------------------------------------------------------
   public ArrayList getPossibleDoubleSurrogateEdges(ArrayList currentList, boolean collapsing)
   {
       // Adds the primary element of each surrogate edge at this node, passing true to isSurrogate
       // when this node is not the edge's source. When collapsing, it recurses into nested nodes,
       // which needs the internal shape set to exist. The given list is extended and returned.
       DiagramEdge[] edges = getEdges();
       for (int i = 0; i < edges.length; i++)
       {
           if (edges[i].isSurrogate(!(edges[i].getSrcNode().equals(this))))
           {
               currentList.add(edges[i].getPrimaryElement());
           }
       }
       if (collapsing)
       {
           Iterator internalIt = m_internalShapeSet.shapes(DiagramNode.class);
           DiagramNode node;
           while(internalIt.hasNext())
           {
               node = (DiagramNode)internalIt.next();
               currentList = node.getPossibleDoubleSurrogateEdges(currentList, collapsing);
           }
       }
       return currentList;
   }
//----------------------------------------------------------------------------
   public ArrayList getPossibleAffectedEdges(ArrayList currentList, boolean collapsing)
   {
      // Appends every edge at this node and, when collapsing with an existing shape set, those of
      // each nested edge target recursively. Duplicates are not filtered, so an edge between this
      // node and a nested target is added twice.
      DiagramEdge[] edges = getEdges();
      for (int i = 0; i < edges.length; i++)
      {
         currentList.add(edges[i]);
      }
      if (collapsing && m_internalShapeSet != null)
      {
          Iterator internalIt = m_internalShapeSet.shapes(EdgeTargetElement.class);
          EdgeTargetElement target;
          while(internalIt.hasNext())
          {
              target = (EdgeTargetElement)internalIt.next();
              currentList = target.getPossibleAffectedEdges(currentList, collapsing);
          }
      }
      return currentList;
   }

//----------------------------------------------------------------------------
    public void restoreGraphicalData() {
       // After the superclass restores the base data, the outline is rebuilt. The current state's
       // entry in diagramStateProperties then supplies the container insets, which default to
       // zero, and the saved child cores. That entry must exist, or the lookup fails on null.
       super.restoreGraphicalData();
       descShape(getExtentStorage());
       InfoMap graphical=getGraphicalData();
       String t_state=(String)graphical.getProperty("shapeState");
       InfoMap stateProperties=(InfoMap)graphical.getProperty("diagramStateProperties");
       InfoMap valueProperties=(InfoMap)stateProperties.getProperty(t_state);
       m_containerInsets=(MRInsets)valueProperties.getProperty("containerInsets");
       if (m_containerInsets==null)
          m_containerInsets=new MRInsets();
       InfoSet shapesUsed=(InfoSet)valueProperties.getProperty("shapesUsed");
       ShapeSet ss = getShapeSet();
       // Children are recreated only when there is a parent and saved cores exist; a core whose
       // element reference is already in the set is skipped.
       if (ss != null && shapesUsed != null && getParentDiagramElement() != null) {
          Iterator it=shapesUsed.iterator();
          List shapes = new ArrayList();
          ShapeSet currentShapes = getShapeSet();
          try {
             // While the diagram is loading, addShape receives false for onAddToDiagram.
             boolean isLoading = getDiagram().getApplicationContext().isDiagramLoading();
             while (it.hasNext())
             {
                 InfoMap root=(InfoMap)it.next();
                 ElementReference elemRef=(ElementReference)root.getProperty("elementReference");
                 // shapes may already have been created from the information
                 // held by the layout object
                 assert elemRef != null : "No Element reference present";
                 if (currentShapes.contains(elemRef)) {
                    continue;
                 }
                 RegisteredShape rs=getDiagram().getRegisteredShape(elemRef.getType());
                 assert rs != null : "No registered shape found";
                 DiagramShape nextShape=rs.createShape(this, root);
                 // A shape that addShape refuses, for example one that cannot connect, is left
                 // out.
                 if (nextShape != null && addShape(nextShape, false, !isLoading)) {
                    shapes.add(nextShape);
                 }
             }
          }
          catch (Exception ex) {
             // The first failure stops the remaining cores from being recreated and is only
             // printed.
             Assert.printStackTrace(ex);
          }
          return;
       }
    }
//----------------------------------------------------------------------------
   public ActionStep getActionStep(int which) {
     // The graphical-properties and view-as steps are composites paired with the superclass resize
     // step, so the extent is recorded along with the properties or the state; other codes use the
     // superclass step.
     List steps;
     switch(which) {
     case ACTION_STEP_RESIZE:
       return super.getActionStep(which);
     case ACTION_STEP_GRAPHICAL_PROPERTIES:
       steps=new ArrayList(2);
       steps.add(new PropertyActionStep(this,"GRAPHICAL"));
       steps.add(super.getActionStep(ACTION_STEP_RESIZE));
       return new CompositeActionStep(steps, false);
     case ACTION_STEP_VIEW_AS:
       steps=new ArrayList(2);
       steps.add(new ViewAsActionStep(this));
       steps.add(super.getActionStep(ACTION_STEP_RESIZE));
       return new CompositeActionStep(steps, false);
     default:
       return super.getActionStep(which);
     }
   }
//----------------------------------------------------------------------------
   public void storeGraphicalData() {
      // Writes the current insets and clones of every child core into the entry for the current
      // state, so each state keeps its own set; an empty shape set stores an empty InfoSet. The
      // state entry must already exist.
      super.storeGraphicalData();
      InfoMap graphical=getGraphicalData();
      String t_state=(String)graphical.getProperty("shapeState");
      InfoMap stateProperties=(InfoMap)graphical.getProperty("diagramStateProperties");
      InfoMap valueProperties=(InfoMap)stateProperties.getProperty(t_state);
      valueProperties.setProperty("containerInsets",m_containerInsets);

      ShapeSet ss = getShapeSet();
      InfoSet shapes = new InfoSet();
      if (ss != null)  {
         InfoMap[] cores = ss.cloneCores(false);
         for (int counter = 0; counter < cores.length; counter++) {
            shapes.addObject(cores[counter]);
         }
      }
      valueProperties.setProperty("shapesUsed", shapes);
   }
//----------------------------------------------------------------------------
    public void notifyChange() throws Exception {
       // A node that can no longer connect to its element removes itself from the diagram and
       // stops. Otherwise the children of an expanded node are notified before the superclass
       // update runs.
       if (!connect()) {
          getDiagram().removeShape(this);
          return;
       }
       if (openForBusiness()) {
          Iterator enm = getShapeSet().elements();
          while (enm.hasNext()) {
             DiagramShape next = (DiagramShape)enm.next();
             next.notifyChange();
          }
       }
       super.notifyChange();
    }
//----------------------------------------------------------------------------
   protected void updateWarpOnNotify() {
    // Applies the current extent again, which re-runs the minimum size, grid snap and outline
    // rebuild in setExtent, then moves the edge ends.
    setExtent(getExtent(new Rectangle2D.Float()));
    warpEdgeEnds();
    }

//----------------------------------------------------------------------------
    public Object getNodeState() {
        return getGraphicalData().getProperty("shapeState");
    }
//----------------------------------------------------------------------------
    public boolean isIconic() {
        // These three checks call equals on the stored state, so they fail if no state has been
        // recorded.
        return getGraphicalData().getProperty("shapeState").equals("iconic");
    }
//----------------------------------------------------------------------------
    public boolean isSymbolic() {
      return getGraphicalData().getProperty("shapeState").equals("symbolic");
    }
//----------------------------------------------------------------------------
    public boolean isExpanded() {
      return getGraphicalData().getProperty("shapeState").equals("expanded");
    }
//----------------------------------------------------------------------------
   protected final void createInternalShapes() {
      // Builds the children for the recorded state. An unknown state throws IllegalStateException;
      // a missing state fails on the equals call.
      String t_state = (String)getGraphicalData().getProperty("shapeState");
      if (t_state.equals("symbolic")) {
        createSymbolicShapes();
        return;
      }
      if (t_state.equals("iconic")) {
        createIconShapes();
        return;
      }
      if (t_state.equals("expanded")) {
        createExpandedSymbolicShapes();
        return;
      }
      throw new IllegalStateException("Node state not initialised");
   }
//----------------------------------------------------------------------------
   protected void createIconShapes() {
      // The existing name and icon children are looked up before removeAllShapes so that the same
      // objects are added again when present. The outline is hidden, and a column layout is
      // installed, built from saved layout constraints when there are any.
      DiagramShape t_nameShape = getShape("nameOfShape");
      DiagramShape t_iconShape = getShape("iconOfShape");
      setExtentShown(false);
      removeAllShapes();
      InfoMap t_layoutConstraints = getLayoutConstraintObject();
      InfoMap t_do;
      if (t_layoutConstraints == null) { setShapeLayoutManager(new ColumnShapeLayout(this, false, true)); }
      else { setShapeLayoutManager(new ColumnShapeLayout(t_layoutConstraints, this, false, true)); }
      if (t_iconShape != null) {
         // A reused child is added with newItem false; a missing one is built from its saved
         // contained data, or with defaults when none is saved.
         addShape(t_iconShape, "iconOfShape", false);
      }
      else {
         t_do = getContainedShape("iconOfShape");
         if (t_do == null) { t_iconShape = new ImageShape(this); }
         else { t_iconShape = new ImageShape(t_do, this); }
         addShape(t_iconShape, "iconOfShape");
      }
      if (t_nameShape != null) {
         addShape(t_nameShape, "nameOfShape", false);
      }
      else {
         t_do = getContainedShape("nameOfShape");
         if (t_do == null) { t_nameShape = new TextShape(this); }
         else { t_nameShape = new TextShape(t_do, this); }
         addShape(t_nameShape, "nameOfShape");
      }
   }
//----------------------------------------------------------------------------
   protected void createSymbolicShapes() {
    // The symbolic state has no children.
    removeAllShapes();
   }
//----------------------------------------------------------------------------
   protected void createExpandedSymbolicShapes() {
     // Clears the children as in the symbolic state, then wraps the current layout manager in a
     // ContainedShapeLayout; because of the cast, the current manager must be a ColumnShapeLayout
     // or null.
     createSymbolicShapes();
     InfoMap t_layoutConstraints = getLayoutConstraintObject();
     ShapeLayoutManager slm = getLayoutManager();
     if (t_layoutConstraints == null) { setShapeLayoutManager(new ContainedShapeLayout(this, (ColumnShapeLayout)slm)); }
     else { setShapeLayoutManager(new ContainedShapeLayout(t_layoutConstraints, this, (ColumnShapeLayout)slm)); }
   }
//----------------------------------------------------------------------------
   public void setExtent(Rectangle2D.Float rectExtent) {
      // The steps run in a fixed order: the requested rectangle is grown to the minimum size,
      // snapped to the grid and used to rebuild the outline. Only then is it compared with the
      // stored extent, so an expanded node's children move by the same delta before the superclass
      // stores it. For example, a stored x of 100 and a requested x of 130 give dx 30. The
      // caller's rectangle is changed in place.
      Diagram doc = getDocument();
      calcMinimumSize(rectExtent); // enlarge the given rectangle if needed
      if (doc != null && doc.isGridSnapOn()) {
         snapRect(rectExtent, doc.getGridSpacing());
      }
      descShape(rectExtent);
      if (openForBusiness()) {
        Rectangle2D.Float extent=getExtentStorage();
        float dx = rectExtent.x-extent.x;
        float dy = rectExtent.y-extent.y;
        getShapeSet().adjustOffsetsDueToParentResize(dx, dy);
      }
      super.setExtent(rectExtent);
   }
//----------------------------------------------------------------------------
   public void defaultSize(boolean height, boolean width) {
    // The layout manager's default-size flags are set for the requested dimensions only while the
    // default size is computed and applied, then both are reset to false. Edge ends are then moved
    // to the new outline.
    if (getLayoutManager() != null)
        ((NodeLayoutManager)getLayoutManager()).setUseDefaultSize(height, width);
    Rectangle2D
        .Float extent = getExtent(new Rectangle2D.Float());
    calcDefaultSize(extent, height, width);
    setExtent(extent);
    if (getLayoutManager() != null)
        ((NodeLayoutManager)getLayoutManager()).setUseDefaultSize(false, false);
   warpEdgeEnds();
   }
//----------------------------------------------------------------------------
   /**
    * Adjust our position according to an adjustment in the position of our parent.
    * Unlike adjustOffset, no keeping inside the parent's container area is done.
    */
   public void adjustOffsetDueToParentResize(float x, float y) {
      // Shifts by exactly the given amount, with no clamping, then rebuilds the outline and shifts
      // the children of an expanded node by the same amount.
      super.adjustOffset(x, y);
      descShape(getExtentStorage());
      if (openForBusiness())
        getShapeSet().adjustOffsets(x, y);
   }
//----------------------------------------------------------------------------   
   public void adjustOffset(float x, float y) {
     // For a nested node, the move is clamped so the left and top edges cannot pass the parent's
     // container area, inset by both its insets and its border; the right and bottom edges are not
     // limited. For example, area x 100, node x 110 and a move of -25 give dx -15, so x becomes
     // -10 and the node stops at 100.
     if (getParentDiagramElement() != null && getParentNode() != null) {// don't do boundary conditions for top level objects as they have no parent
         Rectangle2D.Float containerArea = getParentNode().getExtent(new Rectangle2D.Float());
         MRGeomUtils.inset(containerArea, ((DiagramNode)getParentNode()).getContainerInsets(new MRInsets()));
         MRGeomUtils.inset(containerArea, ((DiagramNode)getParentNode()).getContainerBorder(new MRInsets()));
         
         Rectangle2D.Float myExtent = getExtent(new Rectangle2D.Float());
         float dx = (myExtent.x - containerArea.x + x), dy = (myExtent.y - containerArea.y + y);
         if (dx < 0) { x -= dx; }
         if (dy < 0) { y -= dy; }
      }      
      super.adjustOffset(x, y);
      descShape(getExtentStorage());
      if (openForBusiness())
        getShapeSet().adjustOffsets(x, y);
   }
//----------------------------------------------------------------------------
   protected Rectangle2D.Float calcDefaultSize(Rectangle2D.Float rectExtent, boolean height, boolean width) {
      // Without a layout manager, the rectangle is returned unchanged.
      if (getLayoutManager() != null) {
         ((NodeLayoutManager)getLayoutManager()).calcDefaultSize(rectExtent, height, width);
      }
      return rectExtent;
   }
//----------------------------------------------------------------------------
   protected Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent) {
      // Without a layout manager, there is no minimum and the rectangle is returned unchanged.
      if (getLayoutManager() != null) {
         ((NodeLayoutManager)getLayoutManager()).calcMinimumSize(rectExtent);
      }
      return rectExtent;
   }
//----------------------------------------------------------------------------
   public void setMinSizeFixedExtraDim(MRDimension extras) {
      // Keeps the given object itself, so later changes the caller makes to it show through here.
      m_minSizeFixedExtraDim = extras;
   }
//----------------------------------------------------------------------------   
   public MRDimension getMinSizeFixedExtraDim() {
      return m_minSizeFixedExtraDim;
   }
//----------------------------------------------------------------------------
   protected void descShape(Rectangle2D.Float rectExtent) {
      // Only the layout manager builds the outline shapes; without one they stay as last set.
      if (getLayoutManager() != null) {
         ((NodeLayoutManager)getLayoutManager()).descShape(rectExtent);
      }
   }
//----------------------------------------------------------------------------
   public Shape getBoundaryShape() {
      // Used for grab-bar placement and the fixed-size outline.
      if (m_boundaryShape != null) { return m_boundaryShape; }
      return getExtent(new Rectangle2D.Float());
   }
//----------------------------------------------------------------------------
   public void setBoundaryShape(Shape shape) {
      m_boundaryShape = shape;
   }
//----------------------------------------------------------------------------
   public Shape getOuterShape() {
      return m_outerShape;
   }
//----------------------------------------------------------------------------   
   protected void setDropShadowOffset(float horz, float vert) {
    // Affects only the shadow copies made by later setOuterShape calls.
    m_horzDropShadowOffset=horz;
    m_vertDropShadowOffset=vert;
   }
//----------------------------------------------------------------------------   
   public void setOuterShape(Shape shape) {
      // One shadow copy is made for each unit of the rounded horizontal offset, and each is
      // shifted one unit further on both axes. With the default offset of 4, the copies sit at
      // (1,1), (2,2), (3,3) and (4,4).
      m_outerShape = shape;
      MRAffineTransform t = new MRAffineTransform();
      m_shadowShapes=new Shape[Math.round(m_horzDropShadowOffset)];
      for (int i=m_shadowShapes.length; i>0; i--) {
        t.translate(1,1);
        m_shadowShapes[m_shadowShapes.length-i]=t.createTransformedShape(shape);
      }
   }
//----------------------------------------------------------------------------   
   public Shape getInternalShape() {
      // Falls back to the outer shape until an inner shape is set.
      if (m_internalShape == null) { return m_outerShape; }
         return m_internalShape;
   }
//----------------------------------------------------------------------------   
   public void setInternalShape(Shape shape) {
      m_internalShape = shape;
   }
//----------------------------------------------------------------------------
   public DiagramShape getCurrentEditShape() {
      return m_currentEditShape;
   }
//----------------------------------------------------------------------------
   public void setCurrentEditShape(DiagramShape shape) {
      m_currentEditShape = shape;
   }
//----------------------------------------------------------------------------
   public MRInsets getContainerInsets(MRInsets mri) {
      // Copies into the caller's object rather than exposing the field, so the result cannot
      // change this node's insets.
      m_containerInsets.copyInto(mri);
      return mri;
   }
//----------------------------------------------------------------------------
   public void setContainerInsets(MRInsets mri) {
      // Copies the values in; the caller keeps ownership of its object.
      mri.copyInto(m_containerInsets);
   }
//----------------------------------------------------------------------------   
   public void setContainerInsets(float top, float left, float bottom, float right) {
      m_containerInsets.setInsets(top, left, bottom, right);
   }
//----------------------------------------------------------------------------
  public MRInsets getContainerBorder(MRInsets mri) {
   // Same copy-out rule as the container insets.
   m_containerBorder.copyInto(mri);
   return mri;
  }
//----------------------------------------------------------------------------
  public void setContainerBorder(MRInsets mri) {
   // Copies the values in, as with the insets.
   mri.copyInto(m_containerBorder);
  }
//---------------------------------------------------------------------------- 
  public void setContainerBorder(float top, float left, float bottom, float right) {
   m_containerBorder.setInsets(top, left, bottom, right);
  }
  
//----------------------------------------------------------------------------   
   public void setExtentShown(boolean extentShown) {
      m_extentShown = extentShown;
   }
//----------------------------------------------------------------------------
   public boolean isExtentShown() {
      return m_extentShown;
   }
//----------------------------------------------------------------------------
   public void draw(DrawingContext dc, ViewContext vc) {
      // The node clip is this extent cut by the parent's extent when m_clip is set, or the current
      // clip otherwise; in both cases it is intersected with the old clip, which is restored at
      // the end.
      Rectangle2D.Float oldClip = dc.getClip(new Rectangle2D.Float());
      Rectangle2D.Float rectLP;
      if (m_clip) {
                        rectLP = getExtent(new Rectangle2D.Float());
         MRGeomUtils.intersect(rectLP, getParentDiagramElement().getExtent(new Rectangle2D.Float()));
      }
      else {
                         rectLP = dc.getClip(new Rectangle2D.Float());
      }
      MRGeomUtils.intersect(rectLP, oldClip);
      dc.setClip(rectLP);
      
      // Fill the outer shape before anything else is drawn, if the outer shape is shown
      if (isExtentShown()) {
         // The outline is filled white before the labels are drawn and stroked after them, so
         // labels sit over the fill and under the border.
         dc.setLineColor(getLineColor());
         dc.setStroke(new BasicStroke(getLineWidth(), MRGeomUtils.STANDARD_CAP_STYLE,MRGeomUtils.STANDARD_JOIN_STYLE));
         dc.setPaint(Color.WHITE);
         dc.fill(m_outerShape);
      }
      
      // possibly draw a hyperlink to the javadoc
      if (dc.isRenderingLinks()){
          // When the context renders links, the outline becomes a link to the registered element's
          // javadoc path, if there is one.
          Object path = getRegisteredElement().getPathForJavaDoc(this, dc);
          if (path != null)
          {
              dc.drawLink(m_outerShape, path, getRegisteredElement().getTargetForJavaDoc(this, dc));
          }
      }
      
      super.draw(dc, vc); // draw all labels
      
      if (isExtentShown()) {
        dc.draw(m_outerShape); //don't fill most node outlines, just draw the lines
      }
      //now draw the internal shapes inside the normal internal shapes bit
      drawInternals(dc, vc);

      // Draw all internal shapes.
      if (openForBusiness()) {
         // Children of an expanded node are clipped to the container area inside the insets, cut
         // further by the node clip.
         Rectangle2D.Float rectLPInternal = getExtent(new Rectangle2D.Float());
         MRGeomUtils.inset(rectLPInternal, m_containerInsets);
         Rectangle2D.Float rectLPInternalClip=new Rectangle2D.Float(rectLPInternal.x,rectLPInternal.y,rectLPInternal.width,rectLPInternal.height);
         MRGeomUtils.intersect(rectLPInternalClip, rectLP); // force internal shapes to shape intersect clip
         dc.setClip(rectLPInternalClip);
         ShapeSet shapeSet = getShapeSet();
         if (shapeSet.size() > 0)
         {   shapeSet.draw(dc, vc);
         }
         else if (vc.isInteractionView() && isEmptyTextShown())
         {
             // With no children, an interactive view shows hint text: the key prefixed with the
             // element type is tried first, then the generic key.
             RegisteredDiagram rd = getDiagram().getRegisteredDiagram();
             String hintText = (String)rd.getProperty(getPrimaryElement().getType() + ".EmptyNodeHint.text");
             if (hintText == null) hintText = (String)rd.getProperty("EmptyNodeHint.text");
             paintHintBox(dc, rectLPInternal, hintText, getFont().getSize());
         }
         // The node clip is restored so the resize handle can be drawn on the edge of the
         // container area.
         dc.setClip(rectLP);
         
         //now check to see if the container area has been enlarged and we need to draw the resize handle
         if (getShapeSet().size() >= 1)
         {
             // The handle is shown when the children's combined extent goes past the right or
             // bottom edge of the container area.
             Rectangle2D.Float shapeSetSize = getShapeSet().getExtent(new Rectangle2D.Float());
             boolean lefter = shapeSetSize.x + shapeSetSize.width > rectLPInternal.x + rectLPInternal.width;
             boolean bottomer = shapeSetSize.y + shapeSetSize.height > rectLPInternal.y + rectLPInternal.height;
             if (lefter || bottomer)
                 ResizeHandle.draw(dc, rectLPInternal);
         }
      }
      dc.setClip(oldClip);
   }
  
//----------------------------------------------------------------------------
   protected boolean isEmptyTextShown()
   { return isExpanded();
   }
//----------------------------------------------------------------------------
   protected void drawInternals(DrawingContext dc, ViewContext vc)
   {   if (isOverlayImageShown())
       {   MRImage icon = getOverlayImage();
           // Drawn only when overlays are shown and the registered shape has a presentation image.
           if (icon != null) drawOverlayIcon(dc, vc, icon);
       }
   }
//----------------------------------------------------------------------------
   protected boolean isOverlayImageIconDrawn()
   { return !getNodeState().equals("iconic");
   }
//----------------------------------------------------------------------------
   public boolean isOverlayImageShown()
   { return isOverlayImageIconDrawn();
   }
//----------------------------------------------------------------------------
   public MRImage getOverlayImage()
   { return getRegisteredShape().getPresentationImage();
   }
//----------------------------------------------------------------------------
   protected void drawOverlayIcon(DrawingContext dc, ViewContext vc, MRImage mrImage)
   {
       // Anchors the icon to the visible text child with the smallest y, or to the internal
       // shape's bounds when no text child is visible.
       double bestTop = Double.MAX_VALUE;
       Rectangle2D.Float currentRect = new Rectangle2D.Float();
       DiagramElement foundElement = null;
       Iterator it = getShapes();
       while(it.hasNext())
       {
           DiagramElement next = (DiagramElement)it.next();
           if (next instanceof TextShape || next instanceof MutliLineTextShape)
           {   if (((FormattedShape)next).isVisible())
               {   next.getExtent(currentRect);
                   if (currentRect.getY() < bestTop)
                   {   bestTop = currentRect.getY();
                       foundElement = next;
                   }
               }
           }
       }
       Rectangle2D extent;
       if (foundElement != null)
           extent = foundElement.getExtent(currentRect);
       else extent = getInternalShape().getBounds2D();

       // The image is scaled so its larger side is 16 units, with its right edge 2 units right of
       // the anchor's left edge and its top 2 units below the anchor's top. For example, a 32 x 24
       // image gives factor 2 and is drawn 16 x 12 at x = anchor.x + 2 - 16.
       final float factor;
       MRDimension dim = mrImage.getPreferedDimensions(new MRDimension());
       if (dim.getWidth() > dim.getHeight())
       {   factor = dim.getWidth() / 16.0f;
       }
       else factor = dim.getHeight() / 16.0f;
       float scaledWidth = dim.getWidth() / factor;
       float scaledHeight = dim.getHeight() / factor;
       dc.drawImage(mrImage, (float)(extent.getX() + 2.0) - scaledWidth, (float)(extent.getY() + 2.0), scaledWidth, scaledHeight);
   }
//----------------------------------------------------------------------------   
   public void drawShadow(DrawingContext dc) {
     // Only nodes placed directly on the diagram get a shadow. The clip is grown by the offsets so
     // the shifted copies fit, each copy is filled in the shadow colour, and the paint is restored
     // before the superclass shadow is drawn.
     if (!hasDropShadow()) return;
     Rectangle2D.Float oldClip=dc.getClip(new Rectangle2D.Float());
      Rectangle2D.Float rectLP;
      if (m_clip) {
                        rectLP = getExtent(new Rectangle2D.Float());
        MRGeomUtils.intersect(rectLP, getParentDiagramElement().getExtent(new Rectangle2D.Float()));
                 }
             else {
                   rectLP=dc.getClip(new Rectangle2D.Float());
                 }
     if (isExtentShown() && hasDropShadow()) {
       MRGeomUtils.grow(rectLP, m_horzDropShadowOffset, m_vertDropShadowOffset);
       MRGeomUtils.intersect(rectLP, oldClip);
       dc.setClip(rectLP);
       // Fill the drop shadow.
       Paint oldPaint = dc.getPaint();
       dc.setPaint(MRGeomUtils.DROP_SHADOW_COLOR);
       for (int i=0; i<m_shadowShapes.length; i++) {
         dc.fill(m_shadowShapes[i]);
       }
       dc.setPaint(oldPaint);
     }
     if (hasDropShadow()) super.drawShadow(dc);
     dc.setClip(oldClip);
   }
//----------------------------------------------------------------------------
   public boolean hasDropShadow() {
     // Requires a parent element.
     return getParentDiagramElement().isDiagram();
   }
//----------------------------------------------------------------------------
  public void drawAsThumbnail(DrawingContext dc) {
     // Simplified drawing: the outline is stroked black and filled with the fill colour, then
     // labels are drawn, then the children of an expanded node are clipped to the container area.
     // Unlike draw, the node clip is not intersected with the old clip.
     Rectangle2D.Float oldClip=dc.getClip(new Rectangle2D.Float());
      Rectangle2D.Float rectLP;
      if (m_clip) { rectLP = getExtent(new Rectangle2D.Float()); }
      else { rectLP=dc.getClip(new Rectangle2D.Float()); }
    dc.setClip(rectLP);

    if (isExtentShown()) {
         dc.setLineColor(Color.BLACK);
         dc.setPaint(getFillColor());
         dc.draw(m_outerShape);
         dc.fill(m_outerShape);
      }
      super.drawAsThumbnail(dc);
    
    // Draw all internal shapes.
      if (openForBusiness()) {
         Rectangle2D.Float rectLPInternal = getExtent(new Rectangle2D.Float());
         MRGeomUtils.inset(rectLPInternal, m_containerInsets);
         Rectangle2D.Float rectLPInternalClip=new Rectangle2D.Float(rectLPInternal.x,rectLPInternal.y,rectLPInternal.width,rectLPInternal.height);
         MRGeomUtils.intersect(rectLPInternalClip, rectLP); // force internal shapes to shape intersect clip
       dc.setClip(rectLPInternalClip);
         ShapeSet shapeSet = getShapeSet();
        shapeSet.drawAsThumbnail(dc);
    }
    dc.setClip(oldClip);
  }
//----------------------------------------------------------------------------
  // list of all shapes to display in zoomed out view
  public String[] getZoomedOutShapes() { return new String[]{"nameOfShape"}; }
//----------------------------------------------------------------------------
   protected boolean isGrabBarEnabled(int code) {
    // Every handle is enabled here; hitTestBoundsDP and drawGrabBars check each handle code
    // through this method.
    return true;
   }
//----------------------------------------------------------------------------
   public void drawGrabBars(DrawingContext dc) {
      // A fixed-size layout gets a dotted outline and the layout manager's own handles in place of
      // the eight resize handles.
      boolean isFixed = false;
      if (getLayoutManager() != null) {
         isFixed = ((NodeLayoutManager)getLayoutManager()).isFixedSize();
      }
      if (isFixed) {
         drawFixedSizeOutline(dc);
         if (getLayoutManager() != null) {
            getLayoutManager().drawGrabBars(dc);
         }
      }
      else {
         // The clip is grown by the handle radius plus one so handles centred on the edge are not
         // cut off.
         Rectangle2D.Float oldClip = dc.getClip(new Rectangle2D.Float());
         Rectangle2D.Float rectLP = getExtent(new Rectangle2D.Float());
         if (m_clip) {
            MRGeomUtils.intersect(rectLP, getParentDiagramElement().getExtent(new Rectangle2D.Float()));
         }
         MRGeomUtils.grow(rectLP, getGrabBarRadius()+1, getGrabBarRadius()+1);
         MRGeomUtils.intersect(rectLP, oldClip);
         dc.setClip(rectLP);

         super.drawGrabBars(dc);
         Rectangle2D.Float rectExtent = getGrabBarRect();
         // The eight handles go clockwise from the top-left corner around the grab-bar rectangle,
         // at the corners and edge midpoints; antialiasing is off while they are drawn.
         Point2D.Float pointLP = new Point2D.Float(0,0);
               float nMidX = rectExtent.width/2.0f;
         float nMidY = rectExtent.height/2.0f;
               dc.setAntiAlias(false);
               pointLP.setLocation(rectExtent.x, rectExtent.y);    
               dc.drawGrabBar(pointLP, isGrabBarEnabled(HitTest.HIT_TOP_LEFT));
               pointLP.setLocation(pointLP.x + nMidX, pointLP.y);
               dc.drawGrabBar(pointLP, isGrabBarEnabled(HitTest.HIT_TOP));
               pointLP.setLocation(rectExtent.x + rectExtent.width, pointLP.y);
               dc.drawGrabBar(pointLP, isGrabBarEnabled(HitTest.HIT_TOP_RIGHT));
               pointLP.setLocation(pointLP.x, pointLP.y + nMidY);
               dc.drawGrabBar(pointLP, isGrabBarEnabled(HitTest.HIT_RIGHT));
               pointLP.setLocation(pointLP.x, rectExtent.y + rectExtent.height);
               dc.drawGrabBar(pointLP, isGrabBarEnabled(HitTest.HIT_BOTTOM_RIGHT));
               pointLP.setLocation(rectExtent.x + nMidX, pointLP.y);
               dc.drawGrabBar(pointLP, isGrabBarEnabled(HitTest.HIT_BOTTOM));
               pointLP.setLocation(rectExtent.x, pointLP.y);
               dc.drawGrabBar(pointLP, isGrabBarEnabled(HitTest.HIT_BOTTOM_LEFT));
               pointLP.setLocation(pointLP.x, rectExtent.y+nMidY);
               dc.drawGrabBar(pointLP, isGrabBarEnabled(HitTest.HIT_LEFT));
               dc.setAntiAlias(true);
         dc.setClip(oldClip);
      }
   }
//----------------------------------------------------------------------------
   protected int getGrabBarRadius() {
      // Handle radius used to grow the clip in drawGrabBars.
      return 2;
   }
//----------------------------------------------------------------------------
   protected Rectangle2D.Float getGrabBarRect() {
      // The cast requires the boundary shape's bounds to be a Rectangle2D.Float, as the
      // extent-rectangle fallback gives.
      return (Rectangle2D.Float)getBoundaryShape().getBounds2D();
   }
//----------------------------------------------------------------------------   
   protected Shape getGrabBarShape() { return getOuterShape();}
//----------------------------------------------------------------------------
   protected void drawFixedSizeOutline(DrawingContext dc) {
              // Draws the boundary bounds dotted in dark grey, restoring the line colour and
              // stroke afterwards.
              dc.setAntiAlias(false);    
      Rectangle2D.Float rectExtent = (Rectangle2D.Float)getBoundaryShape().getBounds2D();
      Color oldLineColor = dc.getLineColor();
      dc.setLineColor(Color.darkGray);
      BasicStroke oldStroke = dc.getStroke();
         dc.setStroke(MRGeomUtils.FIXED_NODE_STROKE_DOTTED);
         dc.draw(rectExtent);
         dc.setLineColor(oldLineColor);
         dc.setStroke(oldStroke);
              dc.setAntiAlias(true);
   }
//---------------------------------------------------------------------------- 
  public void drawHighlight(DrawingContext dc, int highlightMask) {
    // The outline highlight is added when the mask is exactly 1 or has bit 2 set.
    super.drawHighlight(dc, highlightMask);
    if (highlightMask==1 || (highlightMask & 2)!=0) {
      // For best results save and change all properties associated with the draw methods
      // such as Line color, fill color paint, stroke, etc. and reset any objects that are created
      // such as transformations, custom strokes, etc.
      drawSimpleHighlight(dc);
    }
  }
//----------------------------------------------------------------------------
    public void drawSimpleHighlight(DrawingContext dc) {
      // Defaults to highlighting along the outer shape border
      Color oldColor = dc.getLineColor();
      // Strokes the outer shape in grey, 3 units wide, then restores the caller's colour and
      // stroke.
      BasicStroke oldStroke = dc.getStroke();
      dc.setLineColor(Color.GRAY);
      dc.setStroke(new BasicStroke(3, MRGeomUtils.STANDARD_CAP_STYLE, MRGeomUtils.STANDARD_JOIN_STYLE, 5));
      dc.draw(getOuterShape());
      dc.setLineColor(oldColor);
      dc.setStroke(oldStroke);
   }
//----------------------------------------------------------------------------
   protected int hitTestBoundsDP(MRTransform tr, Rectangle2D.Float rectDP, Shape boundaryShape) {
      // Positive results are handle codes and become HIT_NONE when that handle is disabled; zero
      // and negative codes pass through unchanged.
      int code = HitTest.hitTestRectGrabBarDP(tr, rectDP, getExtentStorage(), boundaryShape,false);
      if (code>0) {
        return (isGrabBarEnabled(code)) ? code : HitTest.HIT_NONE;
      }
      return code;
   }
//----------------------------------------------------------------------------
    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {
      // The checks run in order: bounds, then grab handle, child shapes, connection points, labels
      // and finally container whitespace. The first specific match found wins.
      int code = hitTestBoundsDP(tr, rectDP, getGrabBarShape());
      if (code == HitTest.HIT_NONE) return null;
      // A boundary hit stays a boundary hit; any other hit inside the bounds starts as a shape
      // hit.
      HitTest hit = new HitTest(this, ((code == HitTest.HIT_BOUNDARY) ? HitTest.HIT_BOUNDARY : HitTest.HIT_SHAPE),HitTest.HIT_NONE);
      boolean isFixed = false;
      if (getLayoutManager() != null) {
         isFixed = ((NodeLayoutManager)getLayoutManager()).isFixedSize();
      }
      // A node that is not fixed-size turns a positive code into a grab on that handle; a
      // fixed-size node keeps it as a shape hit, so it cannot be resized from here.
      if (!isFixed && code>0) {
         hit.m_howHit = HitTest.HIT_GRAB;
         hit.m_whereHit = code;
      }
      // Search the internal shapes and return their hit if any
      if (hit.m_howHit == HitTest.HIT_SHAPE && openForBusiness()) {
         // Children of an expanded node take priority over the node itself.
         HitTest internalHit = getShapeSet().hitTestDP(tr, rectDP,null, hitSecondaryShapes);
         if (internalHit != null) {
            return internalHit;
         }
      }
      // Search all connection points and return connection point if we hit
      if ((hit.m_howHit == HitTest.HIT_SHAPE || hit.m_howHit==HitTest.HIT_BOUNDARY)) {
         // Connection points are searched from last to first, and the first hit is returned.
         ConnectionPoint[] cps = getConnectionPoints();
         for (int i = cps.length-1; i >= 0; i--) {
            ConnectionPoint cp = cps[i];
            HitTest next;

            if ((next = cp.hitTestDP(tr, rectDP)) != null) { return next; }
         }
      }
      
      if (hit.m_howHit == HitTest.HIT_SHAPE || hit.m_howHit == HitTest.HIT_BOUNDARY || hit.m_howHit==HitTest.HIT_GRAB) {
           // The superclass result is used when it is more specific than a plain shape hit, for
           // example a label attached to this node.
           HitTest alternateHit=super.hitTestDP(tr, rectDP, hitSecondaryShapes);
            //Will also return labels attached to this node, if we hit
           if (alternateHit!=null && alternateHit.m_howHit!=HitTest.HIT_SHAPE) return alternateHit;
      }
      
      //Last of all check to see if we hit the whitespace in the container area
      boolean isContainer = false;
      // For a container layout, a plain shape hit inside the inset container area is reported as
      // HIT_CONTAINER_INTERNAL.
      if (getLayoutManager() != null) {isContainer = ((NodeLayoutManager)getLayoutManager()).isContainedShapeLayoutManager();}
      if (isContainer && hit.m_howHit==HitTest.HIT_SHAPE)
      {
          Rectangle2D.Float containerArea = getExtent(new Rectangle2D.Float());
          MRGeomUtils.inset(containerArea, m_containerInsets);
          int stuff = HitTest.hitTestRectDP(tr, rectDP, containerArea);
          if (stuff == HitTest.HIT_SHAPE)
          {
              hit.m_howHit = HitTest.HIT_CONTAINER_INTERNAL;
          }
      }
      
      // A bounds code of -2 yields null, but only after the internal, connection-point and label
      // searches above have had a chance to return their own hit.
      if (code == -2) { return null;  }
      return hit;
   }
//----------------------------------------------------------------------------
   public static boolean contains(Object find, Object [] array) {
      // Linear search calling equals on each array element, so the array must not contain nulls.
      for (int counter = 0; counter < array.length; counter++) {
         if (array[counter].equals(find)) {
            return true;
         }
      }
      return false;
   }
//----------------------------------------------------------------------------
   public Point2D.Float intersect(Point2D.Float ptSrc, Point2D.Float ptDst, boolean allowExtension) {
    // Edges meet the node on its outer shape.
    return MRGeomUtils.intersect(m_outerShape, ptSrc, ptDst, allowExtension);
   }
//----------------------------------------------------------------------------
   public boolean enclosesShape(Polyline edge) {          
    // The last point is not tested, so a polyline with points 0, 1 and 2 is enclosed when points 0
    // and 1 lie inside the extent.
    int count=edge.getPointCount();
    Rectangle2D.Float extent=getExtent(new Rectangle2D.Float());
    for (int i=0; i<count-1; i++) {
        Point2D.Float nxtPt=edge.getPointAt(i);
        if (! extent.contains(nxtPt.x, nxtPt.y))
          return false;
    }
    return true;
   }
//----------------------------------------------------------------------------

   public void warpEdgeEnds() {
      // After this node's own edge ends, each edge-target child of an expanded node moves its ends
      // too, and nested nodes repeat this recursively.
      super.warpEdgeEnds(); // get deferred ends
      if (openForBusiness()) {
        Iterator enm = getShapeSet().elements();
        while (enm.hasNext()) {
          DiagramShape next = (DiagramShape)enm.next();
          if (next.isEdgeTargetElement())
             ((EdgeTargetElement)next).warpEdgeEnds();
        }
      }
   }
//----------------------------------------------------------------------------
    public void warpEdgeEndsNoNotify() {
      // Same order as warpEdgeEnds, using the no-notify variant at each level.
      super.warpEdgeEndsNoNotify(); // get deferred ends
      if (openForBusiness()) {
        Iterator enm = getShapeSet().elements();
        while (enm.hasNext()) {
          DiagramShape next = (DiagramShape)enm.next();
          if (next.isEdgeTargetElement())
             ((EdgeTargetElement)next).warpEdgeEndsNoNotify();
        }
      }
   }
//----------------------------------------------------------------------------
   public int getAvailablePigsEarIndex()    {
        // loop round srcEdges, testing if src or dst is on corner which has
        // no pigs ear. If it does - increment that corner count
        // If all corners have pigs ear, combine the lowest count with the
        // index of the corner that has it
        int[] cornerCount = new int[4];
        // Counts self-loops per corner among source edges and returns the first empty corner. When
        // no corner is empty, it returns 4 times the lowest count plus that corner. For example,
        // counts 2, 1, 3, 1 give min 1 at corner 1, so the result is 5.
        DiagramEdge[] srcEdges = getSrcEdges();
        for (int i = 0; i < srcEdges.length; i++) {
            DiagramEdge edge = srcEdges[i];
            if (edge != null && edge.isPigsEar()) {
                int cornerIndex = getPigsEarCorner(edge);
                if (cornerIndex != -1) {
                    cornerCount[cornerIndex]++;
                }
            }
        }
        // Ties keep the earlier corner, since only a strictly smaller count replaces the minimum.
        int min = cornerCount[0];
        int minIndex = 0;
        if (min == 0) { return 0; }
        for (int j = 1; j < cornerCount.length; j++) {
            if (cornerCount[j] == 0) { return j; }
            if (cornerCount[j] < min) {
                min = cornerCount[j];
                minIndex = j;
            }
        }
        return 4*min+minIndex;
    }
//----------------------------------------------------------------------------
      // return -1 if no corner - otherwise 0 if topleft, 1 if topright, 
      // 2 if bottomright, 3 if bottomleft
    private int getPigsEarCorner(DiagramEdge edge)    {       
      // Combines the access points at both ends of the path: a sum of 1 gives corner 0; a sum of 3
      // gives corner 3 when either end is 3 and corner 1 otherwise; a sum of 5 gives corner 2. For
      // example, 0 and 1 give corner 0, 1 and 2 give corner 1, and 2 and 3 give corner 2.
      int srcAccess = MRGeomUtils.getRectAccessPoint(getExtent(new Rectangle2D.Float()), edge.getPathRef().getStartPoint(), edge.getPathRef().getPointAt(1), true);
      int dstAccess = MRGeomUtils.getRectAccessPoint(getExtent(new Rectangle2D.Float()), edge.getPathRef().getEndPoint(), edge.getPathRef().getPointAt(edge.getPathRef().getPointCount()-2), true);
       int combinedIndex = srcAccess + dstAccess;
         if (srcAccess < dstAccess-1 && srcAccess > dstAccess-1) { return -1; }
         if (combinedIndex == 1) { return 0; }
        if (combinedIndex == 3) {
        if (srcAccess==3 || dstAccess==3) { return 3; }
        return 1;
       }
       if (combinedIndex == 5) { return 2; }
         return -1;
    }
//----------------------------------------------------------------------------
    public void processEvent(DiagramTrackerEvent die) throws Exception    {
        // A finished, unconsumed tracker carrying a rectangle resizes this node. The rectangle is
        // converted from device to logical units in place, applied with undo, and the parent
        // container's layout is then refreshed.
        super.processEvent(die);
        if (!die.isConsumed() && die.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED &&  die.getObject() != null)
        {
            Rectangle2D.Float rectPick = (Rectangle2D.Float)die.getObject();
            DiagramView view = die.getView();
            view.getMouseTransform().DPtoLP(rectPick);
            setExtentWithUndo(rectPick, die.getView());
            DiagramElement shapeParent = getParentDiagramElement();
            if (shapeParent != null && shapeParent.isDiagramShape())
            {
                // A fixed-size parent first runs its post-drop operation so it can react to the
                // child's new size.
                if (shapeParent.isDiagramNode() && ((DiagramNode)shapeParent).getLayoutManager() != null && ((NodeLayoutManager)((DiagramNode)shapeParent).getLayoutManager()).isFixedSize())
                {   ((NodeLayoutManager)((DiagramNode)shapeParent).getLayoutManager()).performPostDropOperation();
                }
                ((DiagramShape)shapeParent).invalidateLayout();
            }
            die.consume();
        }
    }
//----------------------------------------------------------------------------
    protected void setExtentWithUndo(Rectangle2D.Float rectLP, DiagramView view)    {
        // An unchanged rectangle returns before a transaction is opened. Otherwise undo data is
        // captured before setExtent and redo data after the parent layout, edge warping and change
        // event, so one step covers all of them; the diagram is then marked modified.
        Diagram doc = getDocument();
        ActionLog log=doc.getActionLog();
        Rectangle2D.Float rectExtentOld = getExtent(new Rectangle2D.Float());
        if (MRGeomUtils.equalsByValue(rectExtentOld, rectLP)) return;
        log.startTransaction("Node resize");

        ActionStep step = getActionStep(ACTION_STEP_RESIZE);
        step.storeUndoRequirements();
        setExtent(rectLP);
        if (getParentDiagramElement().isDiagramShape())
            ((DiagramShape)getParentDiagramElement()).invalidateLayout();
        warpEdgeEnds();
        if (doc != null) {
            doc.notifyDocChange(new ShapeChangeEvent(this, this,rectExtentOld, ShapeChangeEvent.UPDATE));
        }
        step.storeRedoRequirements();
        log.addActionStep(step);
        log.endTransaction();
        getDiagram().markModified(true);
    }
//----------------------------------------------------------------------------
   public void startMove(DiagramView view)       {
        // Both start rectangles are fresh copies of the extent; the device one is converted with
        // the view transform and also seeds the current drag rectangle.
        m_rectTrackerStartLP = getExtent(new Rectangle2D.Float());
        m_rectTrackerStartDP = getExtent(new Rectangle2D.Float());
        view.getTransform().LPtoDP(m_rectTrackerStartDP);
        m_rectTrackerDP.setRect(m_rectTrackerStartDP);
        m_isMoving = true;
   }
//----------------------------------------------------------------------------
   public boolean isMoving() {return m_isMoving;}
//----------------------------------------------------------------------------
   public int canMove(DiagramView view, float nXChangeDP, float nYChangeDP)  {
        // Returns the same fixed code for any view or change.
        return 6;
   }
//----------------------------------------------------------------------------
   public void onMove(DrawingContext dc, DiagramView view, int nTrackState, float nXChangeDP, float nYChangeDP, boolean exit, boolean entry, boolean isModifiedMove)      {
        // Nothing happens for track state 2 or on exit. The drag rectangle is the start rectangle
        // plus the device change; for example, a start x of 200 and a change of 15 give 215.
        // m_snaped holds the same rectangle in logical units.
        if (nTrackState != 2 && !exit) {
            m_rectTrackerDP.x = m_rectTrackerStartDP.x + nXChangeDP;
            m_rectTrackerDP.y = m_rectTrackerStartDP.y + nYChangeDP;
            MRGeomUtils.copy(m_rectTrackerDP, m_snaped);
            view.getMouseTransform().DPtoLP(m_snaped);
            if (m_oldMoveCode)
                dc.draw(m_snaped, false);
            else
                drawMove(dc, view, nTrackState, exit, entry, isModifiedMove);
        }
   }
//----------------------------------------------------------------------------
     public void drawMove(DrawingContext dc, DiagramView view, int nTrackState, boolean exit, boolean entry, boolean isModifiedMove)   {
      // Measures the logical offset of the drag rectangle from the current extent. A modified move
      // only draws the outline translated by that offset in black. Otherwise the node is really
      // moved with adjustOffset, which clamps nested nodes, and an UPDATE event is sent with the
      // extent from before.
      Rectangle2D.Float rectTrackerLP = new Rectangle2D.Float(m_rectTrackerDP.x, m_rectTrackerDP.y, m_rectTrackerDP.width, m_rectTrackerDP.height);
      view.getMouseTransform().DPtoLP(rectTrackerLP);
      Rectangle2D.Float rectExtentOld = getExtent(new Rectangle2D.Float());
              float xDiff = rectTrackerLP.x - rectExtentOld.x, yDiff = rectTrackerLP.y - rectExtentOld.y;
              Diagram doc = getDocument();
        Rectangle2D.Float oldExtent = getExtent(new Rectangle2D.Float());
      if (isModifiedMove) {
        descShape(rectExtentOld);        
        dc.setLineColor(Color.BLACK);
        GeneralPath path = new GeneralPath(m_outerShape);
        path.transform(AffineTransform.getTranslateInstance(xDiff, yDiff));
        dc.draw(path);
      }
        else {
            adjustOffset(xDiff, yDiff);
            if (doc != null) {
              doc.notifyDocChange(new ShapeChangeEvent(this, this,oldExtent, ShapeChangeEvent.UPDATE));
            }
        }
    }
//----------------------------------------------------------------------------
   public void endMove(DrawingContext dc, DiagramView view, int nTrackerState, boolean bCancel, boolean isModifiedMove) {
     // A cancel with a non-zero tracker state calls onMove with state 2, which updates nothing.
     if (nTrackerState != 0 && bCancel) {
        onMove(dc, view, 2, 0, 0, false, false, isModifiedMove);
     }
     if (!bCancel && nTrackerState != 0) {
        // Both device rectangles are converted to logical units in place, so their difference is
        // the logical displacement; they hold logical values until the next startMove resets them.
        // The offset is applied here only under m_oldMoveCode, since otherwise drawMove has
        // already moved the node.
        view.getMouseTransform().DPtoLP(m_rectTrackerDP);
        view.getMouseTransform().DPtoLP(m_rectTrackerStartDP);
                        float dxLP=m_rectTrackerDP.x-m_rectTrackerStartDP.x;float dyLP=m_rectTrackerDP.y-m_rectTrackerStartDP.y;
                        m_moveDim = new MRDimension(dxLP, dyLP);
                        if (m_oldMoveCode)
                        {
                            adjustOffset(dxLP, dyLP);
                        }
     }
   }
//---------------------------------------------------------------------------- 
  @Override
  public MRDimension getMoveDimension() {
    return m_moveDim;
  }

//---------------------------------------------------------------------------- 
  public void moveComplete(DrawingContext dc, DiagramView view, int nTrackState, boolean bCancel) {
    // Ends the moving flag, so getDraggedShape returns the stored extent again.
    m_isMoving = false;
  }
//---------------------------------------------------------------------------- 
  public void abortMove() {
    // return position to m_rectTrackerStartLP
    if (!m_rectTrackerStartLP.equals(getExtent(new Rectangle2D.Float())))
        setExtent(m_rectTrackerStartLP);
  }
//---------------------------------------------------------------------------- 
    
   public Shape getDraggedShape() {
    // While moving, returns the logical drag rectangle that onMove keeps current.
    if (m_isMoving) return m_snaped;
    return getExtentStorage();
   }
//----------------------------------------------------------------------------
   /**
    * Returns true if items inside this node are prevented from moving off the limits of the node's extent.
    * @return if nodes inside this one are prohibited from going outside the non-expanded area.
    */   
   public boolean isRestrictedMovementShape() { return false; }

//----------------------------------------------------------------------------
  /**
   * All the possible DiagramEdges and AttachedDiagramElements that will be moved when the shape in moved.
   * The shapes can ONLY be a AttchedDiagramElement or a DiagramEdge. The return value is a ShapeSet
    * @return a ShapeSet containing all of the edges that will be affected by a move
   */
  public ShapeSet getImpliedMoveShapes(  ) {
    // Only an expanded node reports implied shapes; any other state returns null. Each edge-target
    // child and each of its edges is added once, checked with contains first and added without
    // notification.
    if (openForBusiness()) {
        ShapeSet shapes = new BaseShapeSet();
        Iterator targetIT = getShapeSet().shapes(EdgeTargetElement.class);
        while(targetIT.hasNext())
        {
            EdgeTargetElement target = (EdgeTargetElement)targetIT.next();
            if (!(shapes.contains(target)))
                shapes.addShapeNoNotify(target);
            DiagramEdge[] myEdges = target.getEdges();
            for (int i = 0; i < myEdges.length; i++)
            {
                if (!(shapes.contains(myEdges[i])))
                    shapes.addShapeNoNotify(myEdges[i]);
            }
        }
        return shapes;
    }
    return null;
  }
//----------------------------------------------------------------------------
    public Shape getWarpShape() {
        // The outline is rebuilt from the current extent first. A nested node's warp shape is cut
        // to what shows through each enclosing container; a top-level node uses the layout
        // manager's shape unchanged; with no manager, the extent rectangle is used.
        descShape(getExtent(new Rectangle2D.Float()));
      if (getLayoutManager() != null) {
                    if (getParentDiagramElement()!= null && !getParentDiagramElement().isDiagram())
                        return getVisibleExtent(((NodeLayoutManager)getLayoutManager()).getWarpShape());
                    else
                        return ((NodeLayoutManager)getLayoutManager()).getWarpShape();
      }
      return getExtent(new Rectangle2D.Float());
    }
//----------------------------------------------------------------------------   
    public Shape getVisibleExtent(Shape shape)    {
        // Walks up through enclosing nodes. A shape that lies fully inside the parent's inset
        // container area is returned as is; otherwise its intersection with that area is passed to
        // the parent for the same check.
        DiagramElement parent = getParentDiagramElement();
        Rectangle2D.Float extent = (Rectangle2D.Float)shape.getBounds2D();

        if (parent != null && parent.isDiagramNode()) {
            Rectangle2D.Float containerRect = parent.getExtent(new Rectangle2D.Float());
            MRGeomUtils.inset(containerRect, ((DiagramNode)parent).getContainerInsets(new MRInsets()));
            if (MRGeomUtils.fullyContains(containerRect, shape)) { return shape; }
            return ((DiagramNode)parent).getVisibleExtent(MRGeomUtils.getIntersectShape(containerRect, shape));
        }
        
        return shape;
    }
//----------------------------------------------------------------------------
   public void snapPoint(Point2D.Float ptSnap, float nGridSetting) {
   }
//----------------------------------------------------------------------------
   public void snapRect(Rectangle2D.Float rectSnap, float nGridSetting) {
      // Position is always rounded to the grid, but a width or height smaller than one grid step
      // is kept unchanged. For example, with spacing 10, a width of 8 stays 8 while a width of 44
      // is rounded.
      rectSnap.x = MRGeomUtils.roundTo(rectSnap.x, nGridSetting);
      rectSnap.y = MRGeomUtils.roundTo(rectSnap.y, nGridSetting);
            rectSnap.width = (rectSnap.width < nGridSetting) ? rectSnap.width :MRGeomUtils.roundTo(rectSnap.width, nGridSetting) ;
            rectSnap.height = (rectSnap.height < nGridSetting) ? rectSnap.height : MRGeomUtils.roundTo(rectSnap.height, nGridSetting);
   }
//----------------------------------------------------------------------------

    public boolean onMouseDown(DiagramMouseEvent event) throws Exception
    {
        // The hit is tested with the view's font setting. A grab starts a resize tracker; the
        // other cases only update the current edit shape before the superclass handles the event.
        HitTest hit = event.getHitTest(event.getView().getFontReadable());
        switch (hit.getHowHit())
        {   case HitTest.HIT_GRAB:
            {   DiagramView view = event.getView();
                setCurrentEditShape(null);
                Rectangle2D.Float rectExtent = getExtent(new Rectangle2D.Float());
                // The tracker starts from the extent in device units, grown to include the click
                // point, and carries the handle code that was hit.
                view.getTransform().LPtoDP(rectExtent);
                Point awtPt = event.getPoint();  //awtPt is DP const
                rectExtent.add(new Point2D.Float(awtPt.x,awtPt.y));
                try
                {   view.getStack().push(
                    new RectangularTracker(view.getStack(), false, rectExtent.x, rectExtent.y, rectExtent.width,  rectExtent.height, RectangularTracker.SHAPE_TRACKER ,hit.getWhereHit()));
                }
                catch (Exception ex){ex.printStackTrace();}
                return true;
            }
            // A hit on a formatted child makes it the current edit shape if that child allows
            // editing; any other hit clears it.
            case HitTest.HIT_OTHER_ELEMENT:
            {   if (hit.getElement().isFormattedShape())
                {
                    if (((FormattedShape)hit.getElement()).canBeCurrentEditShape())
                    {   setCurrentEditShape((DiagramShape)hit.getElement());
                    }
                    else setCurrentEditShape(null);
                }
                break;
            }
            default: setCurrentEditShape(null);
        }
        return super.onMouseDown(event);
    }
//----------------------------------------------------------------------------
   public Object getProperty(String property) throws IllegalArgumentException {
      // EXTENT returns a fresh copy of the extent; other names go to the superclass.
      if (property.equals("EXTENT"))
         return getExtent(new Rectangle2D.Float());
      return super.getProperty(property);
   }
//----------------------------------------------------------------------------
   public boolean setProperty(String property, Object value) throws IllegalArgumentException {
      // The value must be a Rectangle2D.Float; setExtent may grow and snap it in place.
      if (property.equals("EXTENT")) {
         setExtent((Rectangle2D.Float)value);
         return true;
      }
      return super.setProperty(property, value);
   }
//----------------------------------------------------------------------------
   public void gpChanged(int mask) {
      // A font change invalidates the layout, since text children may need a different size.
      super.gpChanged(mask); // firstly handle stuff for diagram element
      if ((mask & FONT_TYPE) >0) {
         invalidateLayout();
      }
   }
//----------------------------------------------------------------------------   
   
   protected void verifyInternalShapeList(ElementReference[] list)  throws Exception  {
      // Brings the children in line with the given element list. Elements already present are
      // kept, new ones are created, and the rest are removed. This node's own element is skipped.
      HashMap keepShape = new HashMap();
      List newShape = new ArrayList();
      ElementReference myElemRef=getPrimaryElement();
      Diagram doc = getDiagram();
      ShapeSet ss = getShapeSet();
      for (int counter = 0; counter < list.length; counter++) {
        // don't create a shape for our own element
        if (list[counter].equals(myElemRef))  { continue; }

        // The map is used as a set of elements to keep; the stored value is never read.
        if (contains(list[counter]))  { keepShape.put(list[counter], "SomeObject"); }
        else
        {
          RegisteredShape rShape = doc.getRegisteredShape(list[counter].getType());
          DiagramShape ds = null;
          //Either we are not unique and do not contain item or we are not interested in it
          if (rShape == null || (!rShape.isDuplicatable() && contains(list[counter])))  { continue; }
          // Nodes and edges are created with this node as parent, and edges get a context holding
          // only this node. Checked exceptions are rethrown; other throwables are wrapped in
          // IllegalStateException.
          if (rShape.isRegisteredNode())
          {
            try { ds = ((RegisteredNode)rShape).createNode(list[counter], this); }
            catch (Exception ex) { throw ex;  }
            catch (Throwable th) { throw new  IllegalStateException(th.getMessage()); }
          }
          else if (rShape.isRegisteredEdge())
          {
            try { ds = ((RegisteredEdge)rShape).createEdge(list[counter], new RegisteredEdge.EdgeContext(this, null, null, null, null, null)); }
            catch (Exception ex) { throw ex;  }
            catch (Throwable th) { throw new  IllegalStateException(th.getMessage()); }
          }
          if (ds != null) { newShape.add(ds);}
        }
      }
      // A child is removed unless its element is kept. An edge also stays when both of its ends
      // are known and either one is kept.
      List removeList = new ArrayList();
      Iterator enm = ss.elements();
      while(enm.hasNext()) {
         DiagramShape ds=(DiagramShape)enm.next();
         boolean notInKeepShapeList = !keepShape.containsKey(ds.getPrimaryElement());
         boolean notEdgeToKeepInShapeList = true;
         if (ds.isDiagramEdge())
         {
             DiagramEdge de = (DiagramEdge)ds;
             ElementReference src = de.getSrcReference();
             ElementReference dst = de.getDstReference();
             if (src != null && dst != null && (keepShape.containsKey(src) || keepShape.containsKey(dst)))
             {   notEdgeToKeepInShapeList = false;
             }
         }
         if (notInKeepShapeList && notEdgeToKeepInShapeList) { removeList.add(ds); }
      }
      Iterator enm1 = removeList.iterator();
      while(enm1.hasNext()) {
         DiagramShape ds=(DiagramShape)enm1.next();
         removeShape(ds);
      }
      // Each new shape is offset by the centre of the container area before it is added. For
      // example, an area at 10,20 sized 200 x 100 shifts each new shape by 110,70. The list is
      // kept for invalidateLayout.
      Rectangle2D.Float containerArea = getExtent(new Rectangle2D.Float());
      MRGeomUtils.inset(containerArea, m_containerInsets);
      Iterator enm2 = newShape.iterator();
      while(enm2.hasNext()) {
         DiagramShape ds=(DiagramShape)enm2.next();
         ds.adjustOffset(containerArea.x + containerArea.width / 2, containerArea.y + containerArea.height / 2);
         addShape(ds, true);
      }
      m_newShapes = newShape;
   }
//----------------------------------------------------------------------------   
   public void invalidateLayout() {
      // Applies only to an expanded node. Pending new shapes may get an automatic layout, and
      // children that overflow the container area trigger the post-drop operation.
      super.invalidateLayout();
      InfoMap graphical = getGraphicalData();
      String t_state = (String)graphical.getProperty("shapeState");
                if (openForBusiness()) {
                  Rectangle2D.Float containerArea = getExtent(new Rectangle2D.Float());
                  MRGeomUtils.inset(containerArea, m_containerInsets);
                  // When every node child is new, and at least one is a node, an automatic layout
                  // runs over the new shapes together with this node, and the pending list is
                  // cleared.
                  if (m_newShapes != null) {                
                    int newNodeCount = 0;
                    for (int i=0; i < m_newShapes.size(); i++) {
                      DiagramShape shape = (DiagramShape)m_newShapes.get(i);
                      if (shape.isDiagramNode()) newNodeCount++;
                    }
                    int myNodeCount = getShapeSet().size(Filter.NODE);
                    if (newNodeCount == myNodeCount) {
                        ShapeSet myShapes = new BaseShapeSet();
                        for (int i = 0; i < m_newShapes.size(); i++) { myShapes.addShape((DiagramElement)m_newShapes.get(i)); }
                        if ((myShapes.shapes(DiagramNode.class)).hasNext())
                        {
                            Rectangle2D.Float oldExtent = getExtent(new Rectangle2D.Float());
                            myShapes.addShape(this);
                            m_newShapes=null;
                            CustomLayoutResult clr = new CustomLayoutResult();
                            clr.setDiagramLayoutType(this.getDiagram().getLayoutStyleString(true));
                            clr.setContainerLayoutType(this.getDiagram().getLayoutStyleString(false));
                            clr.setInternalShapeLayout(true);
                            // The automatic layout may move this node, so the difference between
                            // its old and new extents is applied to put it back.
                            getDiagram().doAutoLayout(this, containerArea, m_containerInsets, new Point2D.Float(getExtent(new Rectangle2D.Float()).x, getExtent(new Rectangle2D.Float()).y), myShapes, clr);
                            Rectangle2D.Float newExtent = getExtent(new Rectangle2D.Float());
                            adjustOffset(oldExtent.x - newExtent.x, oldExtent.y - newExtent.y);
                        }
                    }
                    // If the children now pass the right or bottom edge of the container area, the
                    // layout manager's post-drop operation runs.
                    Rectangle2D.Float ssExtNew = getShapeSet().getExtent(new Rectangle2D.Float());
                    if ((ssExtNew.x + ssExtNew.width > containerArea.x + containerArea.width) ||
                            (ssExtNew.y + ssExtNew.height > containerArea.y + containerArea.height)) { performPostDropOperation(); }
                  }
                  else {
                    // With nothing pending, if the children extend left of or above the container
                    // area, each edge child that itself starts left of or above it has its line
                    // straightened.
                    Rectangle2D.Float ssExt = getShapeSet().getExtent(new Rectangle2D.Float());
                    float dx = containerArea.x - ssExt.x;
                    float dy = containerArea.y - ssExt.y;
                    if (dx > 0 || dy > 0) {
                      for (Iterator iShapes=getShapeSet().shapes(); iShapes.hasNext();) {
                        DiagramShape shape = (DiagramShape)iShapes.next();
                        Rectangle2D.Float shapeExt = shape.getExtent(new Rectangle2D.Float());
                        float dxShape = containerArea.x - shapeExt.x;
                        float dyShape = containerArea.y - shapeExt.y;
                        if ((dxShape > 0 || dyShape > 0) && shape.isDiagramEdge()) {//diagram edges must be straightened out when their ends are out of whack
                            ((DiagramEdge)shape).straightenLine(null);
                        }
                      }
                    }
                    else if(m_newShapes != null && m_newShapes.size() >= 1 && 
                                    (ssExt.x+ssExt.width > containerArea.x + containerArea.width || 
                                        ssExt.y+ssExt.height > containerArea.y + containerArea.height)) {
                      if (getLayoutManager() != null && ((NodeLayoutManager)getLayoutManager()).isFixedSize())
                          performPostDropOperation();
                      else
                      {
                          ShapeSet shapes = new BaseShapeSet();
                          for (int i=0; i < m_newShapes.size(); i++) {
                              DiagramShape shape = (DiagramShape)m_newShapes.get(i);
                              shapes.addShape(shape);
                           }
                           m_newShapes.clear();
                           performNonFixedPostDropOperation(shapes);
                      }
                    }
                }
                  }
   }
//----------------------------------------------------------------------------
   public void reevaluateLayout(float heightDifference, ShapeSet addedShapes, ShapeSet removedShapes) {
        // After the layout manager adjusts, the height changes by the difference and is rounded up
        // to a whole number of grid steps when snapping is on. For example, with spacing 10, a
        // height of 93 plus 4 gives 97, which becomes 100.
        if (getLayoutManager() != null) {
            ((NodeLayoutManager)getLayoutManager()).reevaluateLayout(heightDifference, addedShapes, removedShapes);
        }
        Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
        extent.height += heightDifference;
        Diagram doc = getDocument();
        if (doc != null && doc.isGridSnapOn()) {
            extent.height = doc.getGridSpacing() * (float)Math.ceil(extent.height / doc.getGridSpacing());
        }
        setExtent(extent);
   }
//----------------------------------------------------------------------------
    public ShapeSet getShapeSet()    {
        // Created on first use, so callers never get null from here.
        if (m_internalShapeSet == null) { m_internalShapeSet = new BaseShapeSet(); }
        return m_internalShapeSet;
    }
//----------------------------------------------------------------------------  
    public boolean addShape(DiagramShape ds, boolean newItem) throws CWException {
      return addShape(ds, newItem, true);
    }
//----------------------------------------------------------------------------      
    public boolean addShape(DiagramShape ds, boolean newItem, boolean onAddToDiagram) throws CWException {
        // Order matters: the parent is set before initShape, and a shape that cannot connect is
        // removed again and false is returned. An ADD event is sent only when the set actually
        // accepts the shape.
        ShapeSet ss = getShapeSet();
        assert ss != null : "ShapeSet null";
        ds.setParentNode(this);
        ds.initShape(newItem, onAddToDiagram);
        if (!ds.connect()) { removeShape(ds); return false; }
        if (ss.addShape(ds)) {
            getDiagram().notifyDocChange(new ShapeChangeEvent(this, ds,ShapeChangeEvent.ADD));
            return true;
        }
        else { return false; }
    }
//----------------------------------------------------------------------------
    public boolean removeShape(DiagramShape ds) throws CWException
    {   return removeShape(ds, false);
    }
//----------------------------------------------------------------------------
    public boolean removeShape(DiagramShape ds, boolean destroy) throws CWException
    {   return removeShape(ds, destroy, false);
    }
//----------------------------------------------------------------------------
    protected boolean removeShape(DiagramShape ds, boolean destroy, boolean internal) throws CWException
    {   ShapeSet ss = getShapeSet();
        // The registry removes the element first. If it refuses with a CWException, an alert is
        // shown and false is returned with the shape still attached. Otherwise the shape is
        // detached, a DELETE event is sent, and the result of removing it from the set is
        // returned.
        assert ss != null : "ShapeSet null";
        try
        {   RegisteredShape rs = getDiagram().getRegisteredShape(ds.getPrimaryElement().getType());
            rs.removeElement(ds, destroy, internal);
        }
        catch (CWException cwe)
        {   cwe.showAlert(getDiagram().getApplicationContext().getParentFrame()); return false;
        }
        catch (Exception ex)
        {   Assert.printStackTrace(ex); return false;
        }
        ds.setParentDiagramElement(null);
        getDiagram().notifyDocChange(new ShapeChangeEvent(this, ds,ShapeChangeEvent.DELETE));
        return ss.removeShape(ds);
    }
//----------------------------------------------------------------------------
    public void trashShapeSet() throws CWException
    {   ShapeSet ss = getShapeSet();
        // Works on an array taken before any removal. For each child, the opposite ends of its
        // edges are added to a running list, the registry removes the child internally, and
        // removeShape then detaches it.
        if (ss == null) return;
        DiagramElement[] del=ss.getDiagramElements();
        ArrayList currentEnds = new ArrayList();
        for (int counter=0;counter<del.length;counter++)
        {   final DiagramShape ds=(DiagramShape)del[counter];
            try
            {   if (ds.getRegisteredElement() != null)
                {   currentEnds = ds.getRegisteredElement().getTrashedEdgesOppositeEnds(ds,currentEnds);
                    ds.getRegisteredElement().removeElement(ds, false, true);
                }
            }
            catch (Exception ex) { oracle.bm.util.alert.Util.throwException(ex); }
            m_trashedEdgesOtherEnds = currentEnds;
            removeShape(ds, false, true);
        }
    }
//----------------------------------------------------------------------------
    public void showShapeSet(boolean show) throws CWException
    {   ShapeSet ss = getShapeSet();
        // When hiding, every nested node's contents are hidden as well. When showing, only
        // expanded nested nodes reveal their contents, and an ADD event is sent for each child
        // made visible.
        if (ss == null) return;
        ArrayList currentEnds = new ArrayList();
        DiagramElement[] del=ss.getDiagramElements();
        for (int counter=0;counter<del.length;counter++)
        {   final DiagramShape ds=(DiagramShape)del[counter];
            try
            {   if (ds.getRegisteredElement() != null)
                {   currentEnds = ds.getRegisteredElement().getTrashedEdgesOppositeEnds(ds,currentEnds);
                }
            }
            catch (Exception ex) { oracle.bm.util.alert.Util.throwException(ex); }
            if (!show)
              m_trashedEdgesOtherEnds = currentEnds;
            
            if (ds.isDiagramNode())
            {   if (!show) { ((DiagramNode)ds).showShapeSet(show); }
                else
                {   if (((DiagramNode)ds).isExpanded()) ((DiagramNode)ds).showShapeSet(show);
                }
            }
            ds.setVisible(show);
            if (show)
            {   try
                {   getDiagram().notifyDocChange(new ShapeChangeEvent(this, ds,ShapeChangeEvent.ADD));
                }
                catch (Exception ex) { oracle.bm.util.alert.Util.throwException(ex); }
            }
        }
    }
//----------------------------------------------------------------------------
  private void trashSurrogateEdges()
  {   DiagramEdge[] edgeArray = getEdges();
      getDiagram();
      ArrayList currentEnds = new ArrayList();
      for (int counter=0;counter<edgeArray.length;counter++)
      {   DiagramElementContainer dec=(DiagramElementContainer)(edgeArray[counter].getParentDiagramElement());
          if (edgeArray[counter] != null && dec != null && dec.contains(edgeArray[counter]))
          {   boolean isSrc = edgeArray[counter].getSrcNode().equals(this);
              try
              {   if (edgeArray[counter].isSurrogate())
                  {   currentEnds.add((isSrc ? edgeArray[counter].getDstNode() : edgeArray[counter].getSrcNode()));
                      dec.removeShape(edgeArray[counter]);
                  }
              }
              catch (Exception e) { e.printStackTrace(); }
          }
      }
      m_trashedEdgesOtherEnds = currentEnds;
  }
//----------------------------------------------------------------------------
  public boolean contains(DiagramElement ds) {
    // The shape set is created lazily, so this never sees null.
    ShapeSet ss=getShapeSet();
    assert ss != null : "ShapeSet null";
    return ss.contains(ds);
  }
//----------------------------------------------------------------------------
  public boolean contains(ElementReference elemRef) {
    ShapeSet ss=getShapeSet();
    assert ss != null : "ShapeSet null";
    return ss.contains(elemRef);
  }
//----------------------------------------------------------------------------
  public boolean openForBusiness() {
      // Children are live only in the expanded state; drawing, hit testing, moves and edge warping
      // of children all check this.
      return getNodeState().equals("expanded");
  }
//----------------------------------------------------------------------------
  public boolean canCreateInternalShapes() {
    // Same rule as openForBusiness.
    return getNodeState().equals("expanded");
  }
//----------------------------------------------------------------------------
  public void performPostDropOperation() {
    // Does nothing without a layout manager.
    if (getLayoutManager() != null)
      ((NodeLayoutManager)getLayoutManager()).performPostDropOperation();
  }
//----------------------------------------------------------------------------  
  public void performNonFixedPostDropOperation(ShapeSet shapes) {
    // Does nothing without a layout manager.
    if (getLayoutManager() != null)
      ((NodeLayoutManager)getLayoutManager()).performDropNewInternalShapeOperation(shapes);
  }
//----------------------------------------------------------------------------
  public RegisteredContainer getRegisteredContainer() {
    // The cast requires the registered shape to be a RegisteredContainer.
    return (RegisteredContainer)getRegisteredShape();
  }
//----------------------------------------------------------------------------
  public void dumpTree(String prefix) {
    // Prints each child to standard error with its identifier, if one is set, recursing into
    // containers with one more dot added to the prefix per level.
    ShapeSet ss=getShapeSet();
    if (ss==null) {
        System.err.println(prefix+" <<Empty>>");
        return;
    }
    Iterator shapes = getShapeSet().shapes();
    while (shapes.hasNext()) {
        DiagramShape ds=(DiagramShape)shapes.next();
        System.err.println(prefix+' '+ds.toString()+
                " , "+((ds.isDrUIDSet())?String.valueOf(ds.getDrUID()):" no DrUID yet"));
        if (ds.isDiagramElementContainer()) {
            ((DiagramElementContainer)ds).dumpTree(prefix+'.');
        }
    }
  }
//----------------------------------------------------------------------------
  protected Object getSecondaryToolTip(Point2D.Float pointLP, boolean getSecondaryShapeToolTip) {
    // default implementation is to loop through the connection points
    Object tooltip=super.getSecondaryToolTip(pointLP, getSecondaryShapeToolTip);
    // A superclass tooltip wins. Otherwise the name of the first visible connection point whose
    // warp shape contains the point is returned, or null.
    if (tooltip != null) return tooltip;
    ConnectionPoint[] cp = getConnectionPoints();
    Rectangle2D.Float t_rect=new Rectangle2D.Float();
    for (int i = 0; i < cp.length; i++) {
      ConnectionPoint shape=cp[i];
      if (shape.isVisible()) {
        if (shape.getWarpShape().contains(pointLP)) {
            return shape.getName();
        }
      }
    }
    t_rect.toString();
    pointLP.toString();
    return null;
  }
//----------------------------------------------------------------------------
    public boolean canMoveContainedDataSlot(DataSlot ds)    {
        // Every contained data slot may move.
        return true;
    }
//----------------------------------------------------------------------------
    public void doDrillDown() throws Exception    { }
//----------------------------------------------------------------------------
    public boolean validate() throws Exception    {
        // Children are validated only when the node itself passes, and a child's result does not
        // change the return value.
        if (super.validate())    {
            ShapeSet sSet = getShapeSet();
            if (sSet != null)            {
                Iterator enm = sSet.shapes();
                while (enm.hasNext())                {
                    DiagramShape shape = (DiagramShape)enm.next();
                    shape.validate();
                }
            }
            return true;
        }
        return false;
    }
//----------------------------------------------------------------------------
  Rectangle2D.Float m_preInternalShapeMoveExtent;
  /**
   * Set by startMove and cleared by moveComplete; getDraggedShape checks it.
   */
  boolean m_isMoving;
//----------------------------------------------------------------------------
    private static class ViewAsActionStep implements ActionStep  {
      /**
       * Undo step for a change of node state: it captures the state before and after, and both
       * undo and redo replay a state through setNodeState.
       */
      DiagramNode m_subject;
      Object m_oldState;
      Object m_newState;

      public ViewAsActionStep(DiagramNode subject) {
       m_subject=subject;
      }

      public boolean canRedo() {
       // A null stored state throws on equals and reports false; the result of the comparison
       // itself is ignored.
       try {
         // fails when no state has been stored yet
         m_oldState.equals(m_subject.getNodeState());
         return true;
       }
       catch (Exception e) {
         return false;
       }
      }

      public boolean redo() {
       boolean b=true;
       try {
         // Replays the state captured by storeRedoRequirements.
         m_subject.setNodeState(m_newState);
       }
       catch (Exception e) {
       }
       return b;
      }

      public boolean canUndo() {
       // Same null check as canRedo, applied to the new state.
       try {
         // fails when no state has been stored yet
         m_newState.equals(m_subject.getNodeState());
         return true;
       }
       catch (Exception e) {
         return false;
       }
      }

      public boolean undo() {
       boolean b=true;
       try {
         // Returns the node to the state captured by storeUndoRequirements.
         m_subject.setNodeState(m_oldState);
       }
       catch (Exception e) {
       }
       return b;
      }


      public String toString() {
        return getClass().getName()+"[m_oldState="+m_oldState+", m_newState="+m_newState+"]";
      }

      public void storeUndoRequirements() {
        // Called before the change is made.
        m_oldState=m_subject.getNodeState();
      }

      public void storeRedoRequirements() {
        // Called after the change is made.
        m_newState=m_subject.getNodeState();
      }

      public void performPostUndoRedoOperation() {
      }
    }
}
