// Stand-in for the IDE host's debugging output helper.
package oracle.ide.util;

/**
 * Debug output on standard error: messages, stack traces, timings and checks.
 */
public final class Assert
{
  private Assert()
  {
  }

  public static void println(String message)
  {
    System.err.println(message);
  }

  public static void print(String message)
  {
    System.err.print(message);
  }

  /** Prints a header line that opens a group of timings. */
  public static void printHeader(String header)
  {
    System.err.println("=== " + header);
  }

  /** Prints how long a step took, indented. */
  public static void printTiming(long millis, String message, String indent)
  {
    System.err.println((indent == null ? "" : indent) + message + ": " + millis + " ms");
  }

  public static void printStackTrace(Throwable t)
  {
    if (t != null)
    {
      t.printStackTrace();
    }
  }

  /** Prints the current stack. */
  public static void printStackTrace()
  {
    new Throwable("Stack trace").printStackTrace();
  }

  /** Throws an AssertionError when the condition is false. */
  public static void check(boolean condition)
  {
    if (!condition)
    {
      throw new AssertionError("Check failed");
    }
  }

  public static void check(boolean condition, String message)
  {
    if (!condition)
    {
      throw new AssertionError(message);
    }
  }

  /** Reports a failure caused by the throwable. */
  public static void fail(Throwable t)
  {
    AssertionError e = new AssertionError(t == null ? "Failure" : t.toString());
    e.initCause(t);
    e.printStackTrace();
  }

  public static void fail(String message)
  {
    new AssertionError(message).printStackTrace();
  }
}
