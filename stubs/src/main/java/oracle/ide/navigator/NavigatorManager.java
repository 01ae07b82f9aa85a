// Stand-in for the IDE host's manager of a navigator (application or workspace navigator).
package oracle.ide.navigator;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.Context;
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
  /** Each listener with the one added to the menu for it (itself, or it behind its filter). */
  private final Map<ContextMenuListener, ContextMenuListener> m_listenerFilters = new HashMap<>();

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

  /**
   * Adds a listener of the navigator's context menu; with a filter class, it fills the menu and
   * performs the default action only for a context whose element is of that class.
   */
  public void addContextMenuListener(ContextMenuListener l, Class filter)
  {
    ContextMenuListener added = filter == null ? l : new ContextMenuListener()
    {
      public void menuWillShow(ContextMenu popup)
      {
        if (popup.getContext() != null && filter.isInstance(popup.getContext().getElement()))
        {
          l.menuWillShow(popup);
        }
      }

      public void menuWillHide(ContextMenu popup)
      {
        l.menuWillHide(popup);
      }

      public boolean handleDefaultAction(Context context)
      {
        return filter.isInstance(context.getElement()) && l.handleDefaultAction(context);
      }
    };
    synchronized (m_listenerFilters)
    {
      m_listenerFilters.put(l, added);
    }
    m_contextMenu.addContextMenuListener(added);
  }

  public void removeContextMenuListener(ContextMenuListener l)
  {
    ContextMenuListener added;
    synchronized (m_listenerFilters)
    {
      added = m_listenerFilters.remove(l);
    }
    m_contextMenu.removeContextMenuListener(added);
  }
}
