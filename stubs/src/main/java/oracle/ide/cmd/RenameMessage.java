// Stand-in for the IDE host's rename notifications.
package oracle.ide.cmd;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

/**
 * Tells observers that a node is about to be renamed or was renamed.
 */
public final class RenameMessage
{
  public static final int PRE_CHILD_RENAMED = UpdateMessage.newMessageID("RenameMessage.PRE_CHILD_RENAMED");
  public static final int CHILD_RENAMED = UpdateMessage.newMessageID("RenameMessage.CHILD_RENAMED");
  public static final int OBJECT_RENAMED = UpdateMessage.OBJECT_RENAMED;

  /** Property of the old URL in a rename message. */
  public static final String OLD_URL = "oldURL";

  private RenameMessage()
  {
  }

  private static UpdateMessage message(int id, Object source, URL oldURL, Element child, Context ctx)
  {
    UpdateMessage msg = new UpdateMessage(id, source);
    if (oldURL != null)
    {
      msg.setProperty(OLD_URL, oldURL);
    }
    if (child != null)
    {
      msg.getAddObjects().add(child);
    }
    msg.setContext(ctx);
    return msg;
  }

  /** Tells the folder's observers that a child is about to be renamed. */
  public static void firePreChildRenamed(Subject folder, Context context)
  {
    if (folder != null)
    {
      folder.notifyObservers(folder, message(PRE_CHILD_RENAMED, folder, null, null, context));
    }
  }

  /** Tells the folder's observers that the child was renamed from the old URL. */
  public static void fireChildRenamed(Subject folder, URL oldURL, Element child, Context context)
  {
    if (folder != null)
    {
      folder.notifyObservers(folder, message(CHILD_RENAMED, folder, oldURL, child, context));
    }
  }

  /** Tells the node's observers and node listeners that it was renamed from the old URL. */
  public static void fireObjectRenamed(Node node, URL oldURL, Element renamed, Context context)
  {
    node.notifyObservers(node, message(OBJECT_RENAMED, node, oldURL, renamed, context));
    node.fireNodeRenamed(oldURL, node.getURL());
  }
}
