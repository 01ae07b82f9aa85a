// Stand-in for the host XML parser's notation declaration node; adapts a JAXP notation.
package oracle.xml.parser.v2;

import org.w3c.dom.Notation;

/**
 * Notation declared in a document type.
 */
class XMLNotation
  extends XMLNode
  implements Notation
{
  XMLNotation(Notation node)
  {
    super(node);
  }

  public String getPublicId()
  {
    return ((Notation) m_node).getPublicId();
  }

  public String getSystemId()
  {
    return ((Notation) m_node).getSystemId();
  }
}
