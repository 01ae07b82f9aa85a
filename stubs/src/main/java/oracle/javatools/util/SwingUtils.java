// Stand-in for the IDE host's Swing helpers.
package oracle.javatools.util;

import java.awt.Toolkit;
import java.util.Map;

/**
 * Small Swing helpers.
 */
public final class SwingUtils
{
  private SwingUtils()
  {
  }

  /**
   * Tells whether text is drawn antialiased everywhere: true when the system asks for it
   * (the "awt.useSystemAAFontSettings" property or the desktop's font hints).
   */
  public static boolean useTextAntialiasing()
  {
    String aa = System.getProperty("awt.useSystemAAFontSettings");
    if (aa != null)
    {
      return !"off".equalsIgnoreCase(aa) && !"false".equalsIgnoreCase(aa);
    }
    if (java.awt.GraphicsEnvironment.isHeadless())
    {
      return false;
    }
    Object hints = Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
    return hints instanceof Map && !((Map<?, ?>) hints).isEmpty();
  }
}
