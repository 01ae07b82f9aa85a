// Stand-in for the IDE host's interface of things with a URL.
package oracle.ide.model;

import java.net.URL;

/**
 * Something with a location.
 */
public interface Locatable
{
  URL getURL();

  void setURL(URL url);
}
