// Stand-in for the IDE host's registry of folder-listing filters.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.net.URLPath;

/**
 * Holds the registered {@link ContentLevelFilter}s and applies them to a folder's listing.
 */
public final class ContentLevel
{
  private static final List<ContentLevelFilter> s_filters = new ArrayList<>();

  private ContentLevel()
  {
  }

  public static void addContentLevelFilter(ContentLevelFilter filter)
  {
    synchronized (s_filters)
    {
      s_filters.add(filter);
    }
  }

  public static void removeContentLevelFilter(ContentLevelFilter filter)
  {
    synchronized (s_filters)
    {
      s_filters.remove(filter);
    }
  }

  public static List<ContentLevelFilter> getContentLevelFilters()
  {
    synchronized (s_filters)
    {
      return new ArrayList<>(s_filters);
    }
  }

  /** Runs every filter over the listing. */
  public static void filter(URLPath roots, String dirRelPath, List elements, List subdirs,
                            Context context)
  {
    for (ContentLevelFilter f : getContentLevelFilters())
    {
      f.updateDir(roots, dirRelPath, elements, subdirs, context);
    }
  }
}
