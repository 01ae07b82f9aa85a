// Stand-in for the IDE host's manager of a navigator (application or workspace navigator).
package oracle.ide.navigator;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.util.MnemonicSolver;

/**
 * A navigator's manager: its context menu, whose listeners fill it for the selected elements.
 */
public class NavigatorManager
{
  private static final NavigatorManager s_application = new NavigatorManager("Application");

  private final String m_name;
  private final ContextMenu m_contextMenu = new ContextMenu(new MnemonicSolver());
  private final Map<ContextMenuListener, Class> m_listenerFilters = new HashMap<>();

  protected NavigatorManager(String name)
  {
    m_name = name;
  }

  /** The manager of the application navigator (the project view). */
  public static NavigatorManager getApplicationNavigatorManager()
  {
    return s_application;
  }

  /**
   * The manager of the workspace navigator. The project view is the one navigator here, so this is
   * the application navigator's manager.
   */
  public static NavigatorManager getWorkspaceNavigatorManager()
  {
    return s_application;
  }

  public String getName()
  {
    return m_name;
  }

  public ContextMenu getContextMenu()
  {
    return m_contextMenu;
  }

  /** Adds a listener of the navigator's context menu; the filter class is recorded. */
  public void addContextMenuListener(ContextMenuListener l, Class filter)
  {
    synchronized (m_listenerFilters)
    {
      m_listenerFilters.put(l, filter);
    }
    m_contextMenu.addContextMenuListener(l);
  }

  public void removeContextMenuListener(ContextMenuListener l)
  {
    synchronized (m_listenerFilters)
    {
      m_listenerFilters.remove(l);
    }
    m_contextMenu.removeContextMenuListener(l);
  }
}
