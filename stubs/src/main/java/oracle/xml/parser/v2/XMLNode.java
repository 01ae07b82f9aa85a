// Stand-in for the host XML parser's DOM node base class; adapts a JAXP DOM node.
package oracle.xml.parser.v2;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.UserDataHandler;

/**
 * Base of the parser's DOM nodes. Each node adapts one JAXP DOM node (the delegate) and is
 * registered on it, so the same delegate always gives the same node of this package: nodes read
 * back from the tree (children, parents, clones, list items) can be cast to XMLElement,
 * XMLDocument, XMLAttr. Nodes handed in are unwrapped before they reach the delegate.
 */
public abstract class XMLNode
  implements Node
{
  /** User-data key under which a delegate keeps its node of this package. */
  private static final String s_WRAPPER_KEY = "oracle.xml.parser.v2.XMLNode";

  /** The JAXP node doing the work. */
  final Node m_node;

  XMLNode(Node node)
  {
    m_node = node;
    node.setUserData(s_WRAPPER_KEY, this, null);
  }

  /**
   * Returns the node of this package for a JAXP node, creating it on first use.
   */
  static Node wrap(Node n)
  {
    if (n == null || n instanceof XMLNode)
    {
      return n;
    }
    Object wrapper = n.getUserData(s_WRAPPER_KEY);
    if (wrapper instanceof XMLNode && ((XMLNode) wrapper).m_node == n)
    {
      return (XMLNode) wrapper;
    }
    switch (n.getNodeType())
    {
      case ELEMENT_NODE:
        return new XMLElement((Element) n);
      case ATTRIBUTE_NODE:
        return new XMLAttr((Attr) n);
      case TEXT_NODE:
        return new XMLText((Text) n);
      case CDATA_SECTION_NODE:
        return new XMLCDATA((CDATASection) n);
      case COMMENT_NODE:
        return new XMLComment((Comment) n);
      case PROCESSING_INSTRUCTION_NODE:
        return new XMLPI((ProcessingInstruction) n);
      case DOCUMENT_NODE:
        return new XMLDocument((Document) n);
      case DOCUMENT_FRAGMENT_NODE:
        return new XMLDocumentFragment((DocumentFragment) n);
      case DOCUMENT_TYPE_NODE:
        return new XMLDocType((DocumentType) n);
      case ENTITY_REFERENCE_NODE:
        return new XMLEntityReference((EntityReference) n);
      case ENTITY_NODE:
        return new XMLEntity((Entity) n);
      case NOTATION_NODE:
        return new XMLNotation((Notation) n);
      default:
        throw new XMLDOMException(DOMException.NOT_SUPPORTED_ERR, "Unknown node type " + n.getNodeType());
    }
  }

  /** wrap with the cast the caller needs. */
  @SuppressWarnings("unchecked")
  static <T extends Node> T wrapAs(Node n)
  {
    return (T) wrap(n);
  }

  /**
   * Returns the JAXP node behind a node of this package; other nodes are returned as they are.
   */
  @SuppressWarnings("unchecked")
  static <T extends Node> T unwrap(Node n)
  {
    return (T) (n instanceof XMLNode ? ((XMLNode) n).m_node : n);
  }

  static NodeList wrapList(NodeList list)
  {
    return list == null ? null : new XMLNodeList(list);
  }

  static NamedNodeMap wrapMap(NamedNodeMap map)
  {
    return map == null ? null : new XMLNamedNodeMap(map);
  }

  /** Gives a DOM error of the delegate as this package's exception. */
  static XMLDOMException convert(DOMException e)
  {
    return e instanceof XMLDOMException ? (XMLDOMException) e : new XMLDOMException(e);
  }

  public String getNodeName()
  {
    return m_node.getNodeName();
  }

  public String getNodeValue()
  {
    return m_node.getNodeValue();
  }

  public void setNodeValue(String nodeValue)
  {
    try
    {
      m_node.setNodeValue(nodeValue);
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public short getNodeType()
  {
    return m_node.getNodeType();
  }

  public Node getParentNode()
  {
    return wrap(m_node.getParentNode());
  }

  public NodeList getChildNodes()
  {
    return wrapList(m_node.getChildNodes());
  }

  public Node getFirstChild()
  {
    return wrap(m_node.getFirstChild());
  }

  public Node getLastChild()
  {
    return wrap(m_node.getLastChild());
  }

  public Node getPreviousSibling()
  {
    return wrap(m_node.getPreviousSibling());
  }

  public Node getNextSibling()
  {
    return wrap(m_node.getNextSibling());
  }

  public NamedNodeMap getAttributes()
  {
    return wrapMap(m_node.getAttributes());
  }

  public Document getOwnerDocument()
  {
    return wrapAs(m_node.getOwnerDocument());
  }

  public Node insertBefore(Node newChild, Node refChild)
  {
    try
    {
      return wrap(m_node.insertBefore(unwrap(newChild), unwrap(refChild)));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Node replaceChild(Node newChild, Node oldChild)
  {
    try
    {
      return wrap(m_node.replaceChild(unwrap(newChild), unwrap(oldChild)));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Node removeChild(Node oldChild)
  {
    try
    {
      return wrap(m_node.removeChild(unwrap(oldChild)));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Node appendChild(Node newChild)
  {
    try
    {
      return wrap(m_node.appendChild(unwrap(newChild)));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public boolean hasChildNodes()
  {
    return m_node.hasChildNodes();
  }

  public Node cloneNode(boolean deep)
  {
    return wrap(m_node.cloneNode(deep));
  }

  public void normalize()
  {
    m_node.normalize();
  }

  public boolean isSupported(String feature, String version)
  {
    return m_node.isSupported(feature, version);
  }

  public String getNamespaceURI()
  {
    return m_node.getNamespaceURI();
  }

  public String getPrefix()
  {
    return m_node.getPrefix();
  }

  public void setPrefix(String prefix)
  {
    try
    {
      m_node.setPrefix(prefix);
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public String getLocalName()
  {
    return m_node.getLocalName();
  }

  public boolean hasAttributes()
  {
    return m_node.hasAttributes();
  }

  public String getBaseURI()
  {
    return m_node.getBaseURI();
  }

  public short compareDocumentPosition(Node other)
  {
    return m_node.compareDocumentPosition(unwrap(other));
  }

  public String getTextContent()
  {
    return m_node.getTextContent();
  }

  public void setTextContent(String textContent)
  {
    try
    {
      m_node.setTextContent(textContent);
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public boolean isSameNode(Node other)
  {
    return m_node.isSameNode(unwrap(other));
  }

  public String lookupPrefix(String namespaceURI)
  {
    return m_node.lookupPrefix(namespaceURI);
  }

  public boolean isDefaultNamespace(String namespaceURI)
  {
    return m_node.isDefaultNamespace(namespaceURI);
  }

  public String lookupNamespaceURI(String prefix)
  {
    return m_node.lookupNamespaceURI(prefix);
  }

  public boolean isEqualNode(Node arg)
  {
    return m_node.isEqualNode(unwrap(arg));
  }

  public Object getFeature(String feature, String version)
  {
    Object f = m_node.getFeature(feature, version);
    return f == m_node ? this : f;
  }

  public Object setUserData(String key, Object data, UserDataHandler handler)
  {
    UserDataHandler h = handler == null ? null
      : (op, k, d, src, dst) -> handler.handle(op, k, d, wrap(src), wrap(dst));
    return m_node.setUserData(key, data, h);
  }

  public Object getUserData(String key)
  {
    // The delegate's user data also holds this node under s_WRAPPER_KEY, so asking for that key
    // gives this node back in this stub. Under the DOM rules, a node of the real parser gives null
    // for any key that no caller has set.
    return m_node.getUserData(key);
  }

  @Override
  public String toString()
  {
    return m_node.toString();
  }

  /** Character data shared by text, CDATA sections and comments. */
  abstract static class CharData
    extends XMLNode
    implements CharacterData
  {
    CharData(CharacterData node)
    {
      super(node);
    }

    private CharacterData characterData()
    {
      return (CharacterData) m_node;
    }

    public String getData()
    {
      return characterData().getData();
    }

    public void setData(String data)
    {
      characterData().setData(data);
    }

    public int getLength()
    {
      return characterData().getLength();
    }

    public String substringData(int offset, int count)
    {
      return characterData().substringData(offset, count);
    }

    public void appendData(String arg)
    {
      characterData().appendData(arg);
    }

    public void insertData(int offset, String arg)
    {
      characterData().insertData(offset, arg);
    }

    public void deleteData(int offset, int count)
    {
      characterData().deleteData(offset, count);
    }

    public void replaceData(int offset, int count, String arg)
    {
      characterData().replaceData(offset, count, arg);
    }
  }
}
