// Stand-in for the IDE host's radio menu item.
package oracle.ide.controls;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

/**
 * A radio button menu item driven by an action.
 */
public class RadioMenuItem extends JRadioButtonMenuItem
{
  public RadioMenuItem(Action action)
  {
    super(action);
  }

  public RadioMenuItem(String text)
  {
    super(text);
  }
}
