package oracle.bm.diagrammer.shape;

import java.awt.Shape;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/*
 * Shape client interface for encapsulating the
 * the diagramming mouse down, up, click and  track events
 */
public interface ShapeTool extends DiagrammerConstants, DiagramElement
{
  /**
   * XY_AXIS_FREE is the bitwise OR of X_AXIS_FREE and Y_AXIS_FREE (0x2 | 0x4 = 0x6), so each axis
   * can be tested with its own mask. NO_AXIS_FREE has neither bit set.
   */
  public static final int XY_AXIS_FREE = 0x0006;
  public static final int Y_AXIS_FREE  = 0x0004;
  public static final int X_AXIS_FREE  = 0x0002;
  public static final int NO_AXIS_FREE = 0x0000;
  
 /* 
  *  Handles high level DiagramTrackerEvents.
  */
  public void processEvent(DiagramTrackerEvent event) throws Exception;  
 
 /* 
  *  Return true if a this shape handles low level
  *  DiagramMouseEvents.  i.e. mouseDown, mouseDragged, ... etc.
  */
  public boolean onMouseDown(DiagramMouseEvent event) throws Exception;

  /**
   * Like onMouseDown, this returns true when the shape handled the event.
   */
  public boolean onMouseUp(DiagramMouseEvent event) throws Exception;
  
  // Return true if the element consumed the event.
  public boolean onMouseClicked(DiagramMouseEvent event) throws Exception;
 
  /*
   * Called before move has started
   */
  public void startMove(DiagramView dv);

  /*
   * Return X_AXIS_FREE|Y_AXIS_FREE if shape can be freely moved on canvas
   */
  public int canMove(DiagramView dv, float dx, float dy);

  /*
   * Called after drag has started
   */
  public void onMove(final DrawingContext gc, DiagramView view, int axisMode, float xDiff, float yDiff, boolean firstMove, boolean snapToGrid, boolean allowConnection);

  /*
   * Called for End drag
   * @param gc the drawing context to draw on. It can be null.
   * @param axisMode the direction of drag
   * @param commit true it should commit the drag, cancel otherwise.
   */
  public void endMove(final DrawingContext gc, DiagramView view, int axisMode, boolean commit, boolean copyMode);
  
  /**
   *   Get the dimension of the move.
   */
  public MRDimension getMoveDimension();
  
  /**
   * The axis mode here uses the same axis bit values as canMove.
   */
  public void moveComplete(final DrawingContext gc, DiagramView view, int axisMode, boolean copyMode);

  /**
   *  called if move has been aborted
   *
   */
  public void abortMove();

  public Shape getDraggedShape();

  // Called to determine if a node or its ancestors
  // are contained in the set
  public boolean hasAncestorInSet(ShapeSet shapeSet);
  
  // Return true if the node is restricted movement shape..
  public boolean isRestrictedMovementShape();
  
  public ShapeSet getImpliedMoveShapes();
    
}
