// Stand-in for the IDE host's controller of actions.
package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Handles actions and keeps their enabled state up to date.
 */
public interface Controller
{
  /**
   * Performs the action in the context; answers whether it was handled.
   */
  boolean handleEvent(IdeAction action, Context context);

  /**
   * Updates the action's state for the context; answers whether this controller knows the action.
   */
  boolean update(IdeAction action, Context context);
}
