package oracle.bm.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.util.CloneHack;

/**
 * The InfoMap class is a subclass of <code>HashMap</code> that is used to store
 * property values of a data element. The properties are stored in the form of
 * (<code>String name</code>, <code>Object value</code>) pairs.
 * </p>
 * <b>Some sample code</b>
 * 
 * <pre>
 * InfoMap map = new InfoMap();
 * map.setProperty(&quot;name&quot;, &quot;This is a name&quot;);
 * map.setProperty(&quot;version&quot;, &quot;0.0.0.1&quot;);
 * 
 * String name = (String) map.getProperty(&quot;name&quot;);
 * String version = (String) map.getProperty(&quot;version&quot;);
 * </pre>
 * 
 * Also contains helper method in order to convert to or from an array of
 * <code>InfoMap</code> to an array of <code>ElementReference</code>
 */

public class InfoMap extends HashMap 
  implements Serializable, Cloneable, InfoTransient
{

  /**
   * Whether this map is transient.
   */
  private boolean m_transient = false;

/**
 * Adds no members; it differs from InfoMap only in its runtime class.
 */
public static class RootMap extends InfoMap
{           

}

/**
 * Method to convert an array of <code>ElementReference</code> to an array of
 * <code>InfoMap</code>.
 * 
 * @param refs
 *            The array of <code>ElementReference</code> to convert
 * 
 * @return The converted array of <code>InfoMap</code>
 * 
 */
  public static InfoMap[] convertToMap(ElementReference[] refs)
  {
    // The result keeps the length and order of refs, and each map holds only the
    // "elementReference" property. A null refs throws NullPointerException.
    InfoMap[] maps = new InfoMap[refs.length];

    for (int i = 0; i < refs.length; i++)
    {
      maps[i] = new InfoMap(refs[i]);
    }

    return maps;

  }

  /**
   * Method to convert an array of <code>InfoMap</code> to an array of
   * <code>ElementReference</code>.
   * 
   * @param maps
   *            The array of <code>InfoMap</code> to convert
   * 
   * @return The converted array of <code>ElementReference</code>
   * 
   */
  public static ElementReference[] convertToRef(InfoMap[] maps)
  {

    // Reads back the "elementReference" key that the ElementReference constructor sets. A map
    // without that key gives a null entry, and a value of another type throws ClassCastException.
    ElementReference[] refs = new ElementReference[maps.length];

    for (int i = 0; i < maps.length; i++)
    {
      refs[i] = (ElementReference) maps[i].getProperty("elementReference");
    }

    return refs;
  }

  /**
   * Creates a <code>InfoMap</code> from an existing <code>Map</code>.
   * 
   * @param map
   *            <code>Map</code> used to build the new <code>InfoMap</code>
   * 
   */
  public InfoMap(Map map)
  {
    super(map);
  }

  /**
   * Creates a default <code>InfoMap</code>.
   * 
   */
  public InfoMap()
  {
    super();
  }

  /**
   * Creates a default <code>InfoMap</code> with an
   * <code>ElementReference</code> property.
   * 
   * @param elemRef
   *            The <code>ElementReference</code> to add as a property
   * 
   */
  public InfoMap(ElementReference elemRef)
  {
    // A capacity of 3 is enough for a map built to carry the single "elementReference" property.
    super(3);
    setProperty("elementReference", elemRef);
  }

  public boolean isTransient()
  {
    return m_transient;
  }

  public void setTransient(boolean flag)
  {
    m_transient = flag;
  }

  /**
   * retrieves a property value
   * 
   * @param property
   *            the property name
   * @return <code>null</code> if the property was not set or the property
   *         value if available.
   */
  public final Object getProperty(String property)
  {
    // setProperty never stores null, so null here means the name is absent unless put() was called
    // directly.
    return get(property);

  } // getProperty

  /**
   * clears a property value
   * 
   * @param property
   *            the property name
   */
  public final void removeProperty(String property)
  {
    remove(property);

  } // removeProperty

  /**
   * sets a property
   * 
   * @param property
   *            the property name
   * @param value
   *            the property value
   */
  public final boolean setProperty(String property, Object value)
    throws IllegalArgumentException
  {
    // a null value removes the key-value pair
    if(value == null) remove(property);
    else put(property, value);

    // Always returns true, so the result carries no information. The declared
    // IllegalArgumentException is never thrown here.
    return true;

  } // setProperty

  /**
   * returns an iterator for accessing the properties
   * 
   * @return an <code>Iterator</code> for the property keys
   */
  public final Iterator keys()
  {
    // Iterates the live key set, so changing the map during iteration can throw
    // ConcurrentModificationException.
    return this.keySet().iterator();

  } // keys

  /**
   * clones the properties
   */
  public final Object clone()
  {
    InfoMap d = null;
    Object key = null;
    Object value = null;
    Object clonedValue = null;

    try
    {
      // super.clone shares keys and values with this map. The loop then replaces each value in the
      // copy with CloneHack.clone of it, while the keys stay shared.
      d = (InfoMap) super.clone();
      Iterator k = this.keySet().iterator();
      while (k.hasNext())
      {
        key = k.next();
        value = get(key);
        clonedValue = CloneHack.clone(value);
        // Only the copy d is changed, so iterating this map's keys stays valid.
        d.put(key, clonedValue);

      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      
      d = null;
    }

    if (d != null) d.setTransient(this.isTransient());

    return d;

  } // clone

  /**
   * returns the string that describes this instance
   */
  public final String toString()
  {
    // An empty map prints as "InfoMap[<NoProps>]" instead of "InfoMap[{}]".
    if (!isEmpty())
    {
      return "InfoMap[" + super.toString() + "]";
    }
    else
    {
      return "InfoMap[<NoProps>]";
    }

  }

}
//InfoMap
