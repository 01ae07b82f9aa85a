package oracle.bm.data.cacheimpl;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.ide.util.Assert;

/**
 * Specific implementation of a data element for all standard elements
 *
 */
public class NonShareableDataElement extends AStandardElementModel implements DataElement  {

    /**
     * Project cache
     */
    private final IProjectCache m_cache;
    
    /**
     * Constructor
     * @param cache The project cache
     * @param id The id of this element
     */
    public NonShareableDataElement(IProjectCache cache, CID id) {
        super(id);
        
        m_cache = cache;
    }

    /**
     * Creates an empty non-shareable data element, used by {@link #clone()}
     */
    protected NonShareableDataElement(IProjectCache cache) {
        super();
        
        m_cache = cache;
    }
    
    /** {@inheritDoc} */
    public boolean setProperty(MetaProperty key, Object value) {
        // All argument and context checks run before any index, event or value is touched.
        if (!getMetaType().hasProperty(key)) {
            throw new IllegalArgumentException(
                "No such property "+key.getName()+" on "+getMetaType().getName()
            );
        }

        if (!key.isValid(value)) {
            throw new IllegalArgumentException("Invalid value "+value+" for key "+key.getName());
        }
        
        // getCacheUser() returns m_cache, so this also guarantees the ProjectCacheImpl cast used
        // for the owning index below.
        if (!(getCacheUser() instanceof ProjectCacheImpl)) {
            throw new IllegalStateException("Cannot call setProperty() unless in the context of a ProjectCacheImpl");
        }
        
        // fetch the project context
        IModelerProjectContext context = m_cache.getModelerProjectContext();
        
        Object currentValue = _getProperty(key);
        
        // nothing to do unless the value changed, or a CID now refers to a different meta type
        if (!(((value != currentValue) && ((currentValue == null) || !currentValue.equals(value)))
             || (value instanceof CID && !((CID)currentValue).getMetaType().equals(((CID)value).getMetaType())))) {
            // An unchanged value fires no events, leaves back references untouched, and reports
            // false.
            return false;
        }
        
        MetaReference owning = getMetaType().getOwningReference();
        
        // A change to the owning reference moves this element's id from the old owner's entry to
        // the new owner's entry in the private owning index.
        if (owning != null && owning.equals(key)) {
            ((ProjectCacheImpl)m_cache).updatePrivateOwningIndex((CID)currentValue,(CID)value,getId());
        }
        
        IDataElementManager man = context.getCache();

        // Runs before the write, with both the old and the new value.
        propertyChange(context, key, currentValue, value, this);
        
        try {
            // The first pass uses the old value before the write; the second pass below uses the
            // new value after it. Resolution failures are only printed, and the change still
            // completes.
            maintainBackRefs(context, key, currentValue, this, true);
        } catch (UnresolvedElementException urex) {
            Assert.printStackTrace(urex);
        }
    
        // if a transaction is in play, then fire a PRECHANGE event, then make the change, then
        // fire a POSTCHANGE event
        if (man.getTransactionManager().hasTransaction()) {
            IModelChangeSink trans = (IModelChangeSink)man.getTransactionManager().getActiveTransaction();
            trans.addUpdatePreChange(this, key);
            _setProperty(key, value);
            trans.addUpdatePostChange(this, key);
        } else {
            // no transaction, just make the change
            _setProperty(key, value);
        }
        
        try {
            maintainBackRefs(context, key, value, this, false);
        } catch (UnresolvedElementException urex) {
            Assert.printStackTrace(urex);
        }
        return true;
    }
    
    public IDataElementView getCacheUser() {
        return m_cache;
    }
    
    public Object clone() {
        // The clone shares this element's project cache.
        NonShareableDataElement copy = new NonShareableDataElement(m_cache);
        copyBase( copy );
        return copy;
    }

    /** {@inheritDoc} */
    protected final void copyBase( NonShareableDataElement to ) {
        super.copyBase( to );
    }

    /**
     * {@inheritDoc}<br>
     * Performs the basic base copy operation
     */
    protected void copyImpl( Object value, boolean bCopyUID )
        throws ClassCastException, IllegalArgumentException, NullPointerException {
        super.copyImpl( value, bCopyUID );

        // the source must be a NonShareableDataElement
        NonShareableDataElement from = (NonShareableDataElement)value;
    }
}
