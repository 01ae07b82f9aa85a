// Stand-in for the IDE host's list-backed grammar provider.
package oracle.bali.xml.grammar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Grammars added to it, layered over an optional base provider: a grammar of its own for a
 * namespace hides the base's.
 */
public class SimpleGrammarProvider
  implements GrammarProvider
{
  private final GrammarProvider m_base;
  private final List<Grammar> m_grammars = new CopyOnWriteArrayList<Grammar>();

  public SimpleGrammarProvider()
  {
    this(null);
  }

  public SimpleGrammarProvider(GrammarProvider base)
  {
    m_base = base;
  }

  /** Adds a grammar; null is ignored. */
  public void addGrammar(Grammar grammar)
  {
    if (grammar != null)
    {
      m_grammars.add(grammar);
    }
  }

  public Grammar getGrammar(String namespaceURI)
  {
    Grammar own = getOwn(namespaceURI);
    if (own != null || m_base == null)
    {
      return own;
    }
    return m_base.getGrammar(namespaceURI);
  }

  public List<Grammar> getGrammars()
  {
    List<Grammar> all = new ArrayList<Grammar>(m_grammars);
    if (m_base != null)
    {
      for (Grammar grammar : m_base.getGrammars())
      {
        if (getOwn(grammar.getTargetNamespace()) == null)
        {
          all.add(grammar);
        }
      }
    }
    return all;
  }

  private Grammar getOwn(String namespaceURI)
  {
    for (Grammar grammar : m_grammars)
    {
      String ns = grammar.getTargetNamespace();
      if (ns == null ? namespaceURI == null : ns.equals(namespaceURI))
      {
        return grammar;
      }
    }
    return null;
  }
}
