package oracle.bm.data;

import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;

/**
 * This interface supplies the basic functionality to create
 * Elements.
 * The Factory is sitting behind the local cache and
 * provides create/convert/copy functionality.
 *
 */
public interface IDataElementFactory
{
  /**
   * @return true, if this DataElement is shareable over different scopes...
   */
  public boolean isShareable();

  /**
   * Returns a copy of the given source DataElement.
   */
  public DataElement copyDataElement(IDataElementManager manager,
                                     DataElement src, DataElement elem);

  /**
   * Converts the given source DataElement to the target MetaElement.
   */
  public DataElement convertDataElement(IDataElementManager manager,
                                        IDataElementView view,
                                        DataElement src,
                                        MetaElement targetMetaElement);
}
