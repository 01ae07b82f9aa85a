package oracle.bm.commonIde.inspector;

import java.util.Iterator;

/**
 * Encapsulates simple property based access for data collections.
 */
public interface PropertyHelper {
  /**
   * Gets the count of properties.
   *
   * @return the number of properties accessible through this helper.
   */
  public int getPropertyCount();

  /**
   * Gets an iterator over the properties held by this helper. Handy
   * when walking an entire property set.
   *
   * @return the iterator over the PropertyInfo held by this model.
   */
  public Iterator propertyIterator();

  /**
   * Gets the property defined by this object.
   *
   * @param id The id of the property to lookup.
   *
   * @return The property associated with the specified id, or <code>null</code>.
   */
  public PropertyInfo getProperty(SPID id);

  /**
   * Gets the current value of a property.
   *
   * @param id The unique id to query,
   *
   * @return The property value or <code>null</code>.
   */
  public Object getPropertyValue(SPID id);

  /**
   * Sets the current value of a property.
   *
   * @param id The unique id to set the value for,
   * @param value The value to set.
   */
  public void setPropertyValue(SPID id, Object value);
}
