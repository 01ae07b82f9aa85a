/*
 * Element model held in a `GenericCacheSegment`, with a context-aware setter and remover. The
 * setter keeps the segment's owning index current and runs change processing. It updates back
 * references around the write and records the write in any active transaction. The element also
 * tracks the URL it was loaded from and rebuilds that URL when copied. It attaches nodes only to
 * core UML segments.
 */
package oracle.bm.data.cacheimpl;

import java.net.URL;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.CoreUMLCacheSegment;
import oracle.bm.data.cache.GenericCacheSegment;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.element.IPersistable;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.ide.model.Node;
import oracle.ide.net.URLFactory;
import oracle.ide.util.Assert;

public abstract class AbstractDataElement extends AStandardElementModel implements IPersistable {

    /**
     * Package-private; set by the constructors, `setCache` and `copyBase`.
     */
    GenericCacheSegment m_cache;

    /**
     * Null until `setLoadedFrom` or a copy sets it.
     */
    protected URL m_loadedFrom = null;

    /**
     * Gives the element a fresh GUID-based id of the given meta type.
     */
    public AbstractDataElement(GenericCacheSegment cache, MetaElement type) {
        this(cache, CID.createGuidBased(null, type, null));
    }

    public AbstractDataElement(GenericCacheSegment cache, CID id) {
        super(id);
        m_cache = cache;
    }

    protected AbstractDataElement() {
    }

    public AbstractDataElement(GenericCacheSegment cache, DataElement skeleton) {
        super(skeleton);
        m_cache = cache;
    }

    /**
     * Unlike the adaptor's setter, this compares with plain `equals`, needs the context's cache to
     * be a `ProjectCacheImpl`, and never returns false for validation messages. The owning index
     * is updated before the write.
     */
    public final boolean setProperty(IModelerProjectContext context, MetaProperty key, Object value) {
        // check parameters
        if (!getMetaType().hasProperty(key)) {
            throw new IllegalArgumentException("No such property " + key.getName() + " on " + getMetaType().getName());
        }

        if (!key.isValid(value)) {
            throw new IllegalArgumentException("Invalid value " + value + " for key " + key.getName());
        }

        // check environment
        if (!(context.getCache() instanceof ProjectCacheImpl)) {
            throw new IllegalStateException("Cannot call setProperty() unless in the context of a ProjectCacheImpl");
        }

        // transact
        Object currentValue = _getProperty(key);
        // act on a changed value, or on a reference whose meta type changes
        if (!(value == currentValue || (null != currentValue && currentValue.equals(value))) || (value instanceof CID && !((CID) currentValue).getMetaType().equals(((CID) value).getMetaType()))) {

            // to maintain the index we need to indetify owning references           
            MetaReference owning = getMetaType().getOwningReference();
            // The segment's owning index moves the id from the old owner to the new one before
            // storage changes.
            if (null != owning && owning.equals(key)) {
                m_cache.updateOwningIndex((CID) currentValue, (CID) value, getId());
            }

            ProjectCacheImpl cacheImpl = (ProjectCacheImpl) context.getCache();
            // The wrapped element, not `this`, is what change processing and the transaction
            // records receive.
            DataElement el = cacheImpl.wrap(this);
            IDataElementManager man = context.getCache();

            propertyChange(context, key, currentValue, value, el);

            try {
                // Called with the old value and `true` before the write, and again with the new
                // value and `false` after it. An unresolved element is only printed, so the write
                // still goes ahead.
                maintainBackRefs(context, key, currentValue, el, true);
            } catch (oracle.bm.data.UnresolvedElementException urex) {
                Assert.printStackTrace(urex);
            }


            if (man.getTransactionManager().hasTransaction()) {
                IModelChangeSink trans = (IModelChangeSink) man.getTransactionManager().getActiveTransaction();

                trans.addUpdatePreChange(el, key);
                _setProperty(key, value);

                trans.addUpdatePostChange(el, key);
            } else {
                _setProperty(key, value);
            }
            try {
                maintainBackRefs(context, key, value, el, false);
            } catch (oracle.bm.data.UnresolvedElementException urex) {
                Assert.printStackTrace(urex);
            }
            return true;
        }
        return false;
    }

    /**
     * Resets to the meta default through the context setter and returns the previous value.
     */
    public final Object removeProperty(IModelerProjectContext context, MetaProperty key) {
        Object ret = getProperty(key);

        setProperty(context, key, key.getDefaultValue());
        return ret;
    }

    /**
     * Rebuilds the loaded-from URL from its string through `URLFactory`, so the copy does not
     * share the source's URL object.
     */
    protected void copyImpl(Object from, boolean withUID) throws ClassCastException, IllegalArgumentException, NullPointerException {
        super.copyImpl(from, withUID);
        AbstractDataElement _narrow = (AbstractDataElement) from;

        if (_narrow.m_loadedFrom != null) {
            m_loadedFrom = URLFactory.newURL(_narrow.m_loadedFrom.toString());
        } else {
            m_loadedFrom = null;
        }
    }

    public void setLoadedFrom(URL value) {
        m_loadedFrom = value;
    }

    public URL getLoadedFrom() {
        return m_loadedFrom;
    }

    /**
     * Detaches first and then attaches to the core UML segment; nodes of other segment kinds are
     * left untouched.
     */
    public void registerNode(Node node) {
        GenericCacheSegment s = getCache();

        if (s instanceof CoreUMLCacheSegment) {
            node.detach((CoreUMLCacheSegment) s);
            node.attach((CoreUMLCacheSegment) s);
        }
    }

    /**
     * Detaches only when the segment is a core UML one.
     */
    public void unregisterNode(Node node) {
        GenericCacheSegment s = getCache();

        if (s instanceof CoreUMLCacheSegment) {
            node.detach((CoreUMLCacheSegment) s);
        }
    }

    public GenericCacheSegment getCache() {
        return m_cache;
    }

    void setCache(GenericCacheSegment cache) {
        m_cache = cache;
    }

    /**
     * Copies into the given element, the reverse direction of `copyImpl`. It shares the segment,
     * runs the base copy, and rebuilds the URL the same way.
     */
    protected final void copyBase(AbstractDataElement to) {
        to.m_cache = m_cache;
        super.copyBase(to);
        if (m_loadedFrom != null) {
            to.m_loadedFrom = URLFactory.newURL(m_loadedFrom.toString());
        } else {
            to.m_loadedFrom = null;
        }
    }
}
