// Stand-in for the IDE host's small value helpers.
package oracle.ide.util;

/**
 * Null-safe comparisons and tests.
 */
public final class ModelUtil
{
  private ModelUtil()
  {
  }

  /** Whether both are null or they are equal. */
  public static boolean areEqual(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  /** Whether the string has at least one character. */
  public static boolean hasLength(String s)
  {
    return s != null && s.length() > 0;
  }
}
