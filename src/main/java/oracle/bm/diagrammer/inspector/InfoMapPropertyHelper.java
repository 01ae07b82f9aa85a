package oracle.bm.diagrammer.inspector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.commonIde.inspector.BasePropertyHelper;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.inspector.SPID;
import oracle.bm.data.InfoMap;

/**
 * A PropertyHelper that backs the property model with an InfoMap.
 * 
 */
public abstract class InfoMapPropertyHelper
  extends BasePropertyHelper
{
  /** The InfoMap being represented by this helper */
  private final InfoMap m_map;
  /** A mapping of key to PropertyInfo objects */
  private final Map m_propertyMap = new HashMap();

  /**
   * Creates a new PropertyHelper to back any property model with the specified InfoMap.
   * 
   * @param properties
   *          The list of properties to be exposed in the helper.
   * @param map
   *          The InfoMap used to persist values.
   */
  public InfoMapPropertyHelper(PropertyInfo[] properties, InfoMap map)
  {
    m_map = map;
    // Neither the map nor the properties array may be null. The map size is only a capacity hint.
    List validProps = new ArrayList(map.size());
    for (int i = 0; i < properties.length; ++i)
    {
      PropertyInfo property = properties[i];
      // The list keeps the order of the properties array. If an SPID appears twice, it is listed
      // twice but maps to the last PropertyInfo.
      validProps.add(property.getSPID());
      m_propertyMap.put(property.getSPID(), property);
    }
    setPropertyList(Collections.unmodifiableList(validProps));
  }

  /**
   * Gets the PropertyInfo object associated with the specified SPID.
   * 
   * @param spid
   *          The specified SPID.
   * @return Returns the PropertyInfo object associated with the specified SPID.
   */
  public PropertyInfo getProperty(SPID spid)
  {
    return (PropertyInfo)m_propertyMap.get(spid);
  }

  /**
   * Gets a value for the specified SPID using the PropertyInfo static data registered by
   * implementations.
   * 
   * @param propertySPID
   *          The property SPID to lookup.
   * @return The value for the property SPID.
   */
  public Object getPropertyValue(SPID propertySPID)
  {
    PropertyInfo pi = getProperty(propertySPID);
    if (pi != null)
    {
      // Only the first internal ID is read. A missing or null value shows the property's default
      // value instead.
      Object[] ids = pi.getInternalIds();
      Object value = (ids != null && ids.length > 0) ? getInfoMap().get(ids[0]) : null;

      if (value == null)
        return pi.getDefaultValue();

      return value;
    }
    return null;
  }

  /**
   * Sets a property value for the specified SPID using the PropertyInfo static data registered by
   * implementations.
   * 
   * @param propertySPID
   *          The SPID of the property to set.
   * @param value
   *          The new value.
   */
  public void setPropertyValue(SPID propertySPID, Object value)
  {
    PropertyInfo pi = getProperty(propertySPID);
    if (pi != null)
    {
      // The same value is stored under every internal ID. With no IDs nothing is stored, but the
      // base class is still notified.
      Object[] ids = pi.getInternalIds();
      if (ids != null)
      {
        for (int i = 0; i < ids.length; ++i)
        {
          getInfoMap().put(ids[i], value);
        }
      }
      super.setPropertyValue(propertySPID, value);
    }
  }

  /**
   * Gets the InfoMap being represented by this PropertyHelper instance.
   * 
   * @return The InfoMap being represented by this PropertyHelper instance.
   */
  protected InfoMap getInfoMap()
  {
    return m_map;
  }
}
