// Stand-in for the IDE host's factory of the nodes of an HTML content tree.
package oracle.jdevimpl.webapp.model.content;

import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.jdevimpl.webapp.model.content.dom.GenericNode;

/**
 * Makes the content node for an element of a namespace that the factory knows.
 */
public interface ContentFactory
{
  /** The content node for an element, or null when this factory does not make it. */
  public GenericNode create(String localName, String namespaceURI, GrammarResolver grammarResolver);
}
