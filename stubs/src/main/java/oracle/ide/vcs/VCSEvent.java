// Stand-in for the IDE host's version control status event.
package oracle.ide.vcs;

import java.net.URL;
import java.util.EventObject;

/**
 * The version control status of files changed.
 */
public class VCSEvent extends EventObject
{
  private final URL[] m_urls;

  public VCSEvent(Object source, URL[] urls)
  {
    super(source);
    m_urls = urls == null ? new URL[0] : urls.clone();
  }

  public URL[] getURLs()
  {
    return m_urls.clone();
  }
}
