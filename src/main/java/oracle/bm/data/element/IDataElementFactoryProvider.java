/*
 * Supplies the data element factory for a meta element; ElementFactory routes lookups to one
 * provider per meta model.
 */
package oracle.bm.data.element;

import oracle.bm.data.IDataElementFactory;
import oracle.bm.meta.MetaElement;

public interface IDataElementFactoryProvider {

    public IDataElementFactory getDataElementFactory(MetaElement even);
}
