// Stand-in for the IDE host's database object API: an attribute of a data type.
package oracle.javatools.db.datatypes;

/**
 * A named attribute of a data type (e.g. size, precision, scale) and its default value.
 */
public class DataTypeAttribute
{
  private final String m_name;
  private final String m_defaultValue;

  public DataTypeAttribute(String name, String defaultValue)
  {
    m_name = name;
    m_defaultValue = defaultValue;
  }

  public String getName()
  {
    return m_name;
  }

  /** The value a default usage has, or null. */
  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public String toString()
  {
    return m_name;
  }
}
