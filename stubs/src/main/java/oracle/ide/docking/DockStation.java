// Stand-in for the IDE host's dock station: the docked windows of the main window.
package oracle.ide.docking;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.layout.ViewId;

/**
 * The registered dockable windows by view id.
 */
public final class DockStation
{
  private static final DockStation s_instance = new DockStation();

  private final Map<ViewId, Dockable> m_dockables = new LinkedHashMap<>();

  private DockStation()
  {
  }

  public static DockStation getDockStation()
  {
    return s_instance;
  }

  public synchronized void registerDockable(Dockable dockable)
  {
    m_dockables.put(dockable.getViewId(), dockable);
  }

  /** The dockable of the id if it is shown in the layout, else null. */
  public synchronized Dockable getDockable(ViewId id)
  {
    Dockable d = m_dockables.get(id);
    return d != null && isDockableVisible(d) ? d : null;
  }

  /** The registered dockable of the id, or null. */
  public synchronized Dockable findDockable(ViewId id)
  {
    return m_dockables.get(id);
  }

  public boolean isDockableVisible(Dockable dockable)
  {
    if (dockable == null)
    {
      return false;
    }
    Component c = dockable.getGUI();
    return c != null && c.isShowing();
  }
}
