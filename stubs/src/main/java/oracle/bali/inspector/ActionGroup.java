// Stand-in for the IDE host's group of actions offered beside a property.
package oracle.bali.inspector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.Action;

/**
 * An ordered group of actions offered for a property (e.g. "Browse...").
 */
public class ActionGroup
{
  private final List<Action> m_actions = new ArrayList<Action>();

  public ActionGroup()
  {
  }

  public ActionGroup(Action action)
  {
    add(action);
  }

  public void add(Action action)
  {
    if (action != null)
    {
      m_actions.add(action);
    }
  }

  public void remove(Action action)
  {
    m_actions.remove(action);
  }

  /** Returns the actions in order. */
  public List<Action> actions()
  {
    return Collections.unmodifiableList(m_actions);
  }
}
