// Stand-in for the IDE host's node of an XHTML file.
package oracle.jdevimpl.webapp.html;

import java.net.URL;

import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;

/**
 * An HTML node whose text is XHTML; its model is an {@link HtmlXmlModel} by default.
 */
public class XHtmlSourceNode
  extends HtmlSourceNode
{
  public XHtmlSourceNode()
  {
  }

  public XHtmlSourceNode(URL url)
  {
    super(url);
  }

  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    return new XHtmlXMLSourceNodeDelegate(this);
  }
}
