// Stand-in for the IDE host's offline database: what the verifiers share.
package oracle.jdeveloper.offlinedb.wizard.verifier;

import oracle.javatools.db.CascadeManager;
import oracle.javatools.db.Column;
import oracle.javatools.db.ColumnConstraint;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.UniqueConstraint;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;

/**
 * Finds the provider of an object and whether keys are referenced by foreign keys.
 */
final class VerifierSupport
{
  private VerifierSupport()
  {
  }

  /** The given provider, else the provider the object's ID (or its relation's) resolves in. */
  static DBObjectProvider provider(DBObjectProvider given, DBObject obj)
  {
    if (given != null)
    {
      return given;
    }
    for (DBObject o = obj; o != null; o = o.getParent())
    {
      DBObjectID id = o.getID();
      if (id instanceof OfflineDBObjectID && ((OfflineDBObjectID) id).getProvider() != null)
      {
        return ((OfflineDBObjectID) id).getProvider();
      }
    }
    return null;
  }

  /** Whether a foreign key references the key. */
  static boolean isReferenced(DBObjectProvider pr, Constraint key)
  {
    if (!(key instanceof UniqueConstraint) || pr == null)
    {
      return false;
    }
    CascadeManager mgr = pr.getCascadeManager();
    for (DBObjectID id : mgr.listReferers(key))
    {
      if (!id.equals(key.getID()))
      {
        return true;
      }
    }
    return false;
  }

  /** Whether the column is in a referenced key of its relation. */
  static boolean inReferencedKey(DBObjectProvider pr, Column col)
  {
    Relation rel = col.getRelation();
    if (rel == null)
    {
      return false;
    }
    for (Constraint c : rel.getConstraints())
    {
      if (c instanceof UniqueConstraint && contains((ColumnConstraint) c, col) && isReferenced(pr, c))
      {
        return true;
      }
    }
    return false;
  }

  /** Whether the column is a column of a foreign key of its relation. */
  static boolean inForeignKey(Column col)
  {
    Relation rel = col.getRelation();
    if (rel == null)
    {
      return false;
    }
    for (Constraint c : rel.getConstraints())
    {
      if (c instanceof FKConstraint && contains((ColumnConstraint) c, col))
      {
        return true;
      }
    }
    return false;
  }

  static boolean contains(ColumnConstraint cc, Column col)
  {
    for (Column c : cc.getColumns())
    {
      if (c == col || (col.getID() != null && col.getID().equals(c.getID())))
      {
        return true;
      }
    }
    return false;
  }

  /** The object of the relation with the same ID as obj (or the same name when it has none). */
  static <T extends DBObject> T same(T[] objs, DBObject obj)
  {
    if (objs == null || obj == null)
    {
      return null;
    }
    for (T o : objs)
    {
      if (o == obj || (obj.getID() != null && obj.getID().equals(o.getID())))
      {
        return o;
      }
    }
    if (obj.getID() == null)
    {
      return Relation.findByName(objs, obj.getName());
    }
    return null;
  }
}
