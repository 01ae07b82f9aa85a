// Stand-in for the IDE host's source of XML metadata (the grammars that describe a document).
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.GrammarProvider;

/**
 * Gives the grammars that a model's documents are described by.
 */
public interface MetadataProvider
{
  /** The grammars of the documents. */
  public GrammarProvider getGrammarProvider();
}
