// Stand-in for the IDE host's HTML wizard settings of web applications.
package oracle.jdeveloper.palette;

import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFilter;

/**
 * Web application settings of the HTML wizards: HTML pages are the documents.
 */
public class WebApplicationConfiguration
{
  public WebApplicationConfiguration()
  {
  }

  /** A new filter of HTML pages (.html, .htm, .xhtml); callers may add extensions to it. */
  public URLFilter getDocumentFilter()
  {
    return new DefaultURLFilter("HTML Documents", new String[] { ".html", ".htm", ".xhtml" });
  }
}
