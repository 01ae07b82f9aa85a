// Stand-in for the IDE host's toolbar.
package oracle.ide.controls;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A toolbar of buttons and other items.
 */
public class Toolbar extends JToolBar
{
  public Toolbar()
  {
    setFloatable(false);
    setRollover(true);
  }

  /**
   * Adds a button for the action and returns it.
   */
  public JButton add(Action action)
  {
    JButton button = super.add(action);
    button.setFocusable(false);
    return button;
  }

  /**
   * Adds a button with a drop-down of actions, showing the given action first.
   */
  public ActionMenuToolButton addActionMenuButton(Action action)
  {
    ActionMenuToolButton button = new ActionMenuToolButton(action);
    add(button);
    return button;
  }
}
