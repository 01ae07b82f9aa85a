// Stand-in for the IDE host's nested property map.
package oracle.javatools.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of named values that may hold nested structures. Values are kept as given; typed getters
 * convert strings that were read back from a file.
 */
public class HashStructure
{
  private final Map<String, Object> m_values = new LinkedHashMap<String, Object>();

  protected HashStructure()
  {
  }

  /**
   * Creates an empty structure.
   */
  public static HashStructure newInstance()
  {
    return new HashStructure();
  }

  public synchronized Object getObject(String key)
  {
    return m_values.get(key);
  }

  public synchronized void putObject(String key, Object value)
  {
    if (value == null)
    {
      m_values.remove(key);
    }
    else
    {
      m_values.put(key, value);
    }
  }

  public synchronized boolean containsKey(String key)
  {
    return m_values.containsKey(key);
  }

  public synchronized Object remove(String key)
  {
    return m_values.remove(key);
  }

  public synchronized java.util.Set<String> keySet()
  {
    return new java.util.LinkedHashSet<String>(m_values.keySet());
  }

  public String getString(String key, String defaultValue)
  {
    Object v = getObject(key);
    return v != null ? v.toString() : defaultValue;
  }

  public String getString(String key)
  {
    return getString(key, null);
  }

  public void putString(String key, String value)
  {
    putObject(key, value);
  }

  /**
   * Returns the int under the key, or the default when absent.
   *
   * @throws NumberFormatException if the stored value is not an int
   */
  public int getInt(String key, int defaultValue)
  {
    Object v = getObject(key);
    if (v == null)
    {
      return defaultValue;
    }
    if (v instanceof Number)
    {
      return ((Number) v).intValue();
    }
    return Integer.parseInt(v.toString().trim());
  }

  public void putInt(String key, int value)
  {
    putObject(key, Integer.valueOf(value));
  }

  public boolean getBoolean(String key, boolean defaultValue)
  {
    Object v = getObject(key);
    if (v == null)
    {
      return defaultValue;
    }
    if (v instanceof Boolean)
    {
      return ((Boolean) v).booleanValue();
    }
    return Boolean.parseBoolean(v.toString().trim());
  }

  public void putBoolean(String key, boolean value)
  {
    putObject(key, Boolean.valueOf(value));
  }

  /**
   * Returns the nested structure under the key, or null.
   */
  public HashStructure getHashStructure(String key)
  {
    Object v = getObject(key);
    return v instanceof HashStructure ? (HashStructure) v : null;
  }

  public void putHashStructure(String key, HashStructure value)
  {
    putObject(key, value);
  }

  /**
   * Returns the nested structure under the key, creating and storing an empty one when absent.
   */
  public synchronized HashStructure getOrCreateHashStructure(String key)
  {
    HashStructure hs = getHashStructure(key);
    if (hs == null)
    {
      hs = newInstance();
      m_values.put(key, hs);
    }
    return hs;
  }
}
