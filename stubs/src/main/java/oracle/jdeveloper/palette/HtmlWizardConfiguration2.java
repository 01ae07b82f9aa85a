// Stand-in for the IDE host's settings of the HTML wizards for one kind of document.
package oracle.jdeveloper.palette;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.net.URLFilter;

/**
 * Where the HTML wizards (link, image, ...) of a kind of document look for documents.
 */
public interface HtmlWizardConfiguration2
{
  /** The root folder for documents of the context. */
  public URL getRootPath(Context context);

  /** Which files are documents. */
  public URLFilter getDocumentFilter();

  /** The key of the project content set that holds the documents. */
  public String getContentSetKey();
}
