package oracle.bm.util.ui;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button that shows only the icon of its action; the action's name is left to the tooltip.
 */
public class IconicButton extends JButton
{
  public IconicButton(Action action)
  {
    super(action);
    setHideActionText(true);
    setFocusable(false);
  }
}
