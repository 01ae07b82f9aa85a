// Stand-in for the IDE host's per-thread map of values.
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of values for the current thread.
 */
public final class ThreadContext
{
  private static final ThreadLocal<Map<Object, Object>> s_maps =
    ThreadLocal.withInitial(HashMap::new);

  private ThreadContext()
  {
  }

  /** The current thread's map. */
  public static Map<Object, Object> getContext()
  {
    return s_maps.get();
  }
}
