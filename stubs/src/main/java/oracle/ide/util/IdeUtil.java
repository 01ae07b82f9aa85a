// Stand-in for the IDE host's window helpers.
package oracle.ide.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import oracle.ide.Ide;

/**
 * Finds windows.
 */
public final class IdeUtil
{
  private IdeUtil()
  {
  }

  /** The showing modal dialog that is active, or null. */
  public static Window findActiveModalWindow()
  {
    Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing())
    {
      return w;
    }
    for (Window win : Window.getWindows())
    {
      if (win instanceof Dialog && ((Dialog) win).isModal() && win.isShowing())
      {
        return win;
      }
    }
    return null;
  }

  /** The frame that owns the window, the window itself if a frame, else the main window. */
  public static Frame findFrame(Window w)
  {
    for (Window x = w; x != null; x = x.getOwner())
    {
      if (x instanceof Frame)
      {
        return (Frame) x;
      }
    }
    return Ide.getMainWindow();
  }
}
