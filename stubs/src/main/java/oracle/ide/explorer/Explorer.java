// Stand-in for the IDE host's explorer: a view of the structure of a node.
package oracle.ide.explorer;

import oracle.ide.controller.ContextMenu;
import oracle.ide.view.View;

/**
 * Shows the structure of the node of its context.
 */
public abstract class Explorer extends View
{
  private View m_owner;

  protected Explorer()
  {
  }

  /** The view that shows this explorer, or null. */
  public View owner()
  {
    return m_owner;
  }

  public void setOwner(View owner)
  {
    m_owner = owner;
  }

  /** The context menu of the explorer: the explorer manager's. */
  public ContextMenu getContextMenu()
  {
    return ExplorerManager.getExplorerManager().getContextMenu();
  }
}
