/*
 * Immutable value holder describing an internal container by its guid, meta type and whether it is
 * persisted, returning each exactly as passed to the constructor.
 */
package oracle.bm.data.cache;

import oracle.bm.meta.MetaElement;

/**
 * Default descriptor for internal-containers. 
 */
public class DefaultInternalContainerDescriptor implements IInternalContainerDescriptor 
{
  private final String m_guid;
  private final MetaElement m_type;
  private final boolean m_persisted;
  
  /**
   * No argument is checked, so a null guid or type is stored and returned as given.
   */
  public DefaultInternalContainerDescriptor(final String guid, final MetaElement type, boolean isPersisted)  {
    m_guid = guid;
    m_type = type;
    m_persisted = isPersisted;
  }
  
  @Override
  public MetaElement getMetaType()  {
    return m_type;
  }
  
  @Override
  public String getGuid()  {
    return m_guid;
  }
  
  @Override
  public boolean isPersisted()  {
    return m_persisted;
  }

}
