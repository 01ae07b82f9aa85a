// Stand-in for the IDE host's registry of diagram actions.
package oracle.diagram.framework.action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import oracle.ide.controller.IdeAction;

/**
 * Keeps the actions that diagram editors update when their selection changes.
 */
public final class ActionUtil
{
  private static final Set<IdeAction> s_actions = new LinkedHashSet<IdeAction>();

  private ActionUtil()
  {
  }

  public static void registerDiagramAction(IdeAction action)
  {
    synchronized (s_actions)
    {
      s_actions.add(action);
    }
  }

  public static void unregisterDiagramAction(IdeAction action)
  {
    synchronized (s_actions)
    {
      s_actions.remove(action);
    }
  }

  /** Returns the registered actions (a copy). */
  public static Collection<IdeAction> getDiagramActions()
  {
    synchronized (s_actions)
    {
      return Collections.unmodifiableList(new ArrayList<IdeAction>(s_actions));
    }
  }
}
