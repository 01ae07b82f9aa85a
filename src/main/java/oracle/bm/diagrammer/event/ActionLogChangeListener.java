package oracle.bm.diagrammer.event;

import java.util.EventListener;

/**
 * Event listener for ActionLog changes.
 *
 */
public interface ActionLogChangeListener extends EventListener
{
  /**
   * Receive a notification that a new action has been added to the ActionLog.
   * @param evt
   */
  public void actionAdded(ActionLogChangeEvent evt);

  /**
   * Receive a notification that the last action in the ActionLog has been undone.
   * @param evt
   */
  public void actionUndone(ActionLogChangeEvent evt);

  /**
   * Receive a notification that the last action to be undone as now been redone.
   * @param evt
   */
  public void actionRedone(ActionLogChangeEvent evt);

  /**
   * Receive a notification that the action log has been cleared.
   * @param evt
   */
  public void actionsCleared(ActionLogChangeEvent evt);
}
