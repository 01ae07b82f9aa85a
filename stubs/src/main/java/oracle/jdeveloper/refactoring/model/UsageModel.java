// Stand-in for the IDE host's refactoring: the usages a refactoring found.
package oracle.jdeveloper.refactoring.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The files where a refactoring found usages.
 */
public class UsageModel
{
  private final List<URL> m_urls = new ArrayList<>();

  public UsageModel()
  {
  }

  public void addUsage(URL url)
  {
    if (url != null && !m_urls.contains(url))
    {
      m_urls.add(url);
    }
  }

  public List<URL> getURLs()
  {
    return Collections.unmodifiableList(m_urls);
  }

  public boolean isEmpty()
  {
    return m_urls.isEmpty();
  }
}
