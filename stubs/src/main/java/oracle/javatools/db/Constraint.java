// Stand-in for the IDE host's database object API: a constraint of a relation.
package oracle.javatools.db;

/**
 * A constraint; its parent is its relation. {@link #getConstraintType()} tells the kind:
 * PKConstraint, UniqueConstraint, FKConstraint or CheckConstraint.
 */
public abstract class Constraint extends AbstractDBObject
{
  public static final String TYPE = "CONSTRAINT";

  private boolean m_enabled = true;

  protected Constraint()
  {
  }

  protected Constraint(String name)
  {
    super(name);
  }

  public String getType()
  {
    return TYPE;
  }

  /** The kind of constraint, e.g. "PKConstraint". */
  public abstract String getConstraintType();

  /** The table (or view) this constraint belongs to. */
  public Relation getRelation()
  {
    DBObject p = getParent();
    return (p instanceof Relation) ? (Relation) p : null;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(boolean enabled)
  {
    m_enabled = enabled;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    ((Constraint) copy).m_enabled = m_enabled;
  }
}
