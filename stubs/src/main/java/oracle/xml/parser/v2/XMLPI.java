// Stand-in for the host XML parser's processing instruction node; adapts a JAXP one.
package oracle.xml.parser.v2;

import org.w3c.dom.ProcessingInstruction;

/**
 * Processing instruction of the parser's DOM.
 */
class XMLPI
  extends XMLNode
  implements ProcessingInstruction
{
  XMLPI(ProcessingInstruction node)
  {
    super(node);
  }

  public String getTarget()
  {
    return ((ProcessingInstruction) m_node).getTarget();
  }

  public String getData()
  {
    return ((ProcessingInstruction) m_node).getData();
  }

  public void setData(String data)
  {
    ((ProcessingInstruction) m_node).setData(data);
  }
}
