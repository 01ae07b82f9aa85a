package oracle.bm.diagrammer.shape;

import java.awt.geom.Point2D;

/**
 * Implemented by shapes that supply their own tool tip text.
 */

public interface ToolTipShape
  {
  /**
   * @return the tool tip text for the given point.
   */
  public Object getToolTipText (Point2D.Float pointLP, boolean getSecondaryShapeToolTip);
  }
