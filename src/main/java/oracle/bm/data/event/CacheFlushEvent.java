/*
 * Reports a cache flush: the project context, the records of flushed elements and a provider of
 * shared-instance URL paths. The constructor rejects a null context or a null record array, so
 * those getters never return null. The cache is fetched from the context on each call.
 */
package oracle.bm.data.event;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.ISharedInstanceURLPathProvider;

public class CacheFlushEvent {
    private final IModelerProjectContext m_context;
    private final IFlushRecord[] m_elements;
    private final ISharedInstanceURLPathProvider m_provider;

    public CacheFlushEvent(IModelerProjectContext context, IFlushRecord[] flushed,
            ISharedInstanceURLPathProvider provider) {
        super();
        // Fails fast with IllegalArgumentException; only the provider may be null.
        if (context == null) {
            throw new IllegalArgumentException("context may not be null");
        }

        if (flushed == null) {
            throw new IllegalArgumentException("flushed may not be null");
        }

        m_context = context;
        m_elements = flushed;
        m_provider = provider;

    }

    public final IModelerProjectContext getContext() {
        return m_context;
    }

    public final IProjectCache getCache() {
        return getContext().getCache();
    }

    public final IFlushRecord[] getFlushedElements() {
        return m_elements;
    }

    public final ISharedInstanceURLPathProvider getProvider() {
        return m_provider;
    }

    /**
     * Each flushed entry gives access to the element it concerns.
     */
    public static interface IFlushRecord {
        public DataElement getElement();
    }
}
