// Stand-in for the host XML parser's document fragment; adapts a JAXP document fragment.
package oracle.xml.parser.v2;

import org.w3c.dom.DocumentFragment;

/**
 * Document fragment of the parser's DOM.
 */
class XMLDocumentFragment
  extends XMLNode
  implements DocumentFragment
{
  XMLDocumentFragment(DocumentFragment node)
  {
    super(node);
  }
}
