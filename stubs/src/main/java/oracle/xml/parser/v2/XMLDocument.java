// Stand-in for the host XML parser's document node; adapts a JAXP document and prints it.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.w3c.dom.traversal.TreeWalker;

/**
 * Document of the parser's DOM. Nodes it creates are nodes of this package (createElement gives
 * an XMLElement). Prints itself as XML text through an XMLPrintDriver.
 * The document can also be used where an element is expected, as the parent that takes the root
 * element: as an element it has the tag name "#document", no attributes, and takes none.
 */
public class XMLDocument
  extends XMLNode
  implements Document, DocumentTraversal, Element
{
  /** Encoding named in the XML declaration when printed; null for the parsed or default one. */
  private String m_encoding;

  /**
   * Creates an empty document.
   */
  public XMLDocument()
  {
    this(newDelegate());
  }

  XMLDocument(Document node)
  {
    super(node);
  }

  /**
   * Builds the empty document as a namespace-aware JAXP document from the platform's default
   * factory, whereas the real parser's XMLDocument holds a node tree of its own and is not built
   * on JAXP.
   */
  private static Document newDelegate()
  {
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      return f.newDocumentBuilder().newDocument();
    }
    catch (ParserConfigurationException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private Document doc()
  {
    return (Document) m_node;
  }

  /**
   * Sets the encoding named in the XML declaration when the document is printed.
   */
  public void setEncoding(String encoding)
  {
    m_encoding = encoding;
  }

  /**
   * Sets the XML version named in the XML declaration.
   */
  public void setVersion(String version)
  {
    doc().setXmlVersion(version);
  }

  /** Encoding to name in the XML declaration. */
  String getPrintEncoding()
  {
    if (m_encoding != null)
    {
      return m_encoding;
    }
    String enc = doc().getXmlEncoding();
    return enc != null ? enc : "UTF-8";
  }

  /**
   * Prints the document as indented XML text to the writer, which is flushed but left open.
   */
  public void print(PrintWriter out)
    throws IOException
  {
    XMLPrintDriver driver = new XMLPrintDriver(out);
    driver.setFormatPrettyPrint(true);
    driver.printDocument(this);
    driver.flush();
  }

  /**
   * Prints the document through the given driver, whose hooks decide the layout.
   */
  public void print(XMLPrintDriver driver)
    throws IOException
  {
    driver.printDocument(this);
  }

  public DocumentType getDoctype()
  {
    return wrapAs(doc().getDoctype());
  }

  public DOMImplementation getImplementation()
  {
    return doc().getImplementation();
  }

  public Element getDocumentElement()
  {
    return wrapAs(doc().getDocumentElement());
  }

  public Element createElement(String tagName)
  {
    try
    {
      return wrapAs(doc().createElement(tagName));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public DocumentFragment createDocumentFragment()
  {
    return wrapAs(doc().createDocumentFragment());
  }

  public Text createTextNode(String data)
  {
    return wrapAs(doc().createTextNode(data));
  }

  public Comment createComment(String data)
  {
    return wrapAs(doc().createComment(data));
  }

  public CDATASection createCDATASection(String data)
  {
    return wrapAs(doc().createCDATASection(data));
  }

  public ProcessingInstruction createProcessingInstruction(String target, String data)
  {
    try
    {
      return wrapAs(doc().createProcessingInstruction(target, data));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Attr createAttribute(String name)
  {
    try
    {
      return wrapAs(doc().createAttribute(name));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public EntityReference createEntityReference(String name)
  {
    try
    {
      return wrapAs(doc().createEntityReference(name));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public NodeList getElementsByTagName(String tagname)
  {
    return wrapList(doc().getElementsByTagName(tagname));
  }

  public Node importNode(Node importedNode, boolean deep)
  {
    try
    {
      return wrap(doc().importNode(unwrap(importedNode), deep));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Element createElementNS(String namespaceURI, String qualifiedName)
  {
    try
    {
      return wrapAs(doc().createElementNS(namespaceURI, qualifiedName));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public Attr createAttributeNS(String namespaceURI, String qualifiedName)
  {
    try
    {
      return wrapAs(doc().createAttributeNS(namespaceURI, qualifiedName));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
  {
    return wrapList(doc().getElementsByTagNameNS(namespaceURI, localName));
  }

  public Element getElementById(String elementId)
  {
    return wrapAs(doc().getElementById(elementId));
  }

  public String getInputEncoding()
  {
    return doc().getInputEncoding();
  }

  public String getXmlEncoding()
  {
    return doc().getXmlEncoding();
  }

  public boolean getXmlStandalone()
  {
    return doc().getXmlStandalone();
  }

  public void setXmlStandalone(boolean xmlStandalone)
  {
    doc().setXmlStandalone(xmlStandalone);
  }

  public String getXmlVersion()
  {
    return doc().getXmlVersion();
  }

  public void setXmlVersion(String xmlVersion)
  {
    doc().setXmlVersion(xmlVersion);
  }

  public boolean getStrictErrorChecking()
  {
    return doc().getStrictErrorChecking();
  }

  public void setStrictErrorChecking(boolean strictErrorChecking)
  {
    doc().setStrictErrorChecking(strictErrorChecking);
  }

  public String getDocumentURI()
  {
    return doc().getDocumentURI();
  }

  public void setDocumentURI(String documentURI)
  {
    doc().setDocumentURI(documentURI);
  }

  public Node adoptNode(Node source)
  {
    try
    {
      return wrap(doc().adoptNode(unwrap(source)));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  public DOMConfiguration getDomConfig()
  {
    return doc().getDomConfig();
  }

  public void normalizeDocument()
  {
    doc().normalizeDocument();
  }

  public Node renameNode(Node n, String namespaceURI, String qualifiedName)
  {
    try
    {
      return wrap(doc().renameNode(unwrap(n), namespaceURI, qualifiedName));
    }
    catch (DOMException e)
    {
      throw convert(e);
    }
  }

  // The document seen as an element.

  public String getTagName()
  {
    return getNodeName();
  }

  public String getAttribute(String name)
  {
    return "";
  }

  public void setAttribute(String name, String value)
  {
    throw noAttributes();
  }

  public void removeAttribute(String name)
  {
  }

  public Attr getAttributeNode(String name)
  {
    return null;
  }

  public Attr setAttributeNode(Attr newAttr)
  {
    throw noAttributes();
  }

  public Attr removeAttributeNode(Attr oldAttr)
  {
    throw new XMLDOMException(DOMException.NOT_FOUND_ERR, "A document has no attributes");
  }

  public String getAttributeNS(String namespaceURI, String localName)
  {
    return "";
  }

  public void setAttributeNS(String namespaceURI, String qualifiedName, String value)
  {
    throw noAttributes();
  }

  public void removeAttributeNS(String namespaceURI, String localName)
  {
  }

  public Attr getAttributeNodeNS(String namespaceURI, String localName)
  {
    return null;
  }

  public Attr setAttributeNodeNS(Attr newAttr)
  {
    throw noAttributes();
  }

  public boolean hasAttribute(String name)
  {
    return false;
  }

  public boolean hasAttributeNS(String namespaceURI, String localName)
  {
    return false;
  }

  public TypeInfo getSchemaTypeInfo()
  {
    return null;
  }

  public void setIdAttribute(String name, boolean isId)
  {
    throw new XMLDOMException(DOMException.NOT_FOUND_ERR, "A document has no attributes");
  }

  public void setIdAttributeNS(String namespaceURI, String localName, boolean isId)
  {
    throw new XMLDOMException(DOMException.NOT_FOUND_ERR, "A document has no attributes");
  }

  public void setIdAttributeNode(Attr idAttr, boolean isId)
  {
    throw new XMLDOMException(DOMException.NOT_FOUND_ERR, "A document has no attributes");
  }

  private static XMLDOMException noAttributes()
  {
    return new XMLDOMException(DOMException.NOT_SUPPORTED_ERR, "A document takes no attributes");
  }

  public NodeIterator createNodeIterator(Node root, int whatToShow, NodeFilter filter,
                                         boolean entityReferenceExpansion)
  {
    NodeIterator it = ((DocumentTraversal) doc()).createNodeIterator(unwrap(root), whatToShow,
                                                                      adapt(filter), entityReferenceExpansion);
    return new Iterator(it, filter);
  }

  public TreeWalker createTreeWalker(Node root, int whatToShow, NodeFilter filter,
                                     boolean entityReferenceExpansion)
  {
    TreeWalker tw = ((DocumentTraversal) doc()).createTreeWalker(unwrap(root), whatToShow,
                                                                 adapt(filter), entityReferenceExpansion);
    return new Walker(tw, filter);
  }

  /** A filter of parser nodes as a filter of the delegate's nodes. */
  private static NodeFilter adapt(NodeFilter filter)
  {
    return filter == null ? null : n -> filter.acceptNode(wrap(n));
  }

  /** Node iterator giving parser nodes. */
  private static final class Iterator
    implements NodeIterator
  {
    private final NodeIterator m_iterator;
    private final NodeFilter m_filter;

    Iterator(NodeIterator iterator, NodeFilter filter)
    {
      m_iterator = iterator;
      m_filter = filter;
    }

    public Node getRoot()
    {
      return wrap(m_iterator.getRoot());
    }

    public int getWhatToShow()
    {
      return m_iterator.getWhatToShow();
    }

    public NodeFilter getFilter()
    {
      return m_filter;
    }

    public boolean getExpandEntityReferences()
    {
      return m_iterator.getExpandEntityReferences();
    }

    public Node nextNode()
    {
      return wrap(m_iterator.nextNode());
    }

    public Node previousNode()
    {
      return wrap(m_iterator.previousNode());
    }

    public void detach()
    {
      m_iterator.detach();
    }
  }

  /** Tree walker giving parser nodes. */
  private static final class Walker
    implements TreeWalker
  {
    private final TreeWalker m_walker;
    private final NodeFilter m_filter;

    Walker(TreeWalker walker, NodeFilter filter)
    {
      m_walker = walker;
      m_filter = filter;
    }

    public Node getRoot()
    {
      return wrap(m_walker.getRoot());
    }

    public int getWhatToShow()
    {
      return m_walker.getWhatToShow();
    }

    public NodeFilter getFilter()
    {
      return m_filter;
    }

    public boolean getExpandEntityReferences()
    {
      return m_walker.getExpandEntityReferences();
    }

    public Node getCurrentNode()
    {
      return wrap(m_walker.getCurrentNode());
    }

    public void setCurrentNode(Node currentNode)
    {
      m_walker.setCurrentNode(unwrap(currentNode));
    }

    public Node parentNode()
    {
      return wrap(m_walker.parentNode());
    }

    public Node firstChild()
    {
      return wrap(m_walker.firstChild());
    }

    public Node lastChild()
    {
      return wrap(m_walker.lastChild());
    }

    public Node previousSibling()
    {
      return wrap(m_walker.previousSibling());
    }

    public Node nextSibling()
    {
      return wrap(m_walker.nextSibling());
    }

    public Node previousNode()
    {
      return wrap(m_walker.previousNode());
    }

    public Node nextNode()
    {
      return wrap(m_walker.nextNode());
    }
  }
}
