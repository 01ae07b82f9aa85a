// Stand-in for the IDE host's registry of node classes that web editing supports.
package oracle.jdevimpl.webapp.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The node classes given web editing support (palette, HTML tools).
 */
public final class NodeSupportManager
{
  private static final NodeSupportManager s_instance = new NodeSupportManager();

  private final List<Class> m_nodeClasses = new CopyOnWriteArrayList<Class>();

  private NodeSupportManager()
  {
  }

  public static NodeSupportManager getNodeSupportManager()
  {
    return s_instance;
  }

  /** Gives nodes of the class (and its subclasses) web editing support. */
  public void registerNodeSupport(Class nodeClass)
  {
    if (nodeClass != null && !m_nodeClasses.contains(nodeClass))
    {
      m_nodeClasses.add(nodeClass);
    }
  }

  /** Whether nodes of the class have web editing support. */
  public boolean isSupported(Class nodeClass)
  {
    for (Class c : m_nodeClasses)
    {
      if (c.isAssignableFrom(nodeClass))
      {
        return true;
      }
    }
    return false;
  }

  /** The registered node classes, in registration order. */
  public List<Class> getSupportedNodeClasses()
  {
    return new ArrayList<Class>(m_nodeClasses);
  }
}
