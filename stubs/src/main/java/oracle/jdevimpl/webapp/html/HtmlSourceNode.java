// Stand-in for the IDE host's node of an HTML file.
package oracle.jdevimpl.webapp.html;

import java.net.URL;

import oracle.jdeveloper.webapp.WebDocumentNode;

/**
 * A web document node of an HTML page.
 */
public class HtmlSourceNode
  extends WebDocumentNode
{
  public HtmlSourceNode()
  {
  }

  public HtmlSourceNode(URL url)
  {
    super(url);
  }
}
