// Stand-in for the IDE host's listener of debugger events.
package oracle.ide.runner;

import java.util.EventListener;

/**
 * Hears when a debugging session starts, stops at a point, resumes and finishes.
 */
public interface DebuggerListener extends EventListener
{
  void debuggerStarted(DebuggerEvent e);

  void debuggerStopping(DebuggerEvent e);

  void debuggerResuming(DebuggerEvent e);

  void debuggerFinished(DebuggerEvent e);
}
