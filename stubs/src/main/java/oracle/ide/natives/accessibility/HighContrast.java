// Stand-in for the IDE host's test of the platform's high contrast mode.
package oracle.ide.natives.accessibility;

import java.awt.Toolkit;

/**
 * Whether the desktop runs in high contrast mode (known on Windows; false elsewhere).
 */
public final class HighContrast
{
  private HighContrast()
  {
  }

  public static boolean isHighContrastModeEnabled()
  {
    try
    {
      Object v = Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on");
      return Boolean.TRUE.equals(v);
    }
    catch (RuntimeException e)
    {
      return false;
    }
  }
}
