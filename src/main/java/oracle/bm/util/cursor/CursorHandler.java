package oracle.bm.util.cursor;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Shows tracker cursors on components.
 */
public final class CursorHandler
{
  private CursorHandler()
  {
  }

  /**
   * Shows the cursor of the given code ({@link CursorConstants}) on the component. An unknown
   * code shows the default cursor.
   * @param force whether to set the cursor even if the component shows it already
   */
  public static void setCursor(Component component, int cursorCode, boolean force)
  {
    if (component == null)
    {
      return;
    }
    Cursor cursor;
    try
    {
      cursor = Cursor.getPredefinedCursor(cursorCode);
    }
    catch (IllegalArgumentException iae)
    {
      cursor = Cursor.getDefaultCursor();
    }
    if (force || component.getCursor() != cursor)
    {
      component.setCursor(cursor);
    }
  }
}
