// Stand-in for the IDE host's action with a selected state.
package oracle.ide.controls;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * An action for check and radio menu items; its selected state is the Action.SELECTED_KEY value.
 */
public abstract class ToggleAction extends AbstractAction
{
  public ToggleAction(String name, Icon icon)
  {
    super(name, icon);
    putValue(Action.SELECTED_KEY, Boolean.FALSE);
  }

  public boolean isSelected()
  {
    return Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
  }

  public void setSelected(boolean selected)
  {
    putValue(Action.SELECTED_KEY, Boolean.valueOf(selected));
  }
}
