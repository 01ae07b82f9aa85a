package oracle.bm.commonIde.inspector;

import java.util.Iterator;
import java.util.List;

abstract public class BasePropertyHelper implements PropertyHelper
{
  private List m_props = null;

  /**
   * m_props is null until setPropertyList has been called, so this and propertyIterator throw
   * NullPointerException before then.
   */
  public int getPropertyCount()
  {
    return m_props.size();
  }

  public Iterator propertyIterator()
  {
    return m_props.iterator();
  }
  
  /**
   * Defaulted implementation calls the abstract propertyChanged method.
   */
  public void setPropertyValue(SPID propertySPID, Object value)
  {
    // The value is not passed on; only the PropertyInfo for the SPID reaches propertyChanged.
    propertyChanged(getProperty(propertySPID));
  }
  
  abstract protected void propertyChanged(PropertyInfo property);
  
  /*
   * Sub classes must call this method to set the property list AS SOON AS
   * POSSIBLE.
   */
  protected void setPropertyList(List properties)
  {
    m_props = properties;
  }
}
