// Stand-in for the IDE host's database object API: a unique key.
package oracle.javatools.db;

/**
 * A unique key over columns.
 */
public class UniqueConstraint extends ColumnConstraint
{
  public UniqueConstraint()
  {
  }

  public UniqueConstraint(String name)
  {
    super(name);
  }

  public String getConstraintType()
  {
    return "UniqueConstraint";
  }
}
