// Stand-in for the IDE host's file change event.
package oracle.ide.net;

import java.net.URL;
import java.util.EventObject;

/**
 * A change of a file: created, modified, deleted or renamed.
 */
public class URLFileSystemEvent extends EventObject
{
  public static final int CREATED = 1;
  public static final int MODIFIED = 2;
  public static final int DELETED = 3;
  public static final int RENAMED = 4;

  private final int m_type;
  private final URL m_url;
  private final URL m_newURL;

  public URLFileSystemEvent(Object source, int type, URL url, URL newURL)
  {
    super(source);
    m_type = type;
    m_url = url;
    m_newURL = newURL;
  }

  public int getEventType()
  {
    return m_type;
  }

  /** The file that changed (for a rename, its old URL). */
  public URL getURL()
  {
    return m_url;
  }

  /** The new URL of a renamed file, else null. */
  public URL getNewURL()
  {
    return m_newURL;
  }
}
