// Stand-in for the IDE host's version control manager (no version control system here).
package oracle.ide.vcs;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the status of files is validated again.
 */
public final class VCSManager
{
  private static final VCSManager s_instance = new VCSManager();

  private final List<VCSListener> m_listeners = new ArrayList<>();

  private VCSManager()
  {
  }

  public static VCSManager getVCSManager()
  {
    return s_instance;
  }

  /** Adds a listener; the second argument (a filter of systems) is not used. */
  public synchronized void addVCSListener(VCSListener l, Object filter)
  {
    if (!m_listeners.contains(l))
    {
      m_listeners.add(l);
    }
  }

  public synchronized void removeVCSListener(VCSListener l)
  {
    m_listeners.remove(l);
  }

  /**
   * Re-validates the status of the file. With no version control system its status does not
   * change, so the listeners are not told.
   */
  public void validateStatus(URL url)
  {
  }

  /** Tells the listeners that the status of the files changed. */
  public void fireStatusChanged(URL[] urls)
  {
    List<VCSListener> ls;
    synchronized (this)
    {
      ls = new ArrayList<>(m_listeners);
    }
    VCSEvent e = new VCSEvent(this, urls);
    for (VCSListener l : ls)
    {
      l.notifyEvent(e);
    }
  }
}
