// Stand-in for the IDE host's URL chooser event.
package oracle.ide.net;

import java.util.EventObject;

/**
 * A change in a {@link URLChooser}.
 */
public class URLChooserEvent extends EventObject
{
  private final URLFilter m_currentFilter;

  public URLChooserEvent(URLChooser source, URLFilter currentFilter)
  {
    super(source);
    m_currentFilter = currentFilter;
  }

  public URLFilter getCurrentFilter()
  {
    return m_currentFilter;
  }
}
