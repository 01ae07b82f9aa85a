/*
 * Contract for objects held in the data cache: each exposes its cache user view, id, meta type,
 * type name, equality and a clean operation.
 */
package oracle.bm.data.element;

import oracle.bm.data.CID;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.meta.MetaElement;

public interface ICacheable {

    public IDataElementView getCacheUser();

    public CID getId();

    public MetaElement getMetaType();

    public String getType();

    @Override
    public boolean equals(Object other);

    public void clean();
}
