// Stand-in for the IDE host's runner of the web browser.
package oracle.ide.webbrowser;

import java.awt.Desktop;
import java.net.URL;

import oracle.ide.log.LogManager;

/**
 * Opens URLs in the desktop's browser.
 */
public final class BrowserRunner
{
  private static final BrowserRunner s_instance = new BrowserRunner();

  private BrowserRunner()
  {
  }

  public static BrowserRunner getBrowserRunner()
  {
    return s_instance;
  }

  /**
   * Opens the URL in the desktop's browser; answers whether it could. A URL that could not be
   * opened is reported in the log.
   */
  public boolean runBrowserOnURL(URL url, Object browser, Object options)
  {
    try
    {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
      {
        Desktop.getDesktop().browse(url.toURI());
        return true;
      }
      LogManager.getLogManager().getMsgPage().logln("Cannot open " + url + ": no browser on this machine");
    }
    catch (Exception e)
    {
      LogManager.getLogManager().getMsgPage().logln("Cannot open " + url + ": " + e.getMessage());
    }
    return false;
  }
}
