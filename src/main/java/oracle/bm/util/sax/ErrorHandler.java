package oracle.bm.util.sax;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A SAX error handler that lets parsing go on after warnings and stops it at errors.
 */
public class ErrorHandler implements org.xml.sax.ErrorHandler
{
  public ErrorHandler()
  {
  }

  /**
   * Ignores the warning.
   */
  public void warning(SAXParseException exception)
    throws SAXException
  {
  }

  /**
   * Stops parsing with the exception.
   */
  public void error(SAXParseException exception)
    throws SAXException
  {
    throw exception;
  }

  /**
   * Stops parsing with the exception.
   */
  public void fatalError(SAXParseException exception)
    throws SAXException
  {
    throw exception;
  }
}
