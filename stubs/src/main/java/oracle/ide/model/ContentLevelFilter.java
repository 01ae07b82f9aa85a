// Stand-in for the IDE host's filter of what a project view shows in a folder.
package oracle.ide.model;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.net.URLPath;

/**
 * Removes elements from a folder's listing before it is shown. The keys name the content sets the
 * filter applies to.
 */
public class ContentLevelFilter
{
  private final String[] m_keys;

  public ContentLevelFilter(String[] contentSetKeys)
  {
    m_keys = contentSetKeys == null ? new String[0] : contentSetKeys.clone();
  }

  public String[] getContentSetKeys()
  {
    return m_keys.clone();
  }

  /**
   * Filters a folder's listing in place: the elements (files) and the subfolders of the directory
   * at the relative path below the roots. Nothing is removed by default.
   */
  public void updateDir(URLPath srcRoots, String dirRelPath, List elementList, List subdirList,
                        Context context)
  {
  }
}
