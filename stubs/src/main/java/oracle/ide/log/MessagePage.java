// Stand-in for the IDE host's message page of the log window.
package oracle.ide.log;

import javax.swing.Icon;

import oracle.ide.layout.ViewId;

/**
 * A log page for messages.
 */
public class MessagePage extends LogPage
{
  private final boolean m_closeable;

  public MessagePage(ViewId viewId)
  {
    this(viewId, null, false, true);
  }

  /**
   * @param closeable whether the user may close the page
   * @param showFirst whether the page is shown when it is added
   */
  public MessagePage(ViewId viewId, Icon icon, boolean closeable, boolean showFirst)
  {
    super(viewId, icon);
    m_closeable = closeable;
  }

  public boolean isCloseable()
  {
    return m_closeable;
  }
}
