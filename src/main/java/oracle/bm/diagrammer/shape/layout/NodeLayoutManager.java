package oracle.bm.diagrammer.shape.layout;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.diagrammer.util.ShapeSet;

/**
 * Interface that describes the communication a shape and the layout machinery that lays out the
 * contained shapes of a node shape.
 */
public interface NodeLayoutManager extends ShapeLayoutManager {
  
  /*
    * Warp positions for labels
    */
   /**
    * no warp
    */
   int s_LABEL_WARP_POSITION_NONE = 0;
   /**
    * warp to top of parent shape
    */
   int s_LABEL_WARP_POSITION_TOP = 1;
   /**
    * warp to right of parent shape
    */
   int s_LABEL_WARP_POSITION_RIGHT = 2;
   /**
    * warp to bottom of parent shape
    */
   int s_LABEL_WARP_POSITION_BOTTOM = 3;
   /**
    * warp to left of parent shape
    */
   int s_LABEL_WARP_POSITION_LEFT = 4;
   

  /**
   * @param rectExtent a default calced extent - to be used as a minimum in the calculation
   * @return the minimum size required to display the layout's contained shapes
   */
  public Rectangle2D.Float calcMinimumSize(Rectangle2D.Float rectExtent);
  /**
   * @param rectExtent - extent whose size is calculated
   * @param useHeight - incorporate height in calculation
   * @param useWidth - incorporate width in calculation
   * @return the size of the layout
   */
  public Rectangle2D.Float calcDefaultSize(Rectangle2D.Float rectExtent, boolean useHeight, boolean useWidth);
  /**
   * Sets whether or not to use the default height and/or width
   * @param useHeight use default height for NodeLayout
   * @param useWidth use default width for NodeLayout
   */
  public void setUseDefaultSize(boolean useHeight, boolean useWidth);
  /**
   * Get whether or not to use default height for this layout
   * @return useHeight
   */
  public boolean getUseDefaultHeight();
  /**
   * Get whether or not to use default width for this layout
   * @return useWidth
   */
  public boolean getUseDefaultWidth();

  /**
   * Sets whether or not this layout is fixed size
   * @param fixedSize whether this layout is fixed size
   */
  public void setFixedSize(boolean fixedSize);

  /**
   * @return whether this layout is fixed size
   */
  public boolean isFixedSize();

  /**
   * Inform layout that the contained shapes have changed
   * @param heightDifference - height difference
   * @param addedShapes - ShapeSet of added shapes
   * @param removedShapes - ShapeSet of removed shapes
   */
  public void reevaluateLayout(float heightDifference, ShapeSet addedShapes, ShapeSet removedShapes);
  /**
   * Layout shape within a rectangle
   * @param extent of shape
   */
  public void descShape(Rectangle2D.Float extent);
  
  /**
   * allow the shape that owns this layout to report a non-rectangular outer shape.
   * @param shapeExtent extent of the shape this OuterShape is associated with.
   * @return the outer Shape for the contained layout
   */
  public Shape calcOuterShape(Rectangle2D.Float shapeExtent);
  
  /**
   * allow the shape that owns this layout to recalc an outer shape - any sized
   * based on the outer shape of the layout contained.
   * @return the last calced outer shape.
   */
  public Shape getOuterShape();

   /**
    * allow the shape that owns this layout to report a shape to warp labels to
    * @return the shape labels will warp to
    */
   public Shape getWarpShape();
   
   /**
    * allow the shape that owns this layout to report a shape to warp labels to,
    * when the layout doesn't know it's extents at the time of calculation.
    * @return the shape labels will warp to
    */
   public Shape getSpecialWarpShape();
   
   /**
    * 
    * @return the direction of a warp shape that can't figure it's extents, and therefore
    * won't be warped to until the owner's shape's extents are known
    */
   public int getNoExtentSpecialWarpShapeDirection();
   
  /**
   * layout needs a chance to perform an operation on it's owner shape after it has been
   * dropped into the diagram
   */
  public void performPostDropOperation();
  /**
   * allow a layout to perform an operation on internal shapes after they are dragged from
   * the interior of the node's shape
   * @param shapes - a set of shapes that were dragged from the container they are now in
   */
  public void performDragInternalShapeOperation(ShapeSet shapes);
  /**
   * allow a layout to perform an operation on internal shapes after they are dropped into a node shape
   * from outside
   * @param shapes - a set of shapes that were dragged into the container
   */
  public void performDropNewInternalShapeOperation(ShapeSet shapes);
}
