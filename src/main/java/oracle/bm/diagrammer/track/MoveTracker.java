/*
 * Drags a set of diagram shapes and then either commits the move or drops the shapes onto another
 * container. The constructor sorts the picked shapes into an explicit set and an implicit set. The
 * implicit set holds connected edges and the shapes each tool reports through
 * getImpliedMoveShapes. The constructor then starts every tool's move, captures undo state for
 * each shape and takes a diagram lock on the document. During the drag, mouseDragged calls
 * doOnMove, which limits the motion through getRestrict and passes offsets from the start point to
 * every tool's onMove; canAcceptList asks the registered container under the pointer which of
 * copy, move or shortcut it allows. On release, mouseReleased commits through doEndMove, hands the
 * shapes to RegisteredContainer.dropList, or calls abort to undo the motion, and the lock is then
 * released.
 */
package oracle.bm.diagrammer.track;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.CompositeActionStep;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramCursorEvent;
import oracle.bm.diagrammer.event.DiagramDragGestureEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.ShapeTool;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.util.IteratorStack;
import oracle.bm.util.cursor.CursorConstants;

/**
 * The tracker is built once per drag and lives on the TrackerStack until end(), abort() or safePop
 * removes it. Its two shape sets are set to null once doEndMove finishes, so no call that reads
 * them may follow a committed move.
 */
public class MoveTracker extends ModularTracker implements CursorConstants
{
    /**
     * Spans from -Float.MAX_VALUE/2 to +Float.MAX_VALUE/2 on both axes. The tracker uses it as the
     * boundary extent when the shapes may go anywhere in the diagram.
     */
    static final Rectangle2D.Float s_EVERTHING=new Rectangle2D.Float( -Float.MAX_VALUE/2, -Float.MAX_VALUE/2, Float.MAX_VALUE, Float.MAX_VALUE);
    
    private int m_nTrackGrab;
    /**
     * Updated only by doOnMove after a permitted step, so it holds the last allowed pointer
     * position. The start point below does not change after the constructor sets it.
     */
    private Point2D.Float m_ptTrackLast = new Point2D.Float();
    private Point2D.Float m_ptTrackStart = new Point2D.Float();   

    /**
     * Shapes that the pointer moves directly. For a data slot that cannot be dragged by itself,
     * this set holds the slot holder's parent instead.
     */
    private ShapeSet      m_itemMoveTrack_Explicit;
    /**
     * Shapes that follow the explicit ones: visible, unselected edges attached to moving edge
     * targets, and shapes returned by getImpliedMoveShapes. When this set is filled, shapes
     * already in the explicit set are left out of it.
     */
    private ShapeSet      m_itemMoveTrack_Implicit;
    /**
     * Diagram nodes that own a moving contained shape. Their extent before the drag is recorded in
     * the constructor, and doOnMove lays them out again after each step.
     */
    private ShapeSet      m_parentShapes;
    /**
     * Set once in the constructor. When true, updatePosition asks the view to update on each step.
     */
    private boolean       m_hasImplicitAdditions;
    /**
     * True when a single edge was picked. updatePosition and getCurrentCursor then work with that
     * edge's moving segment and cursor.
     */
    private boolean       m_onlyMovingOneEdge=false;
    /**
     * The container the shapes start in. A release over a container other than this one counts as
     * a drop rather than a plain move.
     */
    private DiagramElementContainer   m_moveBoundary;
    private oracle.bm.diagrammer.registry.RegisteredContainer m_moveRegistered;
    private Rectangle2D.Float   m_moveBoundaryExtent;
    /**
     * The shape the gesture started on. For a data slot moved through its holder's parent, the
     * constructor replaces it with the slot's nearest container.
     */
    private DiagramElement       m_originalShape;
    /**
     * The last container that canAcceptList remembered. The tracker checks whether all moved
     * shapes are already its children only when the pointer reaches a different container.
     */
    private DiagramElementContainer       m_prevDec=null;
    /**
     * When true, isStillMove always answers true, so a release always commits as a plain move and
     * never as a drop.
     */
    private boolean         m_disableDragAndDrop;
    /**
     * Set once a native drag gesture starts. From then on, the mouse handlers act only on events
     * for which isDragDropEvent is true.
     */
    private boolean mNativeDragEventsOnly = false;
    private boolean m_blockFirstOver=false;
    /**
     * Cached from the explicit set at construction; mouseDragged reads this value, while
     * getCurrentCursor asks the set again.
     */
    private boolean m_allAreDragCopyable=false;
    /**
     * The cursor last given to the drag source context. It stops setCursor from being called again
     * for the same cursor, and mouseExited clears it so that the next drag sets the cursor again.
     */
    private Cursor                   m_oldCursor=null;

    /**
     * The accept mask from the latest in-view drag step in which some movement was allowed; it is
     * 0 when getRestrict blocked both axes.
     */
    private int             m_cursorMask=0;
    /**
     * The restriction value from the last in-view drag step. getCurrentCursor picks its own cursor
     * codes when this is 2 (x only) or 4 (y only).
     */
    private int       m_restrictCursor = 0;

    // keep a pointer to the extent of the bounds that have a xor line
    private Rectangle2D.Float             m_updateRectDP = null;
    /**
     * The explicit shapes' extent at the start, grown by twice the grid spacing and converted to
     * device coordinates by the constructor. updateRect builds its repaint rectangle from a copy
     * of it.
     */
    private Rectangle2D.Float             m_startRectDP = null;
    
    /**
     * Maps each moving shape to its resize ActionStep. Undo state is stored in the constructor and
     * redo state in mouseReleasedMove, and the steps are then logged together as one composite
     * step.
     */
    private HashMap mUndoRedoActions;
    
    /**
     * Set if any picked shape is an edge. It is one of the flags that make updatePosition update
     * the view on each step.
     */
    private boolean m_containsEdges = false;
    /**
     * Set when a data slot with a primary element is picked. updatePosition then repaints the
     * whole view on every step instead of updating it.
     */
    private boolean m_containsDataSlot = false;
    /**
     * Set when any moved tool reports isRestrictedMovementShape. getRestrict asks the tools for
     * axis limits only when this flag is true.
     */
    private boolean m_containsRestrictedMovementShapes = false;
    /**
     * Set by the constructor when a picked shape, or a data slot's parent element, sits directly
     * inside another diagram shape and is not a formatted shape. This field is static.
     */
    public static boolean m_bcontainsContainedShapes = false; //true if any shape moved is contained within other shape.

    // for modified moves (copy, shortcut or fast-create drags)
    private boolean m_isModifiedMove;

  /**
   * Holds the token from acquireDiagramRemovePagesLock. releaseLock sets it back to null, so a
   * second release does nothing.
   */
  Object m_lockObject;

  /**
   * The call order matters here. Both sets must be complete before reorderForMove runs. The undo
   * map must exist before storeUndoRequirements. startEdgeMove runs last, so each edge sees the
   * final membership of both sets when it learns which of its endpoints move.
   */
  public MoveTracker( TrackerStack tracker, boolean disableDragAndDrop, DiagramElementContainer moveBoundary, DiagramElement originalShape, float ptStartX, float ptStartY, ShapeSet shapes, int modifiers)
    {
        super(tracker);
        m_moveBoundary=moveBoundary;

        // When the boundary is a diagram, the shapes may go anywhere, so its extent is treated as
        // unbounded instead of being read from the container.
        if ((m_moveBoundary != null) && (m_moveBoundary.isDiagram()))
        {
            m_moveBoundaryExtent=s_EVERTHING;
        }
        else
        {
            m_moveBoundaryExtent=moveBoundary.getExtent( new Rectangle2D.Float());
        }
        m_originalShape=originalShape;
        m_nTrackerState=STATE_INITIAL;
        m_itemMoveTrack_Explicit=new BaseShapeSet();
        m_itemMoveTrack_Implicit=new BaseShapeSet();
        m_parentShapes = new BaseShapeSet();

        // compute whether this is a staying in place move or a modified move
        if (((modifiers & COPY_MODIFIER) == 0) &&
            ((modifiers & SHORT_CUT_MODIFIER) == 0) &&
            ((modifiers & FAST_CREATE_MODIFIER) == 0))
        {
            // A move counts as modified when any one of the copy, shortcut or fast-create modifier
            // bits is set. mouseDragged and keyPressed may later switch this flag on or off. While
            // it is true, the implicit shapes stay put and the view is repainted whole on each
            // step.
            m_isModifiedMove = false;
        }
        else
        {
            m_isModifiedMove = true;
        }

        m_disableDragAndDrop=disableDragAndDrop;
        Iterator e=shapes.elements();

        while( e.hasNext() )
        {
            DiagramElement shape=(oracle.bm.diagrammer.DiagramElement)e.next();

      // Edges and data slots are flagged here, before the branch below, so the updatePosition
      // rules know which kind of view refresh each step needs.
      if(shape.isDiagramEdge())
      {
        m_containsEdges = true;
      }
            // A non-slot tool starts its own move. If other edges can attach to it, its edges are
            // added to the implicit set. The tool itself is then added once to the explicit set.
            if ((shape instanceof ShapeTool) && ( !(shape.isDataSlot()) ))
            {
        ShapeTool tool = (ShapeTool)shape;
        if(tool.isRestrictedMovementShape())
        {
          m_containsRestrictedMovementShapes = true;
        }
              tool.startMove(tracker.getView());
        if (shape.isEdgeTargetElement())
        {
          addEdgesToImpliedList(tracker.getView(), shape);
        }

              if (!m_itemMoveTrack_Explicit.contains( shape))
              {
          // Applies to a shape nested inside another diagram shape (not a formatted shape). If the
          // container is a node, its extent before the drag is saved, and the node is kept so
          // doOnMove can lay it out again while the child moves.
          if (shape.getParentDiagramElement().isDiagramShape() && !shape.isFormattedShape())
          {
      if(shape.getParentDiagramElement().isDiagramNode())
      {
        DiagramNode parentNode = (DiagramNode) shape.getParentDiagramElement();
        parentNode.setPreInternalShapeDragExtent();
        if(!m_parentShapes.contains(parentNode))
          m_parentShapes.addShape(parentNode);
      }
            m_bcontainsContainedShapes = true;
          }
                  m_itemMoveTrack_Explicit.addShape( shape);
              }
            }
            else
            {
              // Data slots take another path. A draggable slot moves by itself. Otherwise the
              // element that owns the slot holder moves in its place, and the move boundary widens
              // to the whole diagram.
              if(shape.isDataSlot() && (shape.getPrimaryElement() != null))
              {
                  m_containsDataSlot = true;
                  DataSlot ds = (DataSlot)shape;
                  DataSlotHolder dsh = ds.getDataSlotHolder();
                  // A draggable slot is started like any other tool and may also limit the axes
                  // through isRestrictedMovementShape.
                  if(ds.isDraggable() && !m_itemMoveTrack_Explicit.contains( shape))
                  {
                    m_itemMoveTrack_Explicit.addShape(shape);
                    if(((ShapeTool)shape).isRestrictedMovementShape())
                    {
                      m_containsRestrictedMovementShapes = true;
                    }
                    ((ShapeTool)shape).startMove(tracker.getView());
                  }
                  else
                  {
                    // The holder's parent is cast to ShapeTool and started. It receives the same
                    // edge, restriction and nested-shape handling as a plain tool, and is added to
                    // the explicit set only if it is not there already.
                    DiagramElement parentTs=dsh.getParentDiagramElement();

                    if( !m_itemMoveTrack_Explicit.contains( parentTs ))
                    {
                      ((ShapeTool)parentTs).startMove(tracker.getView());
              if(((ShapeTool)parentTs).isRestrictedMovementShape())
              {
                m_containsRestrictedMovementShapes = true;
              }
              if (parentTs.isEdgeTargetElement())
              {
                addEdgesToImpliedList(tracker.getView(), parentTs);
              }
              if (parentTs.getParentDiagramElement().isDiagramShape() && !parentTs.isFormattedShape())
              {
          if(parentTs.getParentDiagramElement().isDiagramNode())
          {
            DiagramNode parentNode = (DiagramNode) parentTs.getParentDiagramElement();
            parentNode.setPreInternalShapeDragExtent();
            if(!m_parentShapes.contains(parentNode))
              m_parentShapes.addShape(parentNode);
          }
                    m_bcontainsContainedShapes = true;
              }
                      m_itemMoveTrack_Explicit.addShape( parentTs );
                    }
            // now that we know the bounds to which we can move is the owner diagram, change that
            m_moveBoundary = dsh.getDiagram();
             // With the diagram as boundary, any position is allowed. The original shape then
             // becomes the nearest container of the slot, which isStillMove and mouseReleasedDrop
             // compare against.
             m_moveBoundaryExtent = s_EVERTHING;
            // now find a node which will accept the data slot
            
            m_originalShape = findNearestContainer(shape);
          }
                }
            }
        }
        
        // Implied shapes are gathered from both sets into a scratch set first, so the implicit set
        // is not changed while addImplicitShapes is reading it. Duplicates and explicit shapes are
        // left out.
        ShapeSet moreShapes = new BaseShapeSet();
        addImplicitShapes( moreShapes, m_itemMoveTrack_Explicit);
        addImplicitShapes( moreShapes, m_itemMoveTrack_Implicit);
        Iterator shapeIt=moreShapes.elements();

        while( shapeIt.hasNext())
        {
            DiagramElement element=(DiagramElement) shapeIt.next();
                        
            // Each implied shape is added to the implicit set once, and only if it is a ShapeTool.
            // Non-edges are started here.
            if (!m_itemMoveTrack_Implicit.contains( element) &&
                (element instanceof ShapeTool))
            {
        // edges are started later in startEdgeMove()
        if (!element.isDiagramEdge())
        {
          ((ShapeTool) element).startMove(tracker.getView());
        }
          m_itemMoveTrack_Implicit.addShape( element);

            }
        }
        
    // Read by updatePosition to decide whether each step must update the view.
    m_hasImplicitAdditions = !m_itemMoveTrack_Implicit.isEmpty();
        tracker.getView().getContents();

        m_ptTrackStart.setLocation( ptStartX, ptStartY);
        m_ptTrackLast.setLocation(ptStartX, ptStartY);
        // Cached here because mouseDragged reads it on every native drag event.
        m_allAreDragCopyable=m_itemMoveTrack_Explicit.allAreDragCopyable();
        // start the extent which is rendered
        m_startRectDP = m_itemMoveTrack_Explicit.getExtent(new Rectangle2D.Float());  
        // The extent grows by twice the grid spacing. For example, a grid spacing of 8 gives a
        // grow amount of 16 on both axes.
        float growAmount = (2*tracker.getView().getDoc().getGridSpacing());
        MRGeomUtils.grow( m_startRectDP, growAmount, growAmount);
        
        // The extent is converted to device coordinates so it matches the device rectangles passed
        // to the view's updateRectDP.
        tracker.getView().getMouseTransform().LPtoDP( m_startRectDP);
        tracker.getView().getDC().prepareLineDraw();
        // Ordering puts each edge's moving endpoints before the remaining shapes, so update and
        // commit loops handle nodes before the edges between them.
        m_itemMoveTrack_Explicit = reorderForMove(m_itemMoveTrack_Explicit);        
        m_itemMoveTrack_Implicit = reorderForMove(m_itemMoveTrack_Implicit);        
    // Undo state is captured before any tool has moved, so it records the positions from before
    // the drag.
    mUndoRedoActions = new HashMap();
    storeUndoRequirements(m_itemMoveTrack_Explicit);
    storeUndoRequirements(m_itemMoveTrack_Implicit);
        // A lone edge picks its moving segment right away from the start point. updatePosition
        // chooses the segment later if this call left none chosen.
        if(shapes.size()==1 && m_originalShape.isDiagramEdge())
        {
            m_onlyMovingOneEdge = true;
            ((DiagramEdge)m_originalShape).setMovingSegment(getStack().getView().getTransform(), ptStartX, ptStartY);
        }
        // Runs after the reordering so that it can tell each edge whether its source and target
        // are in either set.
        startEdgeMove(m_itemMoveTrack_Explicit);
        startEdgeMove(m_itemMoveTrack_Implicit);

    // This lock is held for the whole drag and released in mouseReleased's finally block, or
    // when the drag is aborted.
    m_lockObject = getStack().getView().getDoc().acquireDiagramRemovePagesLock();
  }

    /**
     * Each element is cast to DiagramShape and asked for its resize action step. The step saves
     * the undo state at once and is kept under the shape as its key, so mouseReleasedMove can add
     * the redo state to the same step.
     */
    private void storeUndoRequirements(ShapeSet shapes)
    {
    ActionLog actionLog = getStack().getView().getActionLog();
    Iterator enm = shapes.shapes();
    while(enm.hasNext())
    {
      DiagramShape shape = (DiagramShape)enm.next();
            ActionStep step = shape.getActionStep(DiagramShape.ACTION_STEP_RESIZE);
      step.storeUndoRequirements();
      mUndoRedoActions.put(shape, step);
    }
    }
  
    /**
     * Builds a new set in move order. First, for each edge, the edge's endpoints that are in the
     * set are added, working through edges that end on other edges. Then every remaining element
     * is added in its original order. Example: {E(A→B), A, B, C} becomes {A, B, E, C}.
     */
    private ShapeSet reorderForMove(ShapeSet originalShapes)
    {
        ShapeSet newShapes = new BaseShapeSet();
    Iterator enm = originalShapes.shapes(DiagramEdge.class);
    while(enm.hasNext())
    {
      DiagramEdge edge = (DiagramEdge)enm.next();
      newShapes = addTargetsToSortedSet(originalShapes, newShapes, edge);
    }
    enm = originalShapes.elements();
    while(enm.hasNext())
    {
      DiagramElement element = (DiagramElement)enm.next();
      if(!newShapes.contains(element))
      {
        newShapes.addShape(element);
      }
    }
    return newShapes;
      }
      
      /**
       * Adds the edge's source and target only if they belong to the original set and are not yet
       * placed. An endpoint that is itself a moving edge first has its own endpoints placed. The
       * same newShapes object is changed and returned.
       */
      private ShapeSet addTargetsToSortedSet(ShapeSet originalShapes, ShapeSet newShapes, DiagramEdge edge)
      {
            EdgeTargetElement src = edge.getSrcNode();
            EdgeTargetElement dst = edge.getDstNode();
            EdgeTargetElement srcResolved =
                src.isConnectionPoint() ? (EdgeTargetElement)src.getParentDiagramElement() : src;
            EdgeTargetElement dstResolved =
                dst.isConnectionPoint() ? (EdgeTargetElement)dst.getParentDiagramElement() : dst;

      // Nested endpoints go first, so an edge that ends on another edge comes after that edge's
      // own endpoints.
      if(src.isDiagramEdge() && originalShapes.contains(src))
      {
        newShapes = addTargetsToSortedSet(originalShapes, newShapes, (DiagramEdge)src);
      }

      if(dst.isDiagramEdge() && originalShapes.contains(dst))
      {
        newShapes = addTargetsToSortedSet(originalShapes, newShapes, (DiagramEdge)dst);
      }

            if(!newShapes.contains(src) && originalShapes.contains(src))
            {
              newShapes.addShape(src);
            }
            if(!newShapes.contains(dst) && originalShapes.contains(dst))
            {
              newShapes.addShape(dst);
      }
      return newShapes;
    }
 
    /**
     * Adds to the implicit set each visible edge attached to the given edge target, skipping edges
     * that are explicit or selected. Each new edge is then searched in turn, so edges attached to
     * edges follow as well. An edge already in the implicit set is not searched again, which ends
     * the recursion.
     */
    private void addEdgesToImpliedList(DiagramView view, DiagramElement shape)
    {
            DiagramEdge[] edges = ((EdgeTargetElement) shape).getEdges();
            for (int n = 0; n < edges.length; n++)
            {
                DiagramEdge edge = edges[n];
                if (!edge.isVisible() || m_itemMoveTrack_Explicit.contains(edge) ||
                    view.getSelection().contains(edge))
                {
                    continue;
                }
                if ((edge instanceof ShapeTool) &&
                    !m_itemMoveTrack_Implicit.contains(edge))
                {
                    m_itemMoveTrack_Implicit.addShape(edge);
                    addEdgesToImpliedList(view, edge);
                }
            }
    }


    /**
     * Asks each tool in askList for its implied move shapes. Each one is added to addToList unless
     * it is already there or in the explicit set. Every element of askList is cast to ShapeTool. A
     * null or empty implied set adds nothing.
     */
    private ShapeSet addImplicitShapes(ShapeSet addToList, ShapeSet askList)
    {
        Iterator askIt=askList.elements();

        while( askIt.hasNext())
        {
            ShapeTool tool=(ShapeTool)askIt.next();
            
            ShapeSet myImpliedShapes=tool.getImpliedMoveShapes();

            if ((myImpliedShapes != null) && !myImpliedShapes.isEmpty())
            {
                Iterator myShapeIt=myImpliedShapes.elements();

                while( myShapeIt.hasNext())
                {
                    DiagramElement next=(DiagramElement)myShapeIt.next();

                    if ( !addToList.contains( next) &&
                         !m_itemMoveTrack_Explicit.contains( next))
                    {
                        addToList.addShape( next);
                    }
                }
            }
        }

        return addToList;
    }


    /**
     * Starts the move of each edge in the set and records for both ends whether that endpoint is
     * in either set. The true call carries the source result and the false call carries the target
     * result.
     */
    private void startEdgeMove(ShapeSet askList)
    {
        Iterator askIt = askList.shapes(DiagramEdge.class);
        while (askIt.hasNext())
        {
            ShapeTool tool = (ShapeTool) askIt.next();

            DiagramEdge edge = (DiagramEdge) tool;
      boolean srcIsMoving = m_itemMoveTrack_Explicit.contains(edge.getSrcNode()) || m_itemMoveTrack_Implicit.contains(edge.getSrcNode());
      boolean dstIsMoving = m_itemMoveTrack_Explicit.contains(edge.getDstNode()) || m_itemMoveTrack_Implicit.contains(edge.getDstNode());
            tool.startMove(getStack().getView());
      edge.setTargetMoving(true, srcIsMoving);
      edge.setTargetMoving(false, dstIsMoving);
        }
    }

    
    /**
     * Checks only the explicit set, the one the pointer moves.
     */
    public boolean isEmpty() { return m_itemMoveTrack_Explicit.isEmpty(); }

    @Override
    public void draw(DrawingContext dc)
    {
    }
    
    /**
     * Replays the last position for a repaint. Passing calledFromDraw=true keeps updatePosition
     * from asking the view to update or repaint while it is drawing.
     */
    @Override
    public final void draw(DrawingContext dc, boolean drawAll)
    {
        updatePosition(m_ptTrackLast.x, m_ptTrackLast.y, dc, getStack().getView(), true, false, true);
    }

    /**
     * Once a native drag gesture starts, the in-view mouse handlers ignore every event that is not
     * a drag-drop event.
     */
    @Override
    public void processEvent( DiagramDragGestureEvent dge) throws Exception
    {
      mNativeDragEventsOnly = true;
        }
    
  /**
   * Converts the pointer position into offsets from the start point. For example, start (100,50)
   * and pointer (120,60) give offsets (20,10). Nothing happens until the last allowed point
   * differs from the start. The explicit set moves first; the implicit set moves after it only
   * when the move is not modified.
   */
  public void updatePosition( float x, float y, DrawingContext dc, DiagramView dv, boolean exit, boolean entry, boolean calledFromDraw)
  {
    float lx = m_ptTrackLast.x - m_ptTrackStart.x;
    float ly = m_ptTrackLast.y - m_ptTrackStart.y;
    x -= m_ptTrackStart.x;
    y -= m_ptTrackStart.y;
        
    if (!(lx == 0 && ly == 0))
    {
      // If a lone edge still has no moving segment (index -1), one is chosen at the last allowed
      // point.
      if(m_onlyMovingOneEdge && ((DiagramEdge)m_originalShape).getMovingSegmentIndex() ==-1)
      {
        ((DiagramEdge)m_originalShape).setMovingSegment(getStack().getView().getTransform(), m_ptTrackStart.x + lx, m_ptTrackStart.y + ly);
      }
      // Only update the view when edges, restricted, implicit or contained shapes are moving;
      // modified moves and data slots repaint everything.
      if (!calledFromDraw)
      {
                if ((!m_isModifiedMove) && (!m_containsDataSlot))
                {
          if(m_containsEdges || m_containsRestrictedMovementShapes || m_hasImplicitAdditions || m_bcontainsContainedShapes)
          {
              dv.updateView();
          }
                }
                else
                {
                dv.repaintAllImmediately();
                }
            }
 
            // Explicit shapes are moved first, then implicit ones, so followers react to positions
            // their leaders already hold.
            updatePosition(x, y, dc, dv, exit, entry, calledFromDraw, false);

            // unless this is a modified move, the implicit shapes move too
            if (!m_isModifiedMove)
            {
                updatePosition(x, y, dc, dv, exit, entry, calledFromDraw, true);
            }
        }
    }

    /**
     * Starts from a copy of the start rectangle and widens it by the size of the offset in each
     * axis. It shifts left or up only for negative offsets. Example: (10,10,100,50) with lx=-20,
     * ly=5 gives (-10,10,120,55).
     */
    private void updateRect(DiagramView dv, float lx, float ly)
    {
      // determine the extent of the box which needs to be updated
      m_updateRectDP = (Rectangle2D.Float)m_startRectDP.clone();
      if (lx < 0 )
        m_updateRectDP.x -= Math.abs(lx);
      if (ly < 0 )
       m_updateRectDP.y -= Math.abs(ly);
      m_updateRectDP.width += Math.abs(lx);
      m_updateRectDP.height += Math.abs(ly);

      dv.updateRectDP(m_updateRectDP); // update only the extent of the hashed box
    }

  /**
   * Calls onMove on every tool in the chosen set with the same offsets, tracker state and modified
   * flag. Any edge that still has no moving segment afterwards gets one chosen at the last allowed
   * point.
   */
  public void updatePosition( float x, float y, DrawingContext dc, DiagramView dv, boolean exit, boolean entry, boolean calledFromDraw, boolean implicit)
  {

        // this is for the implicit move case, where we need to use the set of
        // implicit objects
        Iterator e = implicit ? m_itemMoveTrack_Implicit.elements() :
                                m_itemMoveTrack_Explicit.elements();
    while( e.hasNext() )
    {
      oracle.bm.diagrammer.DiagramElement de=(oracle.bm.diagrammer.DiagramElement)e.next();
      if( de instanceof ShapeTool )
      {
        ( (ShapeTool)de ).onMove( dc, dv, m_nTrackerState, x, y, exit, entry, m_isModifiedMove);        
        if(de.isDiagramEdge() && ((DiagramEdge)de).getMovingSegmentIndex() == -1)
        {
            ((DiagramEdge)de).setMovingSegment(dv.getTransform(), m_ptTrackLast.x, m_ptTrackLast.y);
        }
      }
        }
    }
    
  /**
   * The points returned here are the tracker's own fields, so changing them changes the tracking.
   */
  public oracle.bm.diagrammer.DiagramElement getShape() { return m_originalShape; }
    public Point2D.Float getStartPoint() { return m_ptTrackStart; }
    public Point2D.Float getLastPoint() { return m_ptTrackLast; }

    
  /**
   * Walks up the parent chain, starting from the element itself, until it reaches a container.
   */
  private DiagramElementContainer findNearestContainer( oracle.bm.diagrammer.DiagramElement de)
  {
        while( !de.isDiagramElementContainer())
        {
            de=de.getParentDiagramElement();
        }
        
    return (DiagramElementContainer)de;
  }

    private int canAcceptList(DiagramCursorEvent dme)
    {
        // Asks for the allowed operations (bit 1 copy, bit 2 move, bit 4 shortcut, as callers read
        // them) rather than the default operation.
        return canAcceptList(dme, false);
    }
    private int canAcceptList( DiagramCursorEvent dme, boolean defaultOperator)
    {
        // The hit test skips the shapes being dragged, so the target is what lies under them.
        DiagramElement de = dme.getHitTest(m_itemMoveTrack_Explicit,
                                           dme.getView().getFontReadable()).getElement();

        if (m_itemMoveTrack_Explicit.contains(de))
        {
        }

        DiagramElementContainer dec = findNearestContainer( de);

        // When the pointer reaches a new container that already holds all the moved shapes as
        // children, the result is a plain move (2). That container is not remembered, so the check
        // is made again on the next call.
        if ((m_prevDec == null) || !dec.equals( m_prevDec))
        {
            if ( m_itemMoveTrack_Explicit.allAreChildrenOf( dec))
            {
                return 2;
            }

            m_prevDec = dec;
        }

        // A container whose primary element is itself being dragged accepts nothing.
        if (m_itemMoveTrack_Explicit.contains(dec.getPrimaryElement())) // if over the primary element what is being dragged
        {
            return 0;
        }

        // Over the starting container, nothing is accepted (0), except for a lone data slot holder
        // whose parent is an edge, which may move (2).
        if (dec == m_moveBoundary)
        {          
            // exception to allow dragging a single edge slot
            if ((m_itemMoveTrack_Explicit.size() == 1) &&
                (m_itemMoveTrack_Explicit.size(Filter.DATASLOTHOLDER) == 1) &&
                m_itemMoveTrack_Explicit.getElement(0).getParentDiagramElement().isDiagramEdge())
            {
                return 2;
            }
            return 0;
        }

        // Only an open container with a registered container can accept. With defaultOperator
        // true, the returned value is the default operation, which callers compare with 1, 2 or 4.
        if (dec.openForBusiness())
        {
            RegisteredContainer rc = dec.getRegisteredContainer();
            if (rc == null)
            {
                return 0;
            }

            int mask = rc.canAcceptList( dec,
                                       InfoMap.convertToMap(m_itemMoveTrack_Explicit.getElementReferences()),
                                       defaultOperator);
            return mask;
        }
        
        return 0;
    }


    private int canParentAcceptList(DiagramCursorEvent dme)
    {
        // Starting from the element under the dragged shapes, while that element is a container,
        // the loop moves to its parent and asks the parent's registered container. The first
        // nonzero mask is returned. The result is 0 when there is no parent or no registered
        // container.
        DiagramElement de = dme.getHitTest(m_itemMoveTrack_Explicit,
                                            dme.getView().getFontReadable()).getElement();


        DiagramElementContainer dec = findNearestContainer( de);

        while ((de != null) && de.isDiagramElementContainer())
        {
            de = de.getParentDiagramElement();

            if (de == null)
            {
                return 0;
            }

            if (de != null)
            {
                RegisteredContainer rc = ((DiagramElementContainer)de).getRegisteredContainer();
                if (rc == null)
                {
                    return 0;
                }
                // An IllegalStateException from one ancestor is ignored, and the search goes on to
                // the next parent.
                try
                {
                    int mask = rc.canAcceptList( (DiagramElementContainer)de,
                                               InfoMap.convertToMap(m_itemMoveTrack_Explicit.getElementReferences()),
                                               false);
                    if (mask != 0)
                    {
                        return mask;
                    }
                }
                catch( IllegalStateException ise)
                {
                }
            }
        }

        return 0;
    }

    
  @Override
  public void mouseEntered( DiagramMouseEvent e) throws Exception
  {
    // Before any native gesture, all events pass. After one, only drag-drop events pass.
    if(!mNativeDragEventsOnly || e.isDragDropEvent())
    {
      // don't do anything during native drag and drop
      if ( !e.isDragSourceEvent())
      {
        DrawingContext dc=e.getView().getDC();
  
        // entry=true lets each tool react to the pointer coming back into the view.
        updatePosition( e.getX(), e.getY(), dc,  e.getView(), false, true, false);
        e.consume();  
      }
    }
  }


  @Override
  public void mouseExited( DiagramMouseEvent e) throws Exception
  {
    if(!mNativeDragEventsOnly || e.isDragDropEvent())
    {
      // For a native drag source, leaving the view clears the cursor. Forgetting m_oldCursor makes
      // the next drag event set the cursor again.
      if (e.isDragSourceEvent())
      {
        if (e.getDragSourceContext() != null)
        {
    e.getDragSourceContext().setCursor( null);
        }
  
        m_oldCursor = null;
        e.consume();
      }
      else
      {
        DrawingContext dc = e.getView().getDC();
  
        // Otherwise the tools are told that the pointer left, through exit=true.
        updatePosition( e.getX(), e.getY(), dc,  e.getView(), true, false, false);
        e.consume();  
      }   
    }
  }

  @Override
  public void mouseDragged( DiagramMouseEvent e) throws Exception
  {    
    if(!mNativeDragEventsOnly || e.isDragDropEvent())
    {
      // For a native drag source, this branch only picks the drag cursor and moves no shape. A
      // modifier counts only if the target allows it: copy needs mask bit 1, shortcut needs bit 4.
      if (e.isDragSourceEvent())
      {
        int mask = canAcceptList( e);
        int defaultOperation = canAcceptList( e, true);

        boolean isCopy     = ((e.getModifiersEx() & COPY_MODIFIER) != 0) && ((mask & 1) == 1);
        boolean isMove     = ((mask & 2) == 2);
        boolean isShortcut = ((e.getModifiersEx() & SHORT_CUT_MODIFIER) != 0) && ((mask & 4) == 4);
        boolean isSpacialMove = ((e.getModifiersEx() & FAST_CREATE_MODIFIER) != 0);

        Cursor newCursor = DragSource.DefaultMoveNoDrop;
        {
          // If no keyboard modifiers pressed, accept the default operator
          if (!isCopy && !isShortcut && !isMove)
          {
            if (defaultOperation == 1)
            {
              if (!isSpacialMove)
              {
                isCopy     = true;
              }
            }
            else if (defaultOperation == 4)
            {
              if (!isSpacialMove)
              {
                isShortcut = true;
              }
            }
            else if (defaultOperation ==  2)
            {
              if (!isSpacialMove)
              {
                isMove = true;
              }
            }
          }

          // If every shape can be drag-copied, the cursor shows the chosen operation, and stays
          // no-drop when none was chosen. Otherwise the cursor is a link drop for a shortcut and a
          // move drop for anything else.
          if (m_allAreDragCopyable)
          {
            if (isCopy)
            {
              newCursor = DragSource.DefaultCopyDrop;
            }
            else if (isShortcut)
            {
              newCursor = DragSource.DefaultLinkDrop;
            }
            else if (isMove)
            {
              newCursor = DragSource.DefaultMoveDrop;
            }
          }
          else if (isShortcut)
          {
            newCursor = DragSource.DefaultLinkDrop;
          }
          else
          {
            newCursor = DragSource.DefaultMoveDrop;
          }
        }

        // The cursor is set only when it changes, or when none has been set since the last exit.
        if ((m_oldCursor == null) || (newCursor != m_oldCursor))
        {
          if (e.getDragSourceContext() != null)
          {
            e.getDragSourceContext().setCursor( newCursor);          
          }

          m_oldCursor = newCursor;
        }
      }
      else
      {
        int mask = canAcceptList( e);
        int defaultOperation = canAcceptList( e , true);

        // Unlike the drag-source branch, here a modifier or a matching default operation makes the
        // move modified, whatever the mask. The tools are then told to abort their motion, so the
        // shapes go back to their starting positions.
        boolean isCopy = ((e.getModifiersEx() & COPY_MODIFIER) != 0) || (defaultOperation == 1);
        boolean isMove = ((mask & 2) == 2);
        boolean isShortcut = ((e.getModifiersEx() & SHORT_CUT_MODIFIER) != 0) || (defaultOperation == 4);
        boolean isSpacialMove = ((e.getModifiersEx() & FAST_CREATE_MODIFIER) != 0);

        if (((isCopy && !isSpacialMove) || isShortcut && !isSpacialMove))
        {
      m_isModifiedMove = true;
      resetShapePositions(false);
        }
        else
        {
      m_isModifiedMove = false;
        }

        // Moves the shapes within the axis limits and keeps the limit value for the cursor.
        int restrict = doOnMove(e.getView(), e.getPoint());
        
        m_restrictCursor = restrict;

        // notify the document that the cursor should change (if it needs to restrict movement again)
        e.getView().getDoc().notifyDocChange(new DiagramChangeEvent( this, DiagramChangeEvent.MOVE_STEP));
                
        // When getRestrict blocked both axes (0), the shapes stayed put and the stored mask is
        // cleared.
        if (restrict != 0)
        {
          m_cursorMask = canAcceptList( e);
        }
        else
        {
          m_cursorMask = 0;
        }
        
        e.consume();
      }
    }
  }
    
    /**
     * Limits the new position to the allowed axes, moves the shapes, lays out affected parents
     * again, and advances the last point. A zero restriction changes nothing. Example: restrict 4
     * (y only), last (100,50), new (130,70) gives position (100,70).
     */
    public int doOnMove(DiagramView view, Point newPositionDP)
    {
        DrawingContext dc = view.getDC();
        
        // here we must determine if the move is valid with regards to parent specific move restrictions
        int restrict = getRestrict(newPositionDP);
        // determine if the x or y position is restricted, just get a new point so don't overwrite start or last points
        Point2D.Float position = new Point2D.Float(newPositionDP.x, newPositionDP.y);
        
        if (restrict != 0)
        {
          // Bit 2 clear pins x and bit 4 clear pins y to the last allowed point, so the shapes
          // slide along the free axis.
          if((restrict & 2) == 0)
          {
            position.x = m_ptTrackLast.x;
          }
          if((restrict & 4) == 0)
          {
            position.y = m_ptTrackLast.y;
          }
          updatePosition(position.x, position.y, dc, view, false, false, false);       
          // Each parent node that is not itself moving runs its layout manager's drag hook with
          // the current selection, and then has its layout invalidated, so it follows the
          // contained shape.
          Iterator e = m_parentShapes.elements();
          while (e.hasNext())
          {
            DiagramElement shapeParent = (DiagramElement)e.next();
            if (shapeParent != null && shapeParent.isDiagramShape() && !m_itemMoveTrack_Explicit.contains(shapeParent))
            {            
              if(shapeParent.isDiagramNode() && ((DiagramNode)shapeParent).getLayoutManager() != null)
              {
                  ((NodeLayoutManager)((DiagramNode)shapeParent).getLayoutManager()).performDragInternalShapeOperation(view.getSelection());
              }
              ((DiagramShape)shapeParent).invalidateLayout();
            }
          }
          m_ptTrackLast.setLocation(position);

          // After the first allowed step, the state passed to onMove and endMove moves on from
          // STATE_INITIAL.
          m_nTrackerState = STATE_NORMAL;        
        }
        return restrict;
    }
    
    /**
     * Starts with both axes allowed (6) and ANDs in the canMove answer of each restricted explicit
     * tool whose parent is not moving too. Offsets are measured from the start point. Example:
     * answers 2 and 4 give 6&2&4 = 0, so nothing moves. Without restricted shapes, the result
     * stays 6.
     */
    private int getRestrict(Point newPositionDP)
    {
      // bit 2 allows movement in x, bit 4 in y
      int restrict = 6;
    if(m_containsRestrictedMovementShapes)
    {
            float dX = newPositionDP.x - m_ptTrackStart.x;
            float dY = newPositionDP.y - m_ptTrackStart.y;

      IteratorStack is = new IteratorStack();
      is.push(m_itemMoveTrack_Explicit.elements());
    
      Iterator it = (Iterator) is; 
      while(it.hasNext())
      {
        DiagramElement de = (DiagramElement)it.next();
        if( de instanceof ShapeTool )
        {
          ShapeTool tool = (ShapeTool)de;
          if(tool.isRestrictedMovementShape() &&
             !m_itemMoveTrack_Explicit.contains(tool.getParentDiagramElement()))
          {
            restrict &= tool.canMove(getStack().getView(), dX, dY);
          }
        }
      }

      }
      return restrict;
    }
    
  @Override
  public void mouseMoved( DiagramMouseEvent e) throws Exception
  {
    // can't move the mouse during a mouse drag
    abort();
    e.consume();
  }


  @Override
  public void mouseClicked( DiagramMouseEvent e) throws Exception
  {
    // can't double click during a mouse-drag
    abort();
    e.consume();
  }


  @Override
  public void mousePressed( DiagramMouseEvent e) throws Exception
  {
    // can't press mouse during a mouse-drag (or click, really)
    abort();
    e.consume();
  }


  @Override
  public void mouseReleased( DiagramMouseEvent e) throws Exception
  {
        // The finally block releases the lock even when the commit or the drop throws.
        try
        {
            DiagramMouseEvent newEvent = e;
            int restrict = getRestrict(e.getPoint());
        
            // The release point is limited like a drag step. A pinned axis takes the last allowed
            // coordinate, cut down to an int (100.7 becomes 100), inside a new event. When both
            // axes are blocked, the original event is used unchanged.
            if (restrict != 0)
            {
                int restrictX = e.getX();
                int restrictY = e.getY();
                if((restrict & 2) == 0)
                {
                    restrictX = (int)m_ptTrackLast.x;                  
                }
                if((restrict & 4) == 0)
                {
                    restrictY = (int)m_ptTrackLast.y;                  
                }
                newEvent = new BaseDiagramMouseEvent(new MouseEvent(getStack().getView().getDrawingPanel(), e.getID(),System.currentTimeMillis(), e.getModifiersEx(), restrictX, restrictY, e.getClickCount(), e.isPopupTrigger()), getStack().getView());
            }
            // A release inside the move boundary (see isStillMove) commits in place. Anywhere else
            // it becomes a drop if the target accepts anything.
            if (isStillMove(newEvent)) // wasn't drop, doesn't count
            {
                mouseReleasedMove(newEvent);
            }
            else
            {
                int mask = canAcceptList( newEvent);
                int defaultOperation = canAcceptList(newEvent, true);
                if (mask != 0)
                {
                    mouseReleasedDrop( newEvent, mask, defaultOperation);            
                }
                else
                {
                    // we're over an area within which we can move the real object
                    DiagramElementContainer mouseDec = newEvent.getHitTest(m_itemMoveTrack_Explicit, false).getElementContainer();
                    // When the target accepts nothing, the release still moves the shapes if the
                    // container under them is the move boundary and some ancestor container
                    // accepts. Otherwise the whole drag is undone.
                    mask = canParentAcceptList(newEvent);

                // here is the parent check
                if ((mouseDec == m_moveBoundary) && (mask != 0))
                {
                    mouseReleasedMove(newEvent);
                }
                else
                {
                    abort();
                }
            }
        }
        }
        finally
    {
      // This releases the lock taken at the end of the constructor. It runs whatever branch was
      // taken above, including a failure, unless an abort released it already.
      releaseLock();
    }
  }
    
    @Override
    public void keyPressed(DiagramKeyEvent e) throws Exception
    {
        super.keyPressed(e);
        
        // Pressing the copy or shortcut key during a drag makes it a modified move. The shapes go
        // back to their starting positions until release.
        if (((e.getModifiersEx() & COPY_MODIFIER) != 0) ||
      ((e.getModifiersEx() & SHORT_CUT_MODIFIER) != 0))
        {
      m_isModifiedMove = true;
      resetShapePositions(false);
        }
    }
    
    @Override
    public void keyReleased(DiagramKeyEvent e) throws Exception
    {
        super.keyReleased(e);                
    }
  
    // we've just dragged over something, see if it's a list we're moving
    private boolean isStillMove( DiagramMouseEvent dme)
    {
        // if just moving
        if (m_disableDragAndDrop)
        {
            // With drag-and-drop off, every release commits in place.
            return true;
        }
        
    dme.getPointLP(new Point2D.Float(), true);
        // Two hit tests are made. de includes the dragged shapes; parent, the container under
        // them, skips them and falls back to the diagram of de's nearest container.
        DiagramElement de = dme.getHitTest(dme.getView().getFontReadable()).getElement();
    DiagramElementContainer dec = findNearestContainer( de);    
    DiagramElementContainer parent = dme.getHitTest(m_itemMoveTrack_Explicit, dme.getView().getFontReadable()).getElementContainer();
        if (parent == null)
        {
      parent = dec.getDiagram();
        }

    // The release stays a move when the boundary is the element under the pointer or the container
    // under the shapes. It also stays a move over a data slot, over the original shape's
    // container, or over an edge lying directly on the diagram.
    boolean moveBoundryEqualsDe = (m_moveBoundary == de);
    boolean moveBoundryEqualsDec = (m_moveBoundary == dec);
    boolean moveBoundryEqualsParent = (m_moveBoundary == parent);
    boolean origialShapeEqualsDec = (m_originalShape == dec);
    boolean instanceOfStuff = de.isDiagramEdge() && de.getParentDiagramElement().isDiagram();
    
    // if moving within a list
    if (moveBoundryEqualsDe || moveBoundryEqualsParent || de.isDataSlot() || origialShapeEqualsDec || instanceOfStuff) // we were previously over a list, on topof something or a list, or in a list item
    {
      // Even then, a target that allows shortcuts turns the release into a drop. A dragged data
      // slot moves only if canMove allows it, and a slot holder always drops.
      int mask = canAcceptList( dme);
            boolean isShortcut = ((mask & 4) == 4);
      if (isShortcut)
      {
          return false;
      }
      if (m_originalShape.isDataSlot())
      {
        return ((DataSlot)m_originalShape).canMove();
      }
      if ( m_originalShape.isDataSlotHolder())
      {
        return false;
      }
      
      return true;
    }

    return false;
  }
    
  /**
   * The event is consumed only when doEndMove really committed the move.
   */
  protected void mouseReleasedMove( DiagramMouseEvent e)
                            throws Exception
  {
        DiagramView view = e.getView();
        Point point = e.getPoint();
        if (doEndMove(view, point))
    {
      e.consume();
    }
  }  
    
    public boolean doEndMove(DiagramView view, Point point)
    throws Exception
    {
        Diagram doc=view.getDoc();
        // Releasing on the rounded start point, or within one pixel of it, undoes the drag.
        // Example: start (100.4,50.6) rounds to (100,51). A release at (101,51) gives a 1×0
        // rectangle, so the drag is undone.
        Point rounded = new Point(Math.round(m_ptTrackStart.x), Math.round(m_ptTrackStart.y));
        if (point.equals(rounded))
        {
            abort();
            return false;
        }
        
        Rectangle rec = new Rectangle(point);
        rec.add(rounded);
        if (rec.width <= 1 && rec.height <= 1)
        {
            abort();
            return false;
        }
        
        try
        {
            DrawingContext dc=view.getDC();
            ActionLog actionLog=view.getActionLog();
            // Both sets are committed inside one "Multi-move" transaction, explicit first, so
            // implicit followers finish after their leaders.
            actionLog.startTransaction( "Multi-move");
            mouseReleasedMove(view, false);
            mouseReleasedMove(view, true);
            actionLog.endTransaction();
        }
        finally
        {
            // These steps run even when the commit throws. The document hears MOVE_COMPLETE, the
            // tracker ends, the document is marked modified, and both sets become null.
            doc.notifyDocChange( new DiagramChangeEvent( this, DiagramChangeEvent.MOVE_COMPLETE));
            end();
            doc.markModified(true);
            m_itemMoveTrack_Explicit = null;
            m_itemMoveTrack_Implicit=null;
        }
        return true;
    }

  /**
   * Commits one set. It selects moved explicit shapes and gathers the parents of top-level shapes.
   * It ends each tool's move, adds redo state to the stored undo steps, lays out the gathered
   * parents again, and logs the steps as one composite step. Finally it completes each tool's
   * move.
   */
  protected void mouseReleasedMove( DiagramView view, boolean implicit)
  {
    Diagram doc=view.getDoc();
    DrawingContext dc=view.getDC();
    ActionLog actionLog=view.getActionLog();
    // The extent before the commit, which is later joined with the extent after it.
    Rectangle2D.Float t_originalExtent = implicit ? 
                m_itemMoveTrack_Implicit.getExtent( new Rectangle2D.Float()) :
                m_itemMoveTrack_Explicit.getExtent( new Rectangle2D.Float());
    List moveShapeParents = new ArrayList();
    List moveShapes = new ArrayList(implicit ? m_itemMoveTrack_Implicit.size() : m_itemMoveTrack_Explicit.size());
    Iterator enm = implicit ? m_itemMoveTrack_Implicit.elements() :
                              m_itemMoveTrack_Explicit.elements();
    while( enm.hasNext())
    {
      DiagramElement stepShape = (DiagramElement)enm.next();
      
      // Only shapes outside the implicit set join the selection, so followers never become
      // selected.
      if (!view.getSelection().contains(stepShape)  && !m_itemMoveTrack_Implicit.contains(stepShape))
      {              
        view.addToSelection(stepShape);
      }

      if(stepShape.isTopLevelShape())
      {
        DiagramElement parent = stepShape.getParentDiagramElement();
        
        if(!moveShapeParents.contains(parent))
        {
          moveShapeParents.add(parent);
        }
      }
    }

    List steps = new ArrayList();
    Iterator enm2 = implicit ? m_itemMoveTrack_Implicit.elements() :
                               m_itemMoveTrack_Explicit.elements() ;
    while(enm2.hasNext())
    {
            DiagramElement temp = ( DiagramElement) enm2.next();
            
            if (temp instanceof ShapeTool)
            {
                DiagramElement stepShape = temp;

                if (!view.getSelection().contains(stepShape) && !m_itemMoveTrack_Implicit.contains(stepShape))
                {              
                    view.addToSelection(stepShape);
                }

                if(stepShape.isTopLevelShape())
                {
                    DiagramElement parent = stepShape.getParentDiagramElement();
        
                    if(!moveShapeParents.contains(parent))
                    {
                        moveShapeParents.add(parent);
                    }
                }
            }
        }
        
    Iterator it = implicit ? m_itemMoveTrack_Implicit.elements() : m_itemMoveTrack_Explicit.elements();

        while( it.hasNext())
        {
            DiagramElement temp = (DiagramElement)it.next();
            
            if (temp instanceof ShapeTool)
            {
                ShapeTool tool = (oracle.bm.diagrammer.shape.ShapeTool)temp;
                // Only tools with no ancestor in the same set get endMove. A shape with no stored
                // step adds nothing to the undo record.
                if (!tool.hasAncestorInSet(implicit ? m_itemMoveTrack_Implicit :
                                                      m_itemMoveTrack_Explicit))
                {
                    tool.endMove(dc, view, m_nTrackerState, false, m_isModifiedMove);
                }
            }
            
            ActionStep step=(ActionStep)mUndoRedoActions.get(temp);
            
            if (step != null)
            {
                step.storeRedoRequirements();
                steps.add( step);
            }
        }
        
        Iterator iParent = moveShapeParents.iterator();
        while(iParent.hasNext())
        {
            DiagramElement shapeParent = (DiagramElement)iParent.next();
          // Parent nodes whose layout manager is fixed-size run its post-drop hook. Every
          // diagram-shape parent then has its layout invalidated.
          if(shapeParent != null && shapeParent.isDiagramShape())
          {
            // only layout fixed-size nodes after a move
            if (shapeParent.isDiagramNode() && ((DiagramNode)shapeParent).getLayoutManager() != null)
            {
              if (((NodeLayoutManager)((DiagramNode)shapeParent).getLayoutManager()).isFixedSize())
              {
                ((NodeLayoutManager)((DiagramNode)shapeParent).getLayoutManager()).performPostDropOperation();
              }
            }
            ((DiagramShape)shapeParent).invalidateLayout();
          }
        }
        // The composite step is logged in its own inner transaction inside the outer "Multi-move"
        // one.
        CompositeActionStep compositeStep = new CompositeActionStep(steps, false);       
        actionLog.startTransaction(); // action event log on...
        actionLog.addActionStep(compositeStep);
        actionLog.endTransaction(); // ...off
    Rectangle2D.Float rectUnion = implicit ? 
                    m_itemMoveTrack_Implicit.getExtent( new Rectangle2D.Float()) :
                    m_itemMoveTrack_Explicit.getExtent( new Rectangle2D.Float());
      
    // Joins the extents before and after the commit, covering both where the shapes were and where
    // they are now.
    Rectangle2D.union( rectUnion, t_originalExtent, rectUnion);
    
    Iterator enm3 = implicit ? m_itemMoveTrack_Implicit.elements() :
                               m_itemMoveTrack_Explicit.elements();

    while( enm3.hasNext())
    {
        DiagramElement temp = ( DiagramElement) enm3.next();
      
      if (temp instanceof ShapeTool)
      {
              ShapeTool tool = (oracle.bm.diagrammer.shape.ShapeTool)temp;
        // moveComplete runs after the undo step is logged. Only explicit edges are marked as moved
        // by the user.
        tool.moveComplete(dc, view, m_nTrackerState, false); 
        
        if ( tool.isDiagramEdge())
        {           
          ((DiagramEdge)tool).setUserMoved(!implicit);
        }
      }
    }
        
    doc.notifyDocChange( new DiagramChangeEvent( view, DiagramChangeEvent.UPDATE_ALL));

  }

  /**
   * Runs the drop under the document's diagram lock. The target is the nearest container under the
   * dragged shapes. A modifier or a matching default enables copy or shortcut only if the mask
   * allows it. Example: mask 3, no modifiers, default 2 gives a move.
   */
  protected void mouseReleasedDrop(final DiagramMouseEvent e, final int mask, final int defaultOperation) throws Exception
  {

    DiagramView view=e.getView();
    final DrawingContext dc=view.getDC();
    Diagram doc=view.getDoc();
    
    try
    {
      doc.performDiagramLockedAction( new LockedAction()
        {
          @Override
          public Object performAction() throws Exception
          {
      DiagramElement parentElement = e.getHitTest(m_itemMoveTrack_Explicit, e.getView().getFontReadable()).getElement();

            DiagramElementContainer dec = findNearestContainer(parentElement);
            
            // Dropping shapes into a container that is itself being dragged ends the tracker and
            // drops nothing.
            if (m_itemMoveTrack_Explicit.contains(dec))
            {
              end();
              return new Boolean(false);
            }
            
            RegisteredContainer rc = dec.getRegisteredContainer();
            int modifiers = e.getModifiersEx();
            boolean isCopy = (((modifiers & COPY_MODIFIER) != 0) || (defaultOperation == 1)) && ((mask & 1) == 1);
            boolean isMove = ((mask & 2) == 2);
            boolean isShortcut = (((modifiers & SHORT_CUT_MODIFIER) != 0)  || (defaultOperation == 4)) && ((mask & 4) == 4);
            boolean isSpacialMove = ((modifiers & FAST_CREATE_MODIFIER) != 0);

                if ((isCopy && !isSpacialMove) || isMove || (isShortcut && !isSpacialMove))
                {
                    // The source container is the nearest container above the original shape,
                    // starting from its parent.
                    DiagramElement sourceDec = m_originalShape.getParentDiagramElement();
        
                    while ((sourceDec != null) && !sourceDec.isDiagramElementContainer())
                    {
                        sourceDec = sourceDec.getParentDiagramElement();
                    }

                    try
                    {
                      // A move or a shortcut clears the selection first; a copy keeps it.
                      if ( !isCopy)
                      {
                        e.getView().getSelection().removeAllShapes();
                      }
                        rc.dropList( e.getView().getParentFrame(),
                                   dec,
                                   (DiagramElementContainer)sourceDec,
                                   InfoMap.convertToMap( m_itemMoveTrack_Explicit.getElementReferences()),
                                   e.getPointLP( new Point2D.Float(), true),
                                   isCopy,
                                   isShortcut, isMove);
            
                  // handle the case of shortcuts in DrawnShapes by aborting the moveTracker
                  if (isShortcut)
                  {
                    // A shortcut undoes the tracker's motion, so the dragged shapes go back to
                    // where they started.
                    abort();
                  }

                        Iterator enm = m_itemMoveTrack_Explicit.elements();
                        while( enm.hasNext())
                        {
                DiagramElement temp = (DiagramElement) enm.next();
                      
                if (temp instanceof ShapeTool)
            {
            ShapeTool tool = (oracle.bm.diagrammer.shape.ShapeTool)temp;
              tool.moveComplete( dc, view, m_nTrackerState, false);
            }
                        }

                        // end() in the finally block removes the tracker even when dropList
                        // throws.
                        dec.performPostDropOperation();
                    }
                    finally
                    {
                        end();
                    }
                    return new Boolean( true);
                }

                end();
                return new Boolean(false);
            }         
        });
      }
      catch( Exception ex)
      {
          // Any exception from the locked action is printed and not thrown again, and the update
          // below still goes out.
          ex.printStackTrace();
      }

      getStack().getView().getDoc().notifyDocChange( new DiagramChangeEvent( getStack().getView(), DiagramChangeEvent.UPDATE_ALL));  
  }

  /**
   * Completes and then aborts the motion of every tool, removes this tracker from the stack, and
   * releases the lock. The view is refreshed only if the shapes ever moved from the start point.
   */
  @Override
  public void abort() throws Exception
  {
    resetShapePositions(true);
        getStack().safePop(this, (Object) null);
        releaseLock();
        if (!m_ptTrackStart.equals(m_ptTrackLast))
        {
            update(getStack().getView());
        }
  }

  private void releaseLock()
  {
    if (m_lockObject != null)
    {
      getStack().getView().getDoc().releaseDiagramRemovePagesLock(m_lockObject);
      m_lockObject = null;
    }
  }

  /**
   * When finish is true, each tool gets moveComplete before abortMove. abort uses this form.
   * Mid-drag resets pass false and only abort the motion.
   */
  private void resetShapePositions(boolean finish)
  {
    Iterator enm = m_itemMoveTrack_Explicit.elements();
    while(enm.hasNext())
    {
      DiagramElement temp = (DiagramElement) enm.next();
      if (temp instanceof ShapeTool)
      {
              ShapeTool tool = (oracle.bm.diagrammer.shape.ShapeTool)temp;
        if(finish)
          tool.moveComplete(getStack().getView().getDC(), getStack().getView(),m_nTrackerState, false);
        tool.abortMove();
      }
    }   
    Iterator enm1 = m_itemMoveTrack_Implicit.elements();
    while(enm1.hasNext())
    {
      DiagramElement temp = (DiagramElement) enm1.next();
      if (temp instanceof ShapeTool)
      {
              ShapeTool tool = (oracle.bm.diagrammer.shape.ShapeTool)temp;
        if(finish)
          tool.moveComplete(getStack().getView().getDC(), getStack().getView(),m_nTrackerState, false);
        tool.abortMove();
      }
    }   
  }
  
  /**
   * Returns a cursor code. A target that accepts nothing returns -1, unless it is the move
   * boundary or the single-edge-slot case applies. After that, the order of checks is:
   * drag-copyable shapes, shortcut, lone edge, axis limit, move or edge slot, and finally -1.
   */
  @Override
  public int getCurrentCursor( DiagramMouseEvent dme)
  {
    boolean allAreDragCopyable = m_itemMoveTrack_Explicit.allAreDragCopyable();
    int mask = canAcceptList( dme);
    int defaultOperation = canAcceptList( dme , true);

    if (mask == 0)
    {
      DiagramElementContainer container = dme.getHitTest(m_itemMoveTrack_Explicit, true).getElementContainer();
      if (container != null && container != m_moveBoundary)
      {        
        // exception to allow dragging a single edge slot
        if (!((m_itemMoveTrack_Explicit.size() == 1) &&
            (m_itemMoveTrack_Explicit.size(Filter.DATASLOTHOLDER) == 1) &&
            m_itemMoveTrack_Explicit.getElement(0).getParentDiagramElement().isDiagramEdge()))
        {
            return -1; // no drop cursor
        }
      }
    }

    int modifiers = dme.getModifiersEx();
    boolean isCopy = ((modifiers & COPY_MODIFIER) != 0) && ((mask & 1) == 1);
    boolean isMove = ((mask & 2) == 2);
    boolean isShortcut = ((modifiers & SHORT_CUT_MODIFIER) != 0) && ((mask & 4) == 4);
    boolean isSpacialMove = ((modifiers & FAST_CREATE_MODIFIER) != 0);

    // With no modifier-chosen operation, the default operation applies. Here the fast-create
    // modifier turns a default copy or shortcut into a move instead of suppressing it.
    if (!isCopy && !isShortcut)
    {
      if (defaultOperation == 1)
      {
        if (isSpacialMove)
        {
          isMove = true;
        }
        else
        {
          isCopy = true;
        }
      }
      else if (defaultOperation == 4)
      {
        if (isSpacialMove)
        {
          isMove = true;
        }
        else
        {
          isShortcut = true;
        }
      }
    }

    // Drag-copyable shapes return -2, -3 or -4 for copy, move or shortcut, and -1 when none
    // applies.
    if (allAreDragCopyable)
    {
      if (isCopy)
      {
        return -2;
      }
      else if (isMove)
      {
        return -3;
      }
      else if (isShortcut)
      {
        return -4;
      }
      return -1;
    }
    else if ( isShortcut)
    {
      return -4;
    }
    else if ( m_onlyMovingOneEdge) 
    {
      // A lone edge returns -3 during a modified move. Otherwise it returns the cursor the edge
      // gives for its moving segment.
      if(m_isModifiedMove)
      {
        return -3;
      }
      return ((DiagramEdge)m_originalShape).getMovingCursor();

    }
    else if ( m_restrictCursor == 2)
    {
      return 11;
    }
    else if ( m_restrictCursor == 4)
    {
      return 8;
    }

    boolean isEdgeSlot = false;

    // A lone data slot holder on an edge gets the move cursor even when the mask does not allow a
    // move.
    if ((m_itemMoveTrack_Explicit.size() == 1) &&
        (m_itemMoveTrack_Explicit.size(Filter.DATASLOTHOLDER) == 1) &&
        m_itemMoveTrack_Explicit.getElement(0).getParentDiagramElement().isDiagramEdge())
    {
      isEdgeSlot = true;
    }

    if (isMove || isEdgeSlot)
    {
      return -3;
    }

    return -1; // no drop cursor
  }
}
