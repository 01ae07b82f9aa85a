// Stand-in for the host XML parser's element node; adapts a JAXP element.
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

/**
 * Element of the parser's DOM. Every element node read from a document of this package is an
 * XMLElement.
 */
public class XMLElement
  extends XMLNode
  implements Element
{
  XMLElement(Element node)
  {
    super(node);
  }

  private Element element()
  {
    return (Element) m_node;
  }

  /**
   * Returns the child elements (not deeper descendants) with the given tag name, in document
   * order; "*" matches every child element. A name matches the child's qualified name, or its
   * local name when the name has no prefix.
   */
  public NodeList getChildrenByTagName(String name)
  {
    List<Node> result = new ArrayList<>();
    for (Node c = m_node.getFirstChild(); c != null; c = c.getNextSibling())
    {
      if (c.getNodeType() != ELEMENT_NODE)
      {
        continue;
      }
      if ("*".equals(name) || name.equals(c.getNodeName())
          || (name.indexOf(':') < 0 && name.equals(c.getLocalName())))
      {
        result.add(wrap(c));
      }
    }
    return new XMLNodeList(result);
  }

  public String getTagName()
  {
    return element().getTagName();
  }

  public String getAttribute(String name)
  {
    return element().getAttribute(name);
  }

  public void setAttribute(String name, String value)
  {
    try
    {
      element().setAttribute(name, value);
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public void removeAttribute(String name)
  {
    try
    {
      element().removeAttribute(name);
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Attr getAttributeNode(String name)
  {
    return wrapAs(element().getAttributeNode(name));
  }

  public Attr setAttributeNode(Attr newAttr)
  {
    try
    {
      return wrapAs(element().setAttributeNode(unwrap(newAttr)));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Attr removeAttributeNode(Attr oldAttr)
  {
    try
    {
      return wrapAs(element().removeAttributeNode(unwrap(oldAttr)));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public NodeList getElementsByTagName(String name)
  {
    return wrapList(element().getElementsByTagName(name));
  }

  public String getAttributeNS(String namespaceURI, String localName)
  {
    return element().getAttributeNS(namespaceURI, localName);
  }

  public void setAttributeNS(String namespaceURI, String qualifiedName, String value)
  {
    try
    {
      element().setAttributeNS(namespaceURI, qualifiedName, value);
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public void removeAttributeNS(String namespaceURI, String localName)
  {
    try
    {
      element().removeAttributeNS(namespaceURI, localName);
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Attr getAttributeNodeNS(String namespaceURI, String localName)
  {
    return wrapAs(element().getAttributeNodeNS(namespaceURI, localName));
  }

  public Attr setAttributeNodeNS(Attr newAttr)
  {
    try
    {
      return wrapAs(element().setAttributeNodeNS(unwrap(newAttr)));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
  {
    return wrapList(element().getElementsByTagNameNS(namespaceURI, localName));
  }

  public boolean hasAttribute(String name)
  {
    return element().hasAttribute(name);
  }

  public boolean hasAttributeNS(String namespaceURI, String localName)
  {
    return element().hasAttributeNS(namespaceURI, localName);
  }

  public TypeInfo getSchemaTypeInfo()
  {
    return element().getSchemaTypeInfo();
  }

  public void setIdAttribute(String name, boolean isId)
  {
    element().setIdAttribute(name, isId);
  }

  public void setIdAttributeNS(String namespaceURI, String localName, boolean isId)
  {
    element().setIdAttributeNS(namespaceURI, localName, isId);
  }

  public void setIdAttributeNode(Attr idAttr, boolean isId)
  {
    element().setIdAttributeNode(unwrap(idAttr), isId);
  }
}
