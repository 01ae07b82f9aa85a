// Stand-in for the IDE host's scoped settings map (preference pages read and write their data in one).
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A view over a map of settings, with a parent scope. Values are read from and written to the
 * map; {@link #getParent()} gives the enclosing scope.
 */
public class Namespace
{
  private final Map m_data;
  private Namespace m_parent;

  public Namespace()
  {
    this(new HashMap(), null);
  }

  public Namespace(Map data, Namespace parent)
  {
    m_data = data != null ? data : new HashMap();
    m_parent = parent;
  }

  /** Returns the map the values live in. */
  public Map getData()
  {
    return m_data;
  }

  public Namespace getParent()
  {
    return m_parent;
  }

  /** Sets the enclosing scope. */
  public void setParent(Namespace parent)
  {
    m_parent = parent;
  }

  public Object get(String key)
  {
    return m_data.get(key);
  }

  public void put(String key, Object value)
  {
    m_data.put(key, value);
  }

  public Object remove(String key)
  {
    return m_data.remove(key);
  }

  public boolean contains(String key)
  {
    return m_data.containsKey(key);
  }

  /**
   * Returns the value of the key in this scope or the nearest enclosing scope that has it.
   */
  public Object find(String key)
  {
    for (Namespace ns = this; ns != null; ns = ns.getParent())
    {
      if (ns.contains(key))
      {
        return ns.get(key);
      }
    }
    return null;
  }
}
