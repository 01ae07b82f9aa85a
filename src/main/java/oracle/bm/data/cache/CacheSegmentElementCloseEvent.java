package oracle.bm.data.cache;

import java.util.Collections;
import java.util.List;

import oracle.bm.data.cacheimpl.AbstractDataElement;

public class CacheSegmentElementCloseEvent extends CacheSegmentEvent
{
  /**
   * constructor
   * @param source segment
   * @param root element that was closed
   * @param elements descendants that were flushed
   */
  public CacheSegmentElementCloseEvent(GenericCacheSegment source, AbstractDataElement root, java.util.List/*<elements>*/ elements)
  {
    // The data is a two-slot array: [0] root, [1] read-only view of the descendants. elements must
    // not be null.
    super(source, s_ELEMENT_CLOSED, new Object[] {root, Collections.unmodifiableList(elements)} );
  }
  
  public AbstractDataElement getRoot()
  {
    return (AbstractDataElement) ((Object[])getData())[0];
  }
  
  public java.util.List/*<AbstractDataElement>*/ getClosedElements()
  {
    return (java.util.List/*<AbstractDataElement>*/) ((Object[])getData())[1];        
  }
  
}
