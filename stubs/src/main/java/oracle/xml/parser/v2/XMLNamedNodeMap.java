// Stand-in for the host XML parser's attribute map; adapts a JAXP named node map.
package oracle.xml.parser.v2;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Named node map whose items are nodes of this package.
 */
class XMLNamedNodeMap
  implements NamedNodeMap
{
  private final NamedNodeMap m_map;

  XMLNamedNodeMap(NamedNodeMap map)
  {
    m_map = map;
  }

  public Node getNamedItem(String name)
  {
    return XMLNode.wrap(m_map.getNamedItem(name));
  }

  public Node setNamedItem(Node arg)
  {
    try
    {
      return XMLNode.wrap(m_map.setNamedItem(XMLNode.unwrap(arg)));
    }
    catch (DOMException e)
    {
      throw XMLNode.convert(e);
    }
  }

  public Node removeNamedItem(String name)
  {
    try
    {
      return XMLNode.wrap(m_map.removeNamedItem(name));
    }
    catch (DOMException e)
    {
      throw XMLNode.convert(e);
    }
  }

  public Node item(int index)
  {
    return XMLNode.wrap(m_map.item(index));
  }

  public int getLength()
  {
    return m_map.getLength();
  }

  public Node getNamedItemNS(String namespaceURI, String localName)
  {
    return XMLNode.wrap(m_map.getNamedItemNS(namespaceURI, localName));
  }

  public Node setNamedItemNS(Node arg)
  {
    try
    {
      return XMLNode.wrap(m_map.setNamedItemNS(XMLNode.unwrap(arg)));
    }
    catch (DOMException e)
    {
      throw XMLNode.convert(e);
    }
  }

  public Node removeNamedItemNS(String namespaceURI, String localName)
  {
    try
    {
      return XMLNode.wrap(m_map.removeNamedItemNS(namespaceURI, localName));
    }
    catch (DOMException e)
    {
      throw XMLNode.convert(e);
    }
  }
}
