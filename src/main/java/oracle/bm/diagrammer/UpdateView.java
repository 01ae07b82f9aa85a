package oracle.bm.diagrammer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.render.DrawingContext;

/**
 * Views that draw a diagram model implement this. Rectangles in the DP methods are in device
 * coordinates; those in the LP methods are in logical coordinates. Repaints are either queued
 * ("ASAP") or done immediately.
 */
public interface UpdateView {
  /**
   * Return a drawing context
  */
  public DrawingContext getDC();

  /**
   * Repaint the view associated with the model ASAP.
   * @param rect
   *            Rectangle to be repainted in LP
  */
  public void updateRectLP(Rectangle2D.Float rect);

  /**
   * Repaint the view associated with the model ASAP.
   * @param rect
   *            Rectangle to be repainted in DP
  */
  public void updateRectDP(Rectangle2D.Float rect);

  /**
   * Instruct to update the view of the associated model element ASAP.
  */
  public void updateView();

  /**
   * Update and repaint current grab bar
   */
  public void updateGrabBarLP(Point2D.Float point);

  /**
   * Update and repaint current grab bars to match rect in LP.
   */
  public void updateGrabBarsLP(Rectangle2D.Float rect);

  /**
   * Repaint the given rectangle immediately.
   * @param rect
   *            Rectangle to be repainted
  */
  public void repaintRectImmediately(Rectangle2D.Float rect);
  
  /**
   * Repaint the contents of the view, immediately.
  */
  public void repaintAllImmediately();


  /**
   * Draw the model included within the view.
   * @param dc
   *            The drawing context.
  */
  public void draw(DrawingContext dc);
}
