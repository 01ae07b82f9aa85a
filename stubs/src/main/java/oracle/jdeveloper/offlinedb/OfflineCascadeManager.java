// Stand-in for the IDE host's offline database: references among the stored objects.
package oracle.jdeveloper.offlinedb;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.javatools.db.CascadeManager;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.JoinObject;
import oracle.javatools.db.sql.RelationUsage;

/**
 * Finds the stored objects that refer to an object of an offline database.
 */
class OfflineCascadeManager implements CascadeManager
{
  private final OfflineDBObjectProvider m_provider;

  OfflineCascadeManager(OfflineDBObjectProvider provider)
  {
    m_provider = provider;
  }

  /** For a key, the foreign keys referencing it; for a relation, the foreign keys to its keys. */
  public DBObjectID[] listReferers(DBObject obj)
  {
    Set<DBObjectID> out = new LinkedHashSet<>();
    List<Constraint> keys = new ArrayList<>();
    if (obj instanceof Constraint)
    {
      keys.add((Constraint) obj);
    }
    else if (obj instanceof Relation)
    {
      for (Constraint c : ((Relation) obj).getConstraints())
      {
        keys.add(c);
      }
    }
    for (Constraint key : keys)
    {
      for (FKConstraint fk : allForeignKeys())
      {
        if (key.getID() != null && key.getID().equals(fk.getReferenceID()))
        {
          out.add(fk.getID());
        }
      }
    }
    return out.toArray(new DBObjectID[0]);
  }

  public DBObjectID[] listTopLevelReferers(SchemaObject obj, boolean recurse)
  {
    Set<DBObjectID> out = new LinkedHashSet<>();
    collectTopLevel(obj, recurse, out);
    out.remove(obj.getID());
    return out.toArray(new DBObjectID[0]);
  }

  private void collectTopLevel(SchemaObject obj, boolean recurse, Set<DBObjectID> out)
  {
    if (obj == null || obj.getID() == null)
    {
      return;
    }
    List<SchemaObject> found = new ArrayList<>();
    for (SchemaObject so : m_provider.allObjects())
    {
      if (so == obj || (so.getID() != null && so.getID().equals(obj.getID())))
      {
        continue;
      }
      if (so instanceof View && usesRelation((View) so, obj.getID()))
      {
        found.add(so);
      }
      else if (so instanceof Synonym && refersTo((Synonym) so, obj))
      {
        found.add(so);
      }
      else if (so instanceof Table && obj instanceof Relation && referencesKeysOf((Table) so, (Relation) obj))
      {
        found.add(so);
      }
    }
    for (SchemaObject so : found)
    {
      if (out.add(so.getID()) && recurse)
      {
        collectTopLevel(so, true, out);
      }
    }
  }

  public boolean isUnresolvedReference(DBObjectID id)
  {
    try
    {
      DBObject o = (id == null) ? null : id.resolveID();
      if (o == null)
      {
        return true;
      }
      DBObjectID ref = null;
      if (o instanceof FKConstraint)
      {
        ref = ((FKConstraint) o).getReferenceID();
      }
      else if (o instanceof Synonym)
      {
        ref = ((Synonym) o).getReference();
      }
      else
      {
        return false;
      }
      return ref == null || ref.resolveID() == null;
    }
    catch (DBException e)
    {
      return true;
    }
  }

  private List<FKConstraint> allForeignKeys()
  {
    List<FKConstraint> out = new ArrayList<>();
    for (SchemaObject so : m_provider.allObjects())
    {
      if (so instanceof Relation)
      {
        for (Constraint c : ((Relation) so).getConstraints())
        {
          if (c instanceof FKConstraint)
          {
            out.add((FKConstraint) c);
          }
        }
      }
    }
    return out;
  }

  private static boolean usesRelation(View view, DBObjectID relID)
  {
    if (!view.isDeclarative())
    {
      return false;
    }
    for (FromObject f : view.getSQLQuery().getFromObjects())
    {
      if (uses(f, relID))
      {
        return true;
      }
    }
    return false;
  }

  private static boolean uses(FromObject f, DBObjectID relID)
  {
    if (f == null)
    {
      return false;
    }
    if (f.getExpression() instanceof RelationUsage)
    {
      return relID.equals(((RelationUsage) f.getExpression()).getObjectID());
    }
    if (f.getExpression() instanceof JoinObject)
    {
      JoinObject j = (JoinObject) f.getExpression();
      return uses(j.getLeftExpression(), relID) || uses(j.getRightExpression(), relID);
    }
    return false;
  }

  private static boolean refersTo(Synonym syn, SchemaObject obj)
  {
    try
    {
      DBObjectID ref = syn.getReference();
      if (ref == null)
      {
        return false;
      }
      if (ref.equals(obj.getID()))
      {
        return true;
      }
      DBObject target = ref.resolveID();
      return target == obj || (target != null && target.getID() != null && target.getID().equals(obj.getID()));
    }
    catch (DBException e)
    {
      return false;
    }
  }

  private static boolean referencesKeysOf(Table table, Relation rel)
  {
    for (Constraint c : table.getConstraints())
    {
      if (c instanceof FKConstraint && ((FKConstraint) c).getReferenceID() != null)
      {
        for (Constraint key : rel.getConstraints())
        {
          if (((FKConstraint) c).getReferenceID().equals(key.getID()))
          {
            return true;
          }
        }
      }
    }
    return false;
  }
}
