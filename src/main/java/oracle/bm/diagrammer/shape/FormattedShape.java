package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;

/**
 * A diagram shape whose extent and size can be formatted.
 */
public interface FormattedShape extends DiagramShape
{
  /**
   * 
   * @return true if the shape is currently clipped.
   */
  public boolean isClipped();

  /**
   * 
   * @return true if the shape is currently clipped vertically.
   */
  public boolean isClippedVertically();

  /**
   * 
   * @return true if the shape is currently clipped horizontally.
   */
  public boolean isClippedHorizontally();

  /**
   * calculate internal extents.
   */
  @Override
  public void evaluateExtents();

  /**
   * Sets extent of shape using supplied Rectange2D.Float extent.
   * 
   * @param r extent of shape to use
   */
  public void setExtent(Rectangle2D.Float r);

  /**
   * Sets extent of shape using supplied Rectange2D.Float extent using current shape size as default.
   * 
   * @param r extent of shape to use
   */
  public void setExtentFixed(Rectangle2D.Float r);

  /**
   * calculate natural size of this shape for size dimension
   * 
   * @param s Dimension object to store result
   * @return same as input parameter
   */
  public MRDimension calcNaturalSize(MRDimension s);
  
  /**
   * Calculate the minimum acceptable size of this shape in LP.
   * 
   * @param s the mutable object in which to store and subsequently return the
   * answer.
   * @return s, but not necessarily on the same object.
   */
  public MRDimension calcMinimumSize(MRDimension s);

  /**
   * 
   * @return true if this shape will maintain its natural size after an attempted resize operation
   */
  public boolean maintainNaturalSize();

  /**
   * Sets whether the shape keeps its natural size when a resize is attempted; the value is read
   * back by maintainNaturalSize().
   */
  public void setMaintainNaturalSize(boolean b);

  /**
   * 
   * @return true if this FormattedShape can be edited in-place.
   */
  public boolean canBeCurrentEditShape();

  /**
   * 
   * @param slotNumber the slot to check
   * @return true if grab bars for this slot should be shown.
   */
  public boolean isGrabbable(int slotNumber);

  /**
   * 
   * @param slotNumber the slot to change
   * @param b if true, make this slot grabbable.
   */
  public void setGrabbable(int slotNumber, boolean b);

  /**
   * Draw grab bars if appropriate for this type of object.
   * 
   * @param dc the drawing context to draw into
   */
  public void drawGrabBars(DrawingContext dc);

  /**
   * Utility method to return Shape object as defined in parent shape's coordinate system.
   * 
   * @return the shape's outline
   */
  public Shape getInternalPath();
}
