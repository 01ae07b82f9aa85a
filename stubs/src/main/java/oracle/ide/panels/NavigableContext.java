// Stand-in for the IDE host's context in which navigables build their tree nodes.
package oracle.ide.panels;

import java.util.ArrayList;
import java.util.List;
import oracle.ide.util.Namespace;

/**
 * A stack of data scopes; a navigable pushes its own scope while its children build their nodes.
 */
public class NavigableContext
{
  private final List<Namespace> m_scopes = new ArrayList<Namespace>();
  private final List<String> m_names = new ArrayList<String>();

  public NavigableContext(Namespace root)
  {
    m_scopes.add(root != null ? root : new Namespace());
    m_names.add("");
  }

  /** Returns the current scope. */
  public Namespace getScope()
  {
    return m_scopes.get(m_scopes.size() - 1);
  }

  public void pushScope(String name, Namespace scope)
  {
    m_scopes.add(scope);
    m_names.add(name);
  }

  public Namespace popScope()
  {
    if (m_scopes.size() < 2)
    {
      throw new IllegalStateException("popScope without pushScope");
    }
    m_names.remove(m_names.size() - 1);
    return m_scopes.remove(m_scopes.size() - 1);
  }

  /** Returns the names of the pushed scopes joined by '/'. */
  public String getScopePath()
  {
    return String.join("/", m_names.subList(1, m_names.size()));
  }
}
