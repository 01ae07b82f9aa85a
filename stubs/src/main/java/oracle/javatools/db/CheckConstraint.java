// Stand-in for the IDE host's database object API: a check constraint.
package oracle.javatools.db;

/**
 * A check constraint with its condition text.
 */
public class CheckConstraint extends Constraint
{
  private String m_condition;

  public CheckConstraint()
  {
  }

  public CheckConstraint(String name, String condition)
  {
    super(name);
    m_condition = condition;
  }

  public String getConstraintType()
  {
    return "CheckConstraint";
  }

  public String getCheckCondition()
  {
    return m_condition;
  }

  public void setCheckCondition(String condition)
  {
    m_condition = condition;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    ((CheckConstraint) copy).m_condition = m_condition;
  }
}
