package oracle.bm.data.cache;

/**
 * event issued by a cache segment
 * 
 * @see CacheSegmentObserver,  GenericCacheSegment
 */

public class CacheSegmentEvent
{
  protected static int nextID()
  {
    // Static fields are set in textual order, so s_ELEMENT_RELOADED is 0 and s_ELEMENT_CLOSED is
    // 1.
    return s_LAST_ID++;
  }

  /**
   * event when element is reloaded. Data is tuple of root element
   * which was reloaded and list of descendant instances which were
   * flushed.
   */
  public static final int s_ELEMENT_RELOADED = nextID();

  /**
   * event when element is closed. Data is tuple of element
   * and list of descendants
   */
  public static final int s_ELEMENT_CLOSED = nextID();

  private static int s_LAST_ID;
  
  
  
  /**
   * All fields are final; an event does not change after construction.
   */
  private final GenericCacheSegment m_source;
  private final int m_type;
  private final Object m_data; 
    
  public CacheSegmentEvent(GenericCacheSegment source, int type, Object data)
  {
    m_source = source;
    m_type = type;
    m_data = data;
  }

  public GenericCacheSegment getSource()
  {
    return m_source;
  }
  
  public int getType()
  {
    return m_type;
  }

  public Object getData()
  {
    return m_data;
  }

}
