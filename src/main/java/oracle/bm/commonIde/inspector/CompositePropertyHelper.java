/*
 * Merges several property helpers into one, sending each property ID to the one helper that
 * supplied it. The constructor drops null helpers and walks each remaining helper's property
 * iterator in array order. It records every ID in a map to its owning helper and in an
 * unmodifiable list passed to the base class, so iteration follows the helpers' order. Lookups,
 * reads and writes all go through that map.
 */
package oracle.bm.commonIde.inspector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements calls to PropertyHelper by pulling the value from the sub helper
 * corresponding to the property.  This class ensures that there is only one 
 * occurrence of each property in the set.
 */
public class CompositePropertyHelper extends BasePropertyHelper
{
  final private PropertyHelper[] m_helpers;
  final private Map m_propertyMap = new HashMap();
  
  
  public CompositePropertyHelper(PropertyHelper[] helpers)
  {
    int propertyCount = 0;
    int validHelperCount = 0;
    
    // filter out null helpers
    for (int i = 0; i < helpers.length; i++)
    {
      if (helpers[i] != null)
      {
        validHelperCount++;
      }
    }
    // Two passes, one to size the array and one to copy, keep the non-null helpers in their
    // original order; for example {a, null, b} becomes {a, b}.
    m_helpers = new PropertyHelper[validHelperCount];
    validHelperCount = 0;
    for (int i = 0; i < helpers.length; i++)
    {
      if (helpers[i] != null)
      {
        m_helpers[validHelperCount++] = helpers[i];
      }
    }
    
    // determine property count
    for (int i = 0; i < m_helpers.length; i++)
    {
      propertyCount += m_helpers[i].getPropertyCount();
    }
    
    // build propertyMap which maps spid->helper
    List validProps = new ArrayList(propertyCount);
    
    for (int i = 0; i < m_helpers.length; i++)
    {
      PropertyHelper helper = m_helpers[i];
      for (Iterator propIter = helper.propertyIterator();propIter.hasNext();)
      {
        SPID spid = (SPID) propIter.next();
        // A repeated ID aborts construction whether it repeats across two helpers or within one
        // helper's iterator, so each ID maps to exactly one helper.
        if (m_propertyMap.containsKey(spid))
        {
          throw new IllegalStateException("Duplicate property " + 
                                          helper.getProperty(spid).getDisplayName() + 
                                          " across PropertyHelpers");
        }
        m_propertyMap.put(spid, helper);
        validProps.add(spid);
      }
    }
    setPropertyList(Collections.unmodifiableList(validProps));
  }

  public PropertyInfo getProperty(SPID propertySPID)
  {
    PropertyInfo ret = null;
    // An ID that no helper supplied yields null here and in getPropertyValue, and setPropertyValue
    // silently ignores it.
    PropertyHelper subHelper = (PropertyHelper) m_propertyMap.get(propertySPID);
    if (subHelper != null)
    {
      ret = subHelper.getProperty(propertySPID);
    }
    return ret;
  }

  public Object getPropertyValue(SPID propertySPID)
  {
    Object ret = null;
    
    PropertyHelper subHelper = (PropertyHelper) m_propertyMap.get(propertySPID);
    if (subHelper != null)
    {
      ret = subHelper.getPropertyValue(propertySPID);
    }
    
    return ret;
  }

  public void setPropertyValue(SPID propertySPID, Object value)
  {
    PropertyHelper subHelper = (PropertyHelper) m_propertyMap.get(propertySPID);
    if (subHelper != null)
    {
      subHelper.setPropertyValue(propertySPID, value);
    }
  }

  protected void propertyChanged(PropertyInfo property)
  {
    // We handle setPropertyValue directly above, so this is never called.
  }
}
