// Stand-in for the IDE host's technology scope of a project.
package oracle.ide.model;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A set of technologies.
 */
public class TechnologyScope
{
  private final Set<TechId> m_ids = new LinkedHashSet<>();

  public TechnologyScope()
  {
  }

  public TechnologyScope(TechnologyScope other)
  {
    if (other != null)
    {
      m_ids.addAll(other.m_ids);
    }
  }

  public void add(TechId id)
  {
    if (id != null)
    {
      m_ids.add(id);
    }
  }

  public void remove(TechId id)
  {
    m_ids.remove(id);
  }

  public boolean contains(TechId id)
  {
    return m_ids.contains(id);
  }

  public boolean isEmpty()
  {
    return m_ids.isEmpty();
  }

  public TechId[] toArray()
  {
    return m_ids.toArray(new TechId[0]);
  }
}
