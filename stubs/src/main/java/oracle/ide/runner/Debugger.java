// Stand-in for the IDE host's debugger (a whole program, not available here).
package oracle.ide.runner;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;

import oracle.ide.Context;

/**
 * The debugger's entry point: its menu and its listeners. No debuggee runs here.
 */
public final class Debugger
{
  private static final Debugger s_instance = new Debugger();

  private final JMenu m_menu = new JMenu("Debug");
  private final List<DebuggerListener> m_listeners = new ArrayList<>();

  private Debugger()
  {
    m_menu.setName("Debug");
  }

  public static Debugger getDebugger()
  {
    return s_instance;
  }

  /** The Debug menu. */
  public JMenu getDebugMenu()
  {
    return m_menu;
  }

  public synchronized void addDebuggerListener(DebuggerListener l)
  {
    if (!m_listeners.contains(l))
    {
      m_listeners.add(l);
    }
  }

  public synchronized void removeDebuggerListener(DebuggerListener l)
  {
    m_listeners.remove(l);
  }

  /**
   * Asks the start hook whether to start a session for the context. No debuggee can run here, so
   * no session starts and the listeners hear nothing; answers whether the hook was ready.
   */
  public boolean startDebugger(Context context, DebugStartAdapter hook)
  {
    return hook == null || hook.readyToStart();
  }

  /** Tells the listeners of a debugger event (for a debugger that runs a session). */
  public void fireDebuggerEvent(int kind, DebuggerEvent e)
  {
    List<DebuggerListener> ls;
    synchronized (this)
    {
      ls = new ArrayList<>(m_listeners);
    }
    for (DebuggerListener l : ls)
    {
      switch (kind)
      {
        case 0: l.debuggerStarted(e); break;
        case 1: l.debuggerStopping(e); break;
        case 2: l.debuggerResuming(e); break;
        default: l.debuggerFinished(e); break;
      }
    }
  }
}
