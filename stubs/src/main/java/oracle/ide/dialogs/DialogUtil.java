// Stand-in for the IDE host's dialog helpers.
package oracle.ide.dialogs;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;

/**
 * Makes URL choosers that start in the context's folder.
 */
public final class DialogUtil
{
  private DialogUtil()
  {
  }

  /** A new chooser set up for the context. */
  public static URLChooser newURLChooser(Context context)
  {
    URLChooser chooser = new URLChooser();
    initURLChooser(chooser, context);
    return chooser;
  }

  /** Starts the chooser in the folder of the context's node, else in its project's folder. */
  public static void initURLChooser(URLChooser chooser, Context context)
  {
    if (context == null)
    {
      return;
    }
    Node node = context.getNode();
    URL dir = null;
    if (node != null && node.getURL() != null && !(node instanceof Project))
    {
      dir = URLFileSystem.getParent(node.getURL());
    }
    if (dir == null && context.getProject() != null)
    {
      dir = context.getProject().getURL();
    }
    if (dir != null && URLFileSystem.isDirectory(dir))
    {
      chooser.setSelectedURL(dir);
    }
  }
}
