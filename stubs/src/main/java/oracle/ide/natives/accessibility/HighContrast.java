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
      return Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on"));
    }
    catch (RuntimeException e)
    {
      return false;
    }
  }
}
