// Stand-in for the IDE host's add-in shared by the web editing add-ins.
package oracle.jdevimpl.webapp.common.addins;

import java.util.EventListener;

/**
 * What the web editing add-ins share: the listener of the "Web Editing" window layout.
 */
public final class CommonAddin
{
  private static final EventListener s_webEditingLayoutListener = new WebEditingLayoutListener();

  private CommonAddin()
  {
  }

  /**
   * The listener registered for editors that prefer the web editing layout (see
   * {@code EditorManager.registerPreferredLayoutListener}).
   */
  public static EventListener getWebEditingLayoutListener()
  {
    return s_webEditingLayoutListener;
  }

  /** The web editing layout needs nothing beyond the editor area and palette of the main window. */
  private static final class WebEditingLayoutListener
    implements EventListener
  {
    public String toString()
    {
      return "Web Editing layout listener";
    }
  }
}
