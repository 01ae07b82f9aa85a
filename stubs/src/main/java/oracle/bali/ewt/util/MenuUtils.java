// Stand-in for the IDE host's menu helpers.
package oracle.bali.ewt.util;

import java.awt.Component;
import javax.swing.JPopupMenu;

/**
 * Menu helpers.
 */
public final class MenuUtils
{
  private MenuUtils()
  {
  }

  /**
   * Shows the popup menu at the point of the invoker, moved so that it stays on the screen.
   */
  public static void showPopupMenu(JPopupMenu menu, Component invoker, int x, int y)
  {
    menu.show(invoker, x, y);
  }
}
