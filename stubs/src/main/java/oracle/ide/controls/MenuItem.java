// Stand-in for the IDE host's menu item.
package oracle.ide.controls;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item driven by an action.
 */
public class MenuItem extends JMenuItem
{
  public MenuItem(Action action)
  {
    super(action);
  }

  public MenuItem(String text)
  {
    super(text);
  }
}
