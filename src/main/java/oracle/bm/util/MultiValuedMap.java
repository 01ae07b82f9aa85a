package oracle.bm.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map that holds any number of values per key. Each key keeps its values in the order they
 * were put, each value once; a key whose last value is removed is dropped.
 */
public class MultiValuedMap
{
  private final Map<Object, Collection<Object>> m_map;

  public MultiValuedMap()
  {
    m_map = new HashMap<Object, Collection<Object>>();
  }

  /**
   * @param initialCapacity the expected number of keys
   */
  public MultiValuedMap(int initialCapacity)
  {
    m_map = new HashMap<Object, Collection<Object>>(initialCapacity);
  }

  /**
   * Adds a value under the key.
   * @return true if the value was not already held under the key
   */
  public boolean put(Object key, Object value)
  {
    Collection<Object> values = m_map.get(key);
    if (values == null)
    {
      values = new LinkedHashSet<Object>();
      m_map.put(key, values);
    }
    return values.add(value);
  }

  /**
   * The values held under the key (read-only), or null if there are none.
   */
  public Collection get(Object key)
  {
    Collection<Object> values = m_map.get(key);
    return values == null ? null : Collections.unmodifiableCollection(values);
  }

  /**
   * A snapshot of the values held under the key; empty if there are none.
   */
  public Collection values(Object key)
  {
    Collection<Object> values = m_map.get(key);
    return values == null ? new ArrayList<Object>() : new ArrayList<Object>(values);
  }

  /**
   * A snapshot of all values, one entry for each (key, value) pair.
   */
  public Collection values()
  {
    List<Object> all = new ArrayList<Object>();
    for (Collection<Object> values : m_map.values())
    {
      all.addAll(values);
    }
    return all;
  }

  /**
   * Removes the value from under the key.
   * @return true if it was held there
   */
  public boolean remove(Object key, Object value)
  {
    Collection<Object> values = m_map.get(key);
    if (values == null)
    {
      return false;
    }
    boolean removed = values.remove(value);
    if (values.isEmpty())
    {
      m_map.remove(key);
    }
    return removed;
  }

  /**
   * Removes the key with all its values.
   * @return the values that were held under it, or null
   */
  public Collection remove(Object key)
  {
    return m_map.remove(key);
  }

  public boolean containsKey(Object key)
  {
    return m_map.containsKey(key);
  }

  /**
   * Whether any key holds the value.
   */
  public boolean containsValue(Object value)
  {
    for (Collection<Object> values : m_map.values())
    {
      if (values.contains(value))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A snapshot of the keys, so that values may be removed while the keys are walked.
   */
  public Set keySet()
  {
    return new LinkedHashSet<Object>(m_map.keySet());
  }

  public void clear()
  {
    m_map.clear();
  }

  public boolean isEmpty()
  {
    return m_map.isEmpty();
  }

  /**
   * An iterator over a snapshot of the values held under the key.
   */
  public Iterator valueIterator(Object key)
  {
    return values(key).iterator();
  }

  /**
   * An iterator over the values held under the key, sorted by the comparator.
   */
  public Iterator valueIterator(Object key, Comparator comparator)
  {
    List<Object> values = new ArrayList<Object>(values(key));
    Collections.sort(values, comparator);
    return values.iterator();
  }

  /**
   * An enumeration over a snapshot of the values held under the key; empty if there are none.
   */
  public Enumeration valueEnumeration(Object key)
  {
    return Collections.enumeration(values(key));
  }

  /**
   * An enumeration over a snapshot of the keys.
   */
  public Enumeration keyEnumeration()
  {
    return Collections.enumeration(new ArrayList<Object>(m_map.keySet()));
  }

  /**
   * An enumeration over a snapshot of all values; a value held under two keys comes twice.
   */
  public Enumeration elementEnumeration()
  {
    return Collections.enumeration(values());
  }
}
