// Stand-in for the host XML parser's node list; gives the items of a JAXP list as parser nodes.
package oracle.xml.parser.v2;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Node list whose items are nodes of this package. Either live over a JAXP list or fixed over
 * a list of nodes.
 */
class XMLNodeList
  implements NodeList
{
  private final NodeList m_list;
  private final List<Node> m_nodes;

  XMLNodeList(NodeList list)
  {
    m_list = list;
    m_nodes = null;
  }

  XMLNodeList(List<Node> nodes)
  {
    m_list = null;
    m_nodes = nodes;
  }

  public Node item(int index)
  {
    if (m_nodes != null)
    {
      return index >= 0 && index < m_nodes.size() ? m_nodes.get(index) : null;
    }
    return XMLNode.wrap(m_list.item(index));
  }

  public int getLength()
  {
    return m_nodes != null ? m_nodes.size() : m_list.getLength();
  }
}
