// Stand-in for the IDE host's debugger state and stack seen by listeners.
package oracle.ide.runner;

import java.util.Objects;

/**
 * The debugger as an event source: its state and the current thread's stack.
 */
public interface DebuggerEventSource
{
  /** States: running, stopped at a breakpoint, stopped after a step. */
  int STATE_RUNNING = 100;
  int STATE_STOPPED = 200;
  int STATE_STEPPED = 201;

  int getState();

  /** The stack of the current thread, innermost frame first. */
  StackFrame[] getStackFrames();

  /**
   * One frame of a stack.
   */
  class StackFrame
  {
    /** Languages of a frame. */
    public static final int LANGUAGE_JAVA = 1;
    public static final int LANGUAGE_XSL = 4;

    public String methodName;
    public long thisID;
    public String thisClassName;
    public String prettyThisClassName;
    public String prettyClassName;
    public String prettyMethodName;
    public String prettyMethodSignature;
    public int language;
    public String filename;

    public boolean equals(Object o)
    {
      if (!(o instanceof StackFrame))
      {
        return false;
      }
      StackFrame f = (StackFrame) o;
      return thisID == f.thisID && language == f.language
        && Objects.equals(methodName, f.methodName)
        && Objects.equals(thisClassName, f.thisClassName)
        && Objects.equals(prettyClassName, f.prettyClassName)
        && Objects.equals(prettyMethodSignature, f.prettyMethodSignature)
        && Objects.equals(filename, f.filename);
    }

    public int hashCode()
    {
      return Objects.hash(methodName, Long.valueOf(thisID), thisClassName, prettyMethodSignature);
    }

    public String toString()
    {
      return (prettyClassName != null ? prettyClassName : thisClassName) + "." + methodName;
    }
  }
}
