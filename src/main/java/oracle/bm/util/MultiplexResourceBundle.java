package oracle.bm.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * A resource bundle made of other bundles and pickers, searched in the order they were added.
 * The first one that has a key gives its value.
 */
public class MultiplexResourceBundle extends ResourceBundle
{
  /** The parts: ResourceBundle or ResourcePicker instances. */
  private final List<Object> m_parts = new ArrayList<Object>();

  /**
   * An empty bundle; use {@link #getBundle()}.
   */
  protected MultiplexResourceBundle()
  {
  }

  /**
   * A new, empty bundle to add parts to.
   */
  public static MultiplexResourceBundle getBundle()
  {
    return new MultiplexResourceBundle();
  }

  /**
   * Adds a bundle after the parts added so far. A null bundle is ignored.
   */
  public void addBundle(ResourceBundle bundle)
  {
    if (bundle != null)
    {
      m_parts.add(bundle);
    }
  }

  /**
   * Adds a picker, with its whole chain, after the parts added so far. A null picker is ignored.
   */
  public void addBundle(ResourcePicker picker)
  {
    if (picker != null)
    {
      m_parts.add(picker);
    }
  }

  @Override
  protected Object handleGetObject(String key)
  {
    for (Object part : m_parts)
    {
      Object value;
      if (part instanceof ResourcePicker)
      {
        value = ((ResourcePicker) part).lookup(key);
      }
      else
      {
        ResourceBundle bundle = (ResourceBundle) part;
        value = bundle.containsKey(key) ? bundle.getObject(key) : null;
      }
      if (value != null)
      {
        return value;
      }
    }
    return null;
  }

  @Override
  public Enumeration<String> getKeys()
  {
    Set<String> keys = new LinkedHashSet<String>();
    for (Object part : m_parts)
    {
      // A picker's keys are those of its whole chain, as handleGetObject searches it.
      keys.addAll(Collections.list(((ResourceBundle) part).getKeys()));
    }
    return Collections.enumeration(keys);
  }
}
