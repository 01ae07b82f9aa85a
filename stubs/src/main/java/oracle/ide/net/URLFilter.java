// Stand-in for the IDE host's URL filter.
package oracle.ide.net;

import java.net.URL;

/**
 * Accepts or rejects URLs.
 */
public interface URLFilter
{
  boolean accept(URL url);
}
