// Stand-in for the IDE host's registry of keyboard contexts.
package oracle.ide.keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard contexts of the add-ins.
 */
public class KeyStrokeContextRegistry
{
  private final List<XMLKeyStrokeContext> m_contexts = new ArrayList<>();

  public synchronized void addContext(XMLKeyStrokeContext context)
  {
    if (!m_contexts.contains(context))
    {
      m_contexts.add(context);
    }
  }

  public synchronized void removeContext(XMLKeyStrokeContext context)
  {
    m_contexts.remove(context);
  }

  public synchronized List<XMLKeyStrokeContext> getContexts()
  {
    return new ArrayList<>(m_contexts);
  }
}
