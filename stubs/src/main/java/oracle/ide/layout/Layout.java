// Stand-in for the IDE host's window layout: named properties of an editor's arrangement.
package oracle.ide.layout;

import java.util.HashMap;
import java.util.Map;

/**
 * A layout of the main window, kept as named properties.
 */
public class Layout
{
  private final String m_name;
  private final Map<String, String> m_properties = new HashMap<>();

  public Layout(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public void setProperty(String key, String value)
  {
    m_properties.put(key, value);
  }

  public String getProperty(String key, String defaultValue)
  {
    String v = m_properties.get(key);
    return v != null ? v : defaultValue;
  }
}
