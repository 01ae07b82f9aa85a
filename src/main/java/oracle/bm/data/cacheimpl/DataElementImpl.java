package oracle.bm.data.cacheimpl;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.meta.MetaElement;

/**
 * Simple implementation of a DataElement
 */
public class DataElementImpl extends AbstractDataElement {

    /**
     * Create a DataElementImpl
     * 
     * @param cache The cache
     * @param type The meta type
     */
    public DataElementImpl( GenericCacheSegment cache, MetaElement type ) {
        super( cache, type );
    }

    /**
     * Create a DataElementImpl
     * 
     * @param cache the data owning this element
     * @param id The id of this element
     */
    public DataElementImpl( GenericCacheSegment cache, CID id ) {
        super( cache, id );
    }

    /**
     * Creates an empty data element, used by {@link #clone()}.
     */
    protected DataElementImpl() {
        // Leaves all state unset; clone() fills it through copyBase().
        super();
    }

    /**
     * Creates a new DataElementImpl based on the passed-in skeleton
     * @param cache The project cache
     * @param skeleton The skeleton used to initially populate this new element
     */
    public DataElementImpl(GenericCacheSegment cache, DataElement skeleton) {
        super(cache,skeleton);
    }

    /** {@inheritDoc} */
    public final Object clone() {
        // Built through the empty constructor and then populated by copyBase(). The method is
        // final, so clones of this type are never subclass instances.
        DataElementImpl copy = new DataElementImpl();
        copyBase( copy );
        return copy;
    }

    /**
     * Does nothing for this implementation.
     */
    public void clean() {
    }
}
