// Stand-in for the host XML parser's SAX parser; a namespace-aware JAXP SAX reader.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Namespace-aware, non-validating SAX parser. It is also an XMLReader, so it can be named as the
 * XML reader class (for instance to an SVG toolkit).
 */
public class SAXParser
  implements XMLReader
{
  private final XMLReader m_reader;

  public SAXParser()
  {
    try
    {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setNamespaceAware(true);
      f.setValidating(false);
      m_reader = f.newSAXParser().getXMLReader();
    }
    catch (ParserConfigurationException | SAXException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Parses the document read from the stream, which is left open.
   */
  public void parse(InputStream in)
    throws SAXException, IOException
  {
    m_reader.parse(new InputSource(in));
  }

  public void parse(InputSource input)
    throws SAXException, IOException
  {
    m_reader.parse(input);
  }

  public void parse(String systemId)
    throws SAXException, IOException
  {
    m_reader.parse(systemId);
  }

  public void setContentHandler(ContentHandler handler)
  {
    m_reader.setContentHandler(handler);
  }

  public ContentHandler getContentHandler()
  {
    return m_reader.getContentHandler();
  }

  public void setErrorHandler(ErrorHandler handler)
  {
    m_reader.setErrorHandler(handler);
  }

  public ErrorHandler getErrorHandler()
  {
    return m_reader.getErrorHandler();
  }

  public void setEntityResolver(EntityResolver resolver)
  {
    m_reader.setEntityResolver(resolver);
  }

  public EntityResolver getEntityResolver()
  {
    return m_reader.getEntityResolver();
  }

  public void setDTDHandler(DTDHandler handler)
  {
    m_reader.setDTDHandler(handler);
  }

  public DTDHandler getDTDHandler()
  {
    return m_reader.getDTDHandler();
  }

  public boolean getFeature(String name)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    return m_reader.getFeature(name);
  }

  public void setFeature(String name, boolean value)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    m_reader.setFeature(name, value);
  }

  public Object getProperty(String name)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    return m_reader.getProperty(name);
  }

  public void setProperty(String name, Object value)
    throws SAXNotRecognizedException, SAXNotSupportedException
  {
    m_reader.setProperty(name, value);
  }
}
