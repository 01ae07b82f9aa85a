// Stand-in for the host XML parser's DOM exception.
package oracle.xml.parser.v2;

import org.w3c.dom.DOMException;

/**
 * DOM error raised by the parser's DOM; carries the DOM error code.
 */
public class XMLDOMException
  extends DOMException
{
  public XMLDOMException(short code, String message)
  {
    super(code, message);
  }

  /** Gives a JAXP DOM error as this exception, keeping its code, text and cause. */
  XMLDOMException(DOMException e)
  {
    super(e.code, e.getMessage());
    initCause(e);
  }
}
