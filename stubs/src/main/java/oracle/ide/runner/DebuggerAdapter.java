// Stand-in for the IDE host's empty debugger listener.
package oracle.ide.runner;

/**
 * A {@link DebuggerListener} whose methods do nothing.
 */
public class DebuggerAdapter implements DebuggerListener
{
  public void debuggerStarted(DebuggerEvent e)
  {
  }

  public void debuggerStopping(DebuggerEvent e)
  {
  }

  public void debuggerResuming(DebuggerEvent e)
  {
  }

  public void debuggerFinished(DebuggerEvent e)
  {
  }
}
