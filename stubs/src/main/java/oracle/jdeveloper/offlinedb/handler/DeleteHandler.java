// Stand-in for the IDE host's offline database: deletes schema objects.
package oracle.jdeveloper.offlinedb.handler;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Deletes schema objects from an offline database. Foreign keys of other tables that reference
 * the deleted tables' keys go with them; views and synonyms that use them stay, with references
 * that no longer resolve.
 */
public class DeleteHandler
{
  public DeleteHandler()
  {
  }

  /**
   * Deletes the objects; one that is not in the offline database (a new one not yet named) has
   * nothing to delete.
   *
   * @param confirm whether the user is asked first (listing the objects that refer to them); a
   *                "no" throws HandlerFailedException
   */
  public void handleDelete(SchemaObject[] objs, OfflineDBObjectProvider provider, boolean confirm)
    throws HandlerFailedException, DBException
  {
    if (objs == null || objs.length == 0)
    {
      return;
    }
    if (provider == null)
    {
      throw new HandlerFailedException("No offline database to delete from");
    }
    if (confirm && !confirm(objs, provider))
    {
      throw new HandlerFailedException("The delete was cancelled");
    }
    provider.deleteObjects(objs);
  }

  private static boolean confirm(SchemaObject[] objs, OfflineDBObjectProvider provider)
  {
    Set<String> referers = new LinkedHashSet<>();
    List<String> names = new ArrayList<>();
    for (SchemaObject so : objs)
    {
      names.add(so.getType() + " " + so.getName());
      for (DBObjectID id : provider.getCascadeManager().listTopLevelReferers(so, false))
      {
        try
        {
          DBObject ref = id.resolveID();
          if (ref != null)
          {
            referers.add(ref.getType() + " " + ref.getName());
          }
        }
        catch (DBException e)
        {
          referers.add(id.toString());
        }
      }
    }
    StringBuilder msg = new StringBuilder("Delete ").append(String.join(", ", names)).append('?');
    if (!referers.isEmpty())
    {
      msg.append("\nThese objects refer to it: ").append(String.join(", ", referers));
    }
    if (GraphicsEnvironment.isHeadless())
    {
      return true;
    }
    return JOptionPane.showConfirmDialog(null, msg.toString(), "Delete", JOptionPane.YES_NO_OPTION)
      == JOptionPane.YES_OPTION;
  }
}
