// Stand-in for the IDE host's local history: historians registered per node class.
package oracle.ide.history;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records which historian keeps the local history of which node class.
 */
public final class HistoryManager
{
  private static final HistoryManager s_instance = new HistoryManager();

  private final Map<Class, Class> m_historians = new LinkedHashMap<>();

  private HistoryManager()
  {
  }

  public static HistoryManager getHistoryManager()
  {
    return s_instance;
  }

  public synchronized void registerHistorian(Class historianClass, Class nodeClass)
  {
    m_historians.put(nodeClass, historianClass);
  }

  /** The historian class of the node class (or a superclass), or null. */
  public synchronized Class getHistorian(Class nodeClass)
  {
    for (Class c = nodeClass; c != null; c = c.getSuperclass())
    {
      Class h = m_historians.get(c);
      if (h != null)
      {
        return h;
      }
    }
    return null;
  }
}
