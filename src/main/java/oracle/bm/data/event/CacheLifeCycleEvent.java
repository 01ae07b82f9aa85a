/*
 * Event for a project cache's creation or destruction, carrying the project context and the cache.
 * The cache is also the EventObject source, so getSource and getCache return the same object.
 */
package oracle.bm.data.event;

import java.util.EventObject;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.cache.IProjectCache;

public class CacheLifeCycleEvent
    extends EventObject {
    private final IModelerProjectContext m_projectContext;
    private final IProjectCache m_cacheContext;

    public CacheLifeCycleEvent(IModelerProjectContext context, IProjectCache cacheContext) {
        // EventObject's constructor throws IllegalArgumentException for a null source, so a null
        // cache is rejected here.
        super(cacheContext);
        m_projectContext = context;
        m_cacheContext = cacheContext;
    }

    public IModelerProjectContext getProjectContext() {
        return m_projectContext;
    }

    public IProjectCache getCache() {
        return m_cacheContext;
    }
}
