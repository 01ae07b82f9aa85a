// Stand-in for the IDE host's technology id.
package oracle.ide.model;

/**
 * Names a technology (e.g. "Java") that a project can be scoped to.
 */
public final class TechId
{
  private final String m_key;

  public TechId(String key)
  {
    m_key = key;
  }

  public String getKey()
  {
    return m_key;
  }

  public boolean equals(Object o)
  {
    return o instanceof TechId && ((TechId) o).m_key.equals(m_key);
  }

  public int hashCode()
  {
    return m_key.hashCode();
  }

  public String toString()
  {
    return m_key;
  }
}
