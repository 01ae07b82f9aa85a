// Stand-in for the IDE host's registry of explorers per node class.
package oracle.ide.explorer;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.util.MnemonicSolver;

/**
 * Explorer classes registered for node classes; the structure window shows the explorer of the
 * current node. It is also the explorers' controller and owns their context menu.
 */
public final class ExplorerManager implements Controller
{
  private static final ExplorerManager s_instance = new ExplorerManager();

  private final Map<Class, Class> m_explorers = new LinkedHashMap<>();
  private final Map<Class, String> m_tooltips = new LinkedHashMap<>();
  private final ContextMenu m_contextMenu = new ContextMenu(new MnemonicSolver());
  private ExplorerWindow m_window;

  private ExplorerManager()
  {
  }

  public static ExplorerManager getExplorerManager()
  {
    return s_instance;
  }

  /**
   * Registers the explorer class (made with its no-argument constructor) for the node class.
   */
  public synchronized void register(Class nodeClass, Class explorerClass, Object relevantProperties,
                                    String tooltip, Object icon)
  {
    m_explorers.put(nodeClass, explorerClass);
    m_tooltips.put(nodeClass, tooltip);
  }

  /** The explorer class of the node's class or nearest superclass, or null. */
  public synchronized Class getExplorerClass(Class nodeClass)
  {
    for (Class c = nodeClass; c != null; c = c.getSuperclass())
    {
      Class e = m_explorers.get(c);
      if (e != null)
      {
        return e;
      }
    }
    return null;
  }

  public ContextMenu getContextMenu()
  {
    return m_contextMenu;
  }

  public synchronized ExplorerWindow getExplorerWindow()
  {
    if (m_window == null)
    {
      m_window = new ExplorerWindow();
    }
    return m_window;
  }

  /**
   * Shows the explorer of the context's node in the structure window (nothing when the node has
   * no explorer); answers the explorer.
   */
  public Explorer showExplorer(Context context)
  {
    Node node = context == null ? null : context.getNode();
    Class cls = node == null ? null : getExplorerClass(node.getClass());
    ExplorerWindow window = getExplorerWindow();
    Explorer current = window.getExplorer();
    if (cls == null)
    {
      window.setExplorer(null);
      return null;
    }
    Explorer explorer = current != null && current.getClass() == cls ? current : null;
    if (explorer == null)
    {
      try
      {
        explorer = (Explorer) cls.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        e.printStackTrace();
        return null;
      }
    }
    explorer.setContext(context);
    if (explorer != current)
    {
      window.setExplorer(explorer);
    }
    return explorer;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    return false;
  }
}
