// Stand-in for the host XML parser's DOM parser; parses with JAXP into an XMLDocument.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Namespace-aware, non-validating DOM parser. The parsed document is an XMLDocument whose
 * nodes are nodes of this package.
 */
public class DOMParser
{
  private boolean m_preserveWhitespace = true;
  private XMLDocument m_document;

  public DOMParser()
  {
  }

  /**
   * Whether text nodes of white space only are kept (the default) or dropped from the tree.
   */
  public void setPreserveWhitespace(boolean preserve)
  {
    m_preserveWhitespace = preserve;
  }

  /**
   * Parses the document at the URL; relative references resolve against it.
   */
  public void parse(URL url)
    throws SAXException, IOException
  {
    try (InputStream in = url.openStream())
    {
      InputSource source = new InputSource(in);
      source.setSystemId(url.toExternalForm());
      parse(source);
    }
  }

  /**
   * Parses the document read from the stream, which is left open.
   */
  public void parse(InputStream in)
    throws SAXException, IOException
  {
    parse(new InputSource(in));
  }

  private void parse(InputSource source)
    throws SAXException, IOException
  {
    DocumentBuilder builder;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setValidating(false);
      f.setExpandEntityReferences(true);
      builder = f.newDocumentBuilder();
    }
    catch (ParserConfigurationException e)
    {
      throw new SAXException(e);
    }
    builder.setErrorHandler(new ErrorHandler()
    {
      public void warning(SAXParseException e)
      {
      }

      public void error(SAXParseException e)
        throws SAXException
      {
        throw e;
      }

      public void fatalError(SAXParseException e)
        throws SAXException
      {
        throw e;
      }
    });
    Document doc = builder.parse(source);
    if (!m_preserveWhitespace)
    {
      dropWhitespace(doc);
    }
    m_document = (XMLDocument) XMLNode.wrap(doc);
  }

  /** Removes the text nodes of white space only below the node. */
  private static void dropWhitespace(Node node)
  {
    Node c = node.getFirstChild();
    while (c != null)
    {
      Node next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().isEmpty())
      {
        node.removeChild(c);
      }
      else if (c.getNodeType() == Node.ELEMENT_NODE)
      {
        dropWhitespace(c);
      }
      c = next;
    }
  }

  /**
   * Returns the document of the last parse, or null before any.
   */
  public XMLDocument getDocument()
  {
    return m_document;
  }
}
