// Stand-in for the IDE host's database object API: a data type with attribute values.
package oracle.javatools.db.datatypes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A use of a data type by a column: the type's name and the values of its attributes. Two
 * usages are equal when they name the same type with the same values.
 */
public class DataTypeUsage
{
  private String m_typeName;
  private final Map<String, Object> m_values = new LinkedHashMap<>();

  public DataTypeUsage()
  {
  }

  public DataTypeUsage(String typeName)
  {
    m_typeName = typeName;
  }

  /** The name of the data type used. */
  public String getDataTypeName()
  {
    return m_typeName;
  }

  public void setDataTypeName(String typeName)
  {
    m_typeName = typeName;
  }

  public Object getAttributeValue(String name)
  {
    return m_values.get(name);
  }

  /** Sets an attribute's value; null unsets it. */
  public void putAttributeValue(String name, Object value)
  {
    if (value == null)
    {
      m_values.remove(name);
    }
    else
    {
      m_values.put(name, value);
    }
  }

  /** The names of the attributes that have values. */
  public List<String> getAttributeNames()
  {
    return new ArrayList<>(m_values.keySet());
  }

  /** Copies this usage into target, or into a new usage when target is null. */
  public DataTypeUsage copyTo(DataTypeUsage target)
  {
    DataTypeUsage copy = (target == null) ? new DataTypeUsage() : target;
    copy.m_typeName = m_typeName;
    copy.m_values.clear();
    copy.m_values.putAll(m_values);
    return copy;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof DataTypeUsage))
    {
      return false;
    }
    DataTypeUsage u = (DataTypeUsage) o;
    if (!Objects.equals(m_typeName, u.m_typeName) || m_values.size() != u.m_values.size())
    {
      return false;
    }
    for (Map.Entry<String, Object> e : m_values.entrySet())
    {
      Object other = u.m_values.get(e.getKey());
      if (other == null || !String.valueOf(e.getValue()).equals(String.valueOf(other)))
      {
        return false;
      }
    }
    return true;
  }

  public int hashCode()
  {
    return Objects.hashCode(m_typeName);
  }

  public String toString()
  {
    return m_typeName + m_values;
  }
}
