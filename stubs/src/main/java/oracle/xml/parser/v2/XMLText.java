// Stand-in for the host XML parser's text node; adapts a JAXP text node.
package oracle.xml.parser.v2;

import org.w3c.dom.Text;

/**
 * Text node of the parser's DOM.
 */
class XMLText
  extends XMLNode.CharData
  implements Text
{
  XMLText(Text node)
  {
    super(node);
  }

  public Text splitText(int offset)
  {
    return wrapAs(((Text) m_node).splitText(offset));
  }

  public boolean isElementContentWhitespace()
  {
    return ((Text) m_node).isElementContentWhitespace();
  }

  public String getWholeText()
  {
    return ((Text) m_node).getWholeText();
  }

  public Text replaceWholeText(String content)
  {
    return wrapAs(((Text) m_node).replaceWholeText(content));
  }
}
