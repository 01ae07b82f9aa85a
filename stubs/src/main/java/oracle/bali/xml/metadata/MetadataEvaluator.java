// Stand-in for the IDE host's evaluator of XML metadata.
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.Grammar;

/**
 * Answers metadata questions from a {@link MetadataProvider}.
 */
public class MetadataEvaluator
{
  private final MetadataProvider m_provider;

  public MetadataEvaluator(MetadataProvider provider)
  {
    m_provider = provider;
  }

  /** The provider this evaluator reads. */
  public MetadataProvider getMetadataProvider()
  {
    return m_provider;
  }

  /** The grammar of a namespace, or null when the provider has none. */
  public Grammar getGrammar(String namespaceURI)
  {
    if (m_provider == null || m_provider.getGrammarProvider() == null)
    {
      return null;
    }
    return m_provider.getGrammarProvider().getGrammar(namespaceURI);
  }
}
