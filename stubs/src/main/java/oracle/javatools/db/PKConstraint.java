// Stand-in for the IDE host's database object API: a primary key.
package oracle.javatools.db;

/**
 * The primary key of a table.
 */
public class PKConstraint extends UniqueConstraint
{
  public PKConstraint()
  {
  }

  public PKConstraint(String name)
  {
    super(name);
  }

  public String getConstraintType()
  {
    return "PKConstraint";
  }
}
