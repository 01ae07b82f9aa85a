// Stand-in for the IDE host's per-project technology scope setting.
package oracle.ide.model;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The technology scope of one project.
 */
public final class TechnologyScopeConfiguration
{
  private static final Map<Project, TechnologyScopeConfiguration> s_configs = new WeakHashMap<>();

  private TechnologyScope m_scope = new TechnologyScope();

  private TechnologyScopeConfiguration()
  {
  }

  public static synchronized TechnologyScopeConfiguration getInstance(Project project)
  {
    return s_configs.computeIfAbsent(project, p -> new TechnologyScopeConfiguration());
  }

  /** A copy of the project's scope. */
  public synchronized TechnologyScope getTechnologyScope()
  {
    return new TechnologyScope(m_scope);
  }

  public synchronized void setTechnologyScope(TechnologyScope scope)
  {
    m_scope = new TechnologyScope(scope);
  }

  /** Adds the technologies with the given keys to the scope. */
  public synchronized void updateTechnologyScope(String[] keys)
  {
    if (keys == null)
    {
      return;
    }
    for (String key : keys)
    {
      m_scope.add(TechnologyRegistry.getInstance().registerTechnology(key));
    }
  }
}
