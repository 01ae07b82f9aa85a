// Stand-in for the IDE host's navigator window (e.g. the project view).
package oracle.ide.navigator;

import oracle.ide.view.View;

/**
 * A view that navigates a tree of elements; it belongs to a navigator manager.
 */
public class NavigatorWindow extends View
{
  private final NavigatorManager m_manager;

  public NavigatorWindow(NavigatorManager manager)
  {
    m_manager = manager;
  }

  public NavigatorManager getManager()
  {
    return m_manager;
  }
}
