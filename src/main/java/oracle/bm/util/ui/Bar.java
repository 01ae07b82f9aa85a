package oracle.bm.util.ui;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A horizontal rule that separates groups of controls in a form.
 */
public class Bar extends JSeparator
{
  public Bar()
  {
    super(SwingConstants.HORIZONTAL);
  }
}
