// Stand-in for the IDE host's database object API: a table or view.
package oracle.javatools.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A schema object with columns and constraints.
 */
public abstract class Relation extends AbstractSchemaObject
{
  private final List<Constraint> m_constraints = new ArrayList<>();

  protected Relation()
  {
  }

  protected Relation(String name, Schema schema)
  {
    super(name, schema);
  }

  /** The columns, in order. */
  public abstract Column[] getColumns();

  /**
   * The column of the given name: the exact name first, then the name without quotes, then the
   * name in any case. Null when there is none.
   */
  public Column getColumn(String name)
  {
    return findByName(getColumns(), name);
  }

  public Constraint[] getConstraints()
  {
    return m_constraints.toArray(new Constraint[0]);
  }

  /** The constraint of the given name (matched as {@link #getColumn(String)}), or null. */
  public Constraint getConstraint(String name)
  {
    return findByName(getConstraints(), name);
  }

  /** Adds a constraint to this relation; adding one that is already here does nothing. */
  public void addConstraint(Constraint con)
  {
    if (con != null && !m_constraints.contains(con))
    {
      m_constraints.add(con);
      con.setParent(this);
    }
  }

  /** Removes the constraint, matched by instance, then by ID. */
  public void removeConstraint(Constraint con)
  {
    if (con == null)
    {
      return;
    }
    if (!m_constraints.remove(con) && con.getID() != null)
    {
      m_constraints.removeIf(c -> con.getID().equals(c.getID()));
    }
  }

  public List<DBObject> getOwnedObjects()
  {
    List<DBObject> owned = new ArrayList<>();
    for (Column c : getColumns())
    {
      owned.add(c);
    }
    owned.addAll(m_constraints);
    return owned;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    Relation r = (Relation) copy;
    r.m_constraints.clear();
    for (Constraint c : m_constraints)
    {
      r.m_constraints.add(copyChild(c, r, copyIDs));
    }
  }

  /** Finds a named object as {@link #getColumn(String)} describes. */
  public static <T extends DBObject> T findByName(T[] objs, String name)
  {
    if (name == null)
    {
      return null;
    }
    for (T o : objs)
    {
      if (name.equals(o.getName()))
      {
        return o;
      }
    }
    String bare = name;
    if (bare.length() > 1 && bare.startsWith("\"") && bare.endsWith("\""))
    {
      bare = bare.substring(1, bare.length() - 1);
      for (T o : objs)
      {
        if (bare.equals(o.getName()))
        {
          return o;
        }
      }
    }
    for (T o : objs)
    {
      if (bare.equalsIgnoreCase(o.getName()))
      {
        return o;
      }
    }
    return null;
  }
}
