package oracle.bm.diagrammer.event;

import java.awt.Point;

import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.util.ShapeSet;

/**
 * The super interface for DiagramInputEvents that have an on-screen position.
 * 
 */
public interface DiagramCursorEvent extends DiagramInputEvent
{
  /**
   * Returns the location of the cursor relative to the view.
   * 
   * @return The location of cursor when this event was created.
   */
  public Point getPoint();

  /**
   * @param fetchSecondaryTests whether to fetch secondary hit tests
   * @return the hit test results for this event
   */
  public HitTest getHitTest(boolean fetchSecondaryTests);

  /**
   * This method is similar to <code>getHitTest(boolean)</code> but takes a shape filter.
   * @param shapeFilter The registered shape for ordering test results.
   * @param fetchSecondaryTests whether to fetch secondary hit tests
   * @return the hit test results for this event
   */
  public HitTest getHitTest(RegisteredShape shapeFilter, boolean fetchSecondaryTests);

  /**
   * This method is similar to <code>getHitTest(boolean)</code> but takes a list of elements to ignore.
   * @param ignoreList elements to ignore
   * @param fetchSecondaryTests whether to fetch secondary hit tests
   * @return the hit test results for this event
   */
  public HitTest getHitTest(ShapeSet ignoreList, boolean fetchSecondaryTests);

  /**
   * This method is similar to <code>getHitTest(boolean)</code> but takes a shape filter and a list of elements to ignore.
   * @param shapeFilter   The registered shape for ordering test results.
   * @param ignoreList elements to ignore
   * @param fetchSecondaryTests whether to fetch secondary hit tests
   * @return the hit test results for this event
   */
  public HitTest getHitTest(RegisteredShape shapeFilter, ShapeSet ignoreList, boolean fetchSecondaryTests);

  /**
   * This method lets the caller provide their own HitTest object.
   * @param ht The the new HitTest object.
   */
  public void setHitTest(HitTest ht);
}
