package oracle.bm.data;

import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cacheimpl.AbstractDataElement;

/**
 * Factory for data elements which are shared in a cache segment.
 *
 */
public interface IShareableDataElementFactory extends IDataElementFactory
{
  /**
   * This method creates the appropriate data element in the given segment.
   */
  public AbstractDataElement createDataElement(GenericCacheSegment theSegment,
                                               CID theCID, Object theLocater);
}
