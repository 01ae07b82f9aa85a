// Stand-in for the IDE host's in-memory tree of named string properties.
package oracle.ide.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link StructuredPropertyAccess} kept in memory; its name, properties and children are bean
 * properties, so that it can be written to XML and read back.
 */
public class DefaultStructuredPropertyAccess implements StructuredPropertyAccess
{
  private String m_name;
  private Map<String, String> m_properties = new LinkedHashMap<>();
  private List<StructuredPropertyAccess> m_children = new ArrayList<>();

  public DefaultStructuredPropertyAccess()
  {
  }

  public DefaultStructuredPropertyAccess(String name)
  {
    m_name = name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public Map<String, String> getProperties()
  {
    return new LinkedHashMap<>(m_properties);
  }

  public void setProperties(Map<String, String> properties)
  {
    m_properties = new LinkedHashMap<>(properties);
  }

  public void setChildren(List<StructuredPropertyAccess> children)
  {
    m_children = new ArrayList<>(children);
  }

  public String getName()
  {
    return m_name;
  }

  public String getProperty(String key, String defaultValue)
  {
    String v = m_properties.get(key);
    return v != null ? v : defaultValue;
  }

  public void setProperty(String key, String value)
  {
    if (value == null)
    {
      m_properties.remove(key);
    }
    else
    {
      m_properties.put(key, value);
    }
  }

  public StructuredPropertyAccess getChildNode(String name)
  {
    for (StructuredPropertyAccess c : m_children)
    {
      if (name.equals(c.getName()))
      {
        return c;
      }
    }
    return null;
  }

  public List<StructuredPropertyAccess> getChildren()
  {
    return new ArrayList<>(m_children);
  }

  public void appendChild(StructuredPropertyAccess child)
  {
    m_children.add(child);
  }

  public void removeChild(StructuredPropertyAccess child)
  {
    m_children.remove(child);
  }
}
