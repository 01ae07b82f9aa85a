/*
 * Writes a duplicate-mappings report to the mapping manager log page when run. The caller's token
 * is handed to the page first, and the report is dropped if the page answers true. Otherwise the
 * page may be shown, and each map key gets a formatted heading. Under it comes one link per
 * duplicate URL, sorted by its path relative to the root. Clicking a link opens that file's node
 * in the active project.
 */
package oracle.bm.commonIde;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.bm.commonIde.res.MappingResources;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.log.Href;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;

class ShowDuplicateMappings implements Runnable
{
  private Object m_token;
  private String m_formatId;
  private URL    m_root;
  private HashMap<String, Collection<URL>> m_duplicates;
  private boolean m_forceVisible;

  public ShowDuplicateMappings(Object token,
                               String formatId,
                               URL root,
                               HashMap<String, Collection<URL>> duplicates,
                               boolean forceVisible)
  {
    m_token      = token;
    m_formatId   = formatId;
    m_root       = root;
    m_duplicates = duplicates;
    m_forceVisible = forceVisible;
  }

  public void run()
  {
    final MappingManagerPage page = MappingManagerPage.getInstance();

    // A true result means a newer request owns the page, so this stale report logs nothing and
    // does not show the page.
    if (page.updateToken(m_token))
    {
      // The token was set to something else, so we do not set the pages contents anymore.
      return;
    }

    //show the page if requested and not yet visible
    if (m_forceVisible && ! page.isVisible())
      page.show();
    
    ResourceBundle bundle = MappingResources.getBundle();
    // The pattern is looked up by the bundle key held in formatId, and the map key is passed as
    // its only argument.
    MessageFormat format = new MessageFormat(bundle.getString(m_formatId));
    Comparator<Href> hrefComparator = new Comparator<Href>()
    {
      public int compare(Href o1, Href o2)
      {
        return o1.getText().compareTo(o2.getText());
      }
    };

    for (Map.Entry<String, Collection<URL>> entry : m_duplicates.entrySet())
    {
      Collection<URL> duplicates = entry.getValue();
      ArrayList<Href> hrefs = new ArrayList<Href>(duplicates.size());

      for (URL duplicate : duplicates)
      {
        // The link text is the path relative to the root, and the comparator sorts by that text,
        // so a/B comes before b/A.
        String relSpec = URLFileSystem.toRelativeSpec(duplicate, m_root);
        hrefs.add(new Href(relSpec, duplicate)
        {
          public void go()
          {
            URL url = getURL();

            // A file deleted since the report was built does nothing when clicked, and any failure
            // while opening it is swallowed.
            if (URLFileSystem.exists(url))
            {
              try
              {
                Context context = new Context(Ide.getActiveWorkspace(),
                                              Ide.getActiveProject());
                context.setNode(NodeFactory.findOrCreateOrFail(url));
                IdeAction nav = IdeAction.get(57);
                nav.performAction(context);
              }
              catch (Exception ex)
              {
                // okay
              }
            }
          }
        });
      }

      Collections.sort(hrefs, hrefComparator);
      page.log(format.format(new Object[] { entry.getKey() }));
      page.log("\n");

      for (Href href : hrefs)
      {
        page.log(" ");
        page.log(href);
        page.log("\n");
      }

      page.log("\n");
    }
  }
}
