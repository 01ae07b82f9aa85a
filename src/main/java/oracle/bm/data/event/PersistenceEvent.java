/*
 * Reports that an element was loaded, carrying the project context and the loaded element. The
 * cache is not stored but is read from the context on each getCacheContext call, so a null context
 * makes that call throw.
 */
package oracle.bm.data.event;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;

public class PersistenceEvent {
    private IModelerProjectContext m_context;

    private DataElement m_elementLoaded;


    public PersistenceEvent(IModelerProjectContext context, DataElement elementLoaded) {
        m_context = context;
        m_elementLoaded = elementLoaded;

    }


    public IModelerProjectContext getProjectContext() {
        return m_context;
    }


    public IProjectCache getCacheContext() {
        return m_context.getCache();
    }


    public DataElement getElementLoaded() {
        return m_elementLoaded;
    }


}
