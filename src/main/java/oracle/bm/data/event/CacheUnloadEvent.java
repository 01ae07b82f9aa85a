/*
 * Reports the ids of elements unloaded from a project cache, together with the cache and the
 * project context. Unlike the other cache events it stores the cache directly instead of reading
 * it from the context. It checks no argument for null.
 */
package oracle.bm.data.event;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.cache.IProjectCache;

public class CacheUnloadEvent {
    private final IModelerProjectContext m_ctxt;
    private final IProjectCache m_cache;
    private final CID[] m_ids;

    public CacheUnloadEvent(IModelerProjectContext ctxt, IProjectCache cache, CID[] cids) {
        m_ctxt = ctxt;
        m_cache = cache;
        m_ids = cids;
    }

    public final IProjectCache getCache() {
        return m_cache;
    }

    public final CID[] getIds() {
        return m_ids;
    }

    public final IModelerProjectContext getProjectContext() {
        return m_ctxt;
    }
}
