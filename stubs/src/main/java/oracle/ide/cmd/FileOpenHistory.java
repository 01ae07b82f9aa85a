// Stand-in for the IDE host's list of recently opened files.
package oracle.ide.cmd;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Node;

/**
 * The recently opened files, most recent first.
 */
public final class FileOpenHistory
{
  private static final FileOpenHistory s_instance = new FileOpenHistory();
  private static final int s_LIMIT = 20;

  private final List<URL> m_urls = new ArrayList<>();

  private FileOpenHistory()
  {
  }

  public static FileOpenHistory getInstance()
  {
    return s_instance;
  }

  public synchronized void addHistory(Node node)
  {
    URL url = node == null ? null : node.getURL();
    if (url == null)
    {
      return;
    }
    m_urls.removeIf(u -> u.toExternalForm().equals(url.toExternalForm()));
    m_urls.add(0, url);
    while (m_urls.size() > s_LIMIT)
    {
      m_urls.remove(m_urls.size() - 1);
    }
  }

  public synchronized void removeHistory(Node node)
  {
    URL url = node == null ? null : node.getURL();
    if (url != null)
    {
      m_urls.removeIf(u -> u.toExternalForm().equals(url.toExternalForm()));
    }
  }

  public synchronized List<URL> getHistory()
  {
    return new ArrayList<>(m_urls);
  }
}
