// Stand-in for the IDE host's provider of XML grammars.
package oracle.bali.xml.grammar;

import java.util.List;

/**
 * Gives the grammars available for documents, by namespace.
 */
public interface GrammarProvider
{
  /** The grammar of a namespace, or null. */
  public Grammar getGrammar(String namespaceURI);

  /** All grammars of this provider. */
  public List<Grammar> getGrammars();
}
