// Stand-in for the IDE host's handler that puts web palette items into editors.
package oracle.jdevimpl.webapp.palette;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Knows the editor classes into which web palette items may be inserted.
 */
public final class WebAppPaletteItemHandler
{
  private static final Set<Class> s_editorClasses = new CopyOnWriteArraySet<Class>();

  private WebAppPaletteItemHandler()
  {
  }

  /** Lets web palette items be inserted into editors of the class (and its subclasses). */
  public static void registerItemHandler(Class editorClass)
  {
    if (editorClass != null)
    {
      s_editorClasses.add(editorClass);
    }
  }

  /** Whether web palette items may be inserted into editors of the class. */
  public static boolean isHandled(Class editorClass)
  {
    for (Class c : s_editorClasses)
    {
      if (c.isAssignableFrom(editorClass))
      {
        return true;
      }
    }
    return false;
  }
}
