// Stand-in for the IDE host's database object API: a schema.
package oracle.javatools.db;

/**
 * A named schema. Two schemas are equal when their (internal) names are equal.
 */
public class Schema extends AbstractDBObject
{
  public static final String TYPE = "SCHEMA";

  public Schema()
  {
  }

  public Schema(String name)
  {
    super(name);
  }

  public String getType()
  {
    return TYPE;
  }

  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (!(o instanceof Schema))
    {
      return false;
    }
    String n = getName();
    return n == null ? ((Schema) o).getName() == null : n.equals(((Schema) o).getName());
  }

  public int hashCode()
  {
    return getName() == null ? 0 : getName().hashCode();
  }
}
