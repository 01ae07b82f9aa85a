package oracle.bm.diagrammer.shape.helper;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.render.geom.MRTransform;

/**
 * A connection point can be the end of an edge it is part of.
 */
public interface ConnectionPoint extends EdgeTargetElement
{
  /**
   * When true, this connection point is fixed.
   */
  public boolean isFixed();

  /**
   * When true, indicates that this connection point is connected to some other diagram element.
   */
  public boolean isConnected();

  /**
   * Lays out this connection point using its default position.
   */
  public void defaultLayout();

  /* Interface set by parents... or persisted by same. */

  /**
   * Parent extent nominally set by parent.
   * @param r
   */
  public void setExtent(Rectangle2D.Float r);

  /**
   * This is notification from set associated with setExtent and is typically where the class may choose
   * to compute anything related to connection points (when it would not be optimal to do this in the setter).
   * @param r
   */
  public void parentExtentChanged(Rectangle2D.Float r);
  
  /**
   * Allows parent to do something with offset when X, Y of parent has changed.
   * @param deltaX
   * @param deltaY
   */
  public void adjustOffset(float deltaX, float deltaY);

  /**
   * Hit tests this connection point against a rectangle in device coordinates.
   * @param tr the MRTransform
   * @param r the rectangle in device coordinates
   */
  public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float r);

  /* Set by subclass... persisted by parent */

  /**
   * Return data needed to reconstruct this.
   * <p>
   * @return InfoMap
   */
  public InfoMap store();

  /**
   * Reverse engineer data to this from a stored value from
   * {@link ConnectionPoint#store()}.
   * <p>
   * @param info
   */
  public void restore(InfoMap info);
}
