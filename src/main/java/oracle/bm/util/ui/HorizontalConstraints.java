package oracle.bm.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Grid bag constraints for a control that stretches across its row.
 */
public class HorizontalConstraints extends GridBagConstraints
{
  /**
   * A cell at (x, y), one column and one row wide, that fills its width and stays at the top
   * left.
   */
  public HorizontalConstraints(int x, int y)
  {
    this(x, y, 1, 1, HORIZONTAL, 0, 1.0, 0.0);
  }

  /**
   * @param fill the fill ({@link GridBagConstraints#HORIZONTAL}, {@link GridBagConstraints#BOTH}
   *        ...)
   * @param gap the space above the cell, in pixels
   */
  public HorizontalConstraints(int x, int y, int width, int height, int fill, int gap,
                               double weightX, double weightY)
  {
    super(x, y, width, height, weightX, weightY, NORTHWEST, fill, new Insets(gap, 0, 0, 0), 0, 0);
  }
}
