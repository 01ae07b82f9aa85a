// Stand-in for the IDE host's hook called before a debugging session starts.
package oracle.ide.runner;

/**
 * Asked before the debugger starts; answering false cancels the start.
 */
public class DebugStartAdapter
{
  public boolean readyToStart()
  {
    return true;
  }
}
