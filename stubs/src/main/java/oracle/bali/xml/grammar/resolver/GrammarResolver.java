// Stand-in for the IDE host's resolver of the grammar of an element.
package oracle.bali.xml.grammar.resolver;

import oracle.bali.xml.grammar.Grammar;

/**
 * Finds the grammar that describes elements of a namespace.
 */
public interface GrammarResolver
{
  /** The grammar of a namespace, or null. */
  public Grammar resolveGrammar(String namespaceURI);
}
