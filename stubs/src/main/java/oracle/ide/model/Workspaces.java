// Stand-in for the IDE host's root of all workspaces.
package oracle.ide.model;

import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * The IDE's root element; observers attached here hear of IDE-wide changes such as the active
 * project changing.
 */
public class Workspaces extends DefaultFolder
{
  public Workspaces()
  {
  }

  public String getShortLabel()
  {
    return "Workspaces";
  }

  /**
   * The folder that holds the node: the context's project, else a project of the active workspace,
   * else null.
   */
  public static Folder findOwner(Node node, Context context)
  {
    if (node == null)
    {
      return null;
    }
    Project project = context != null ? context.getProject() : null;
    if (project != null && project.containsChild(node))
    {
      return project;
    }
    Workspace ws = context != null && context.getWorkspace() != null
      ? context.getWorkspace() : Ide.getActiveWorkspace();
    if (ws != null)
    {
      for (Iterator it = ws.getChildren(); it.hasNext(); )
      {
        Object o = it.next();
        if (o instanceof Project && ((Project) o).containsChild(node))
        {
          return (Project) o;
        }
      }
    }
    Project active = Ide.getActiveProject();
    if (active != null && active.containsChild(node))
    {
      return active;
    }
    return null;
  }
}
