package oracle.bm.data;

import oracle.bm.data.cache.IProjectCache;

/**
 * Factory for data elements which are specific to one project cache.
 *
 */
public interface INonShareableDataElementFactory extends IDataElementFactory
{
  /**
   * This method creates the appropriate data element for the given cache.
   */
  public DataElement createDataElement(IProjectCache cache, CID theCID,
                                       Object theLocater);
}
