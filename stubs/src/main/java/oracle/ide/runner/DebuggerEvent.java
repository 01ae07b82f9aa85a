// Stand-in for the IDE host's debugger event.
package oracle.ide.runner;

import java.util.EventObject;

/**
 * An event of the debugger; its source is a {@link DebuggerEventSource}.
 */
public class DebuggerEvent extends EventObject
{
  public DebuggerEvent(DebuggerEventSource source)
  {
    super(source);
  }
}
