package oracle.bm.util.log;

/**
 * The trace level of the modelers' diagnostic output.
 */
public final class CWLog
{
  /** No trace output. */
  public static final int s_TRACE_NONE = 0;
  /** Errors only. */
  public static final int s_TRACE_ERRORS = 1;
  /** Errors and warnings. */
  public static final int s_TRACE_WARNINGS = 2;
  /** Errors, warnings and information. */
  public static final int s_TRACE_INFO = 3;
  /** Everything. */
  public static final int s_TRACE_ALL = 4;

  private static int s_traceLevel = s_TRACE_ERRORS;

  private CWLog()
  {
  }

  public static void setTraceLevel(int level)
  {
    s_traceLevel = level;
  }

  /**
   * Whether messages of the level are written.
   */
  public static boolean isTraced(int level)
  {
    return level <= s_traceLevel;
  }

  /**
   * Writes the message to the error stream if its level is traced.
   */
  public static void trace(int level, String message)
  {
    if (isTraced(level))
    {
      System.err.println(message);
    }
  }
}
