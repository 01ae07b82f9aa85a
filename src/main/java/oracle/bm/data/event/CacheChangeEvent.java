/*
 * Describes one change to a project cache. It holds arrays of created, updated, non-deferred
 * updated, externally updated, deleted and type-changed elements, plus the project context through
 * which the cache is reached. Null arrays are replaced by a shared empty array, so every getter
 * returns a non-null array. The five-array constructor reports every update as non-deferred and
 * reports no external updates.
 */
package oracle.bm.data.event;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;

public class CacheChangeEvent {
    /**
     * Shared zero-length array substituted for each null list passed to the constructor.
     */
    private static DataElement[] s_EMPTY = new DataElement[0];
    private DataElement[] m_descCreatedElements = null;
    private DataElement[] m_descUpdatedElements = null;
    private DataElement[] m_descNonDeferredUpdatedElements = null;
    private DataElement[] m_descExternalUpdatedElements = null;
    private DataElement[] m_descDeletedElements = null;
    private DataElement[] m_descTypeChangeElements = null;
    private IModelerProjectContext m_projectContext;

    public CacheChangeEvent(IModelerProjectContext projectContext, DataElement[] descCreatedElements,
        DataElement[] descUpdatedElements, DataElement[] descDeletedElements,
        DataElement[] descTypeChangeElements) {
        // Passes the updated list twice, as both updated and non-deferred updated elements, and
        // null for external updates, which then becomes the empty array.
        this(projectContext, descCreatedElements, descUpdatedElements,
                descUpdatedElements, null, descDeletedElements, descTypeChangeElements);
    }

    public CacheChangeEvent(IModelerProjectContext projectContext,
        DataElement[] descCreatedElements,
        DataElement[] descUpdatedElements,
        DataElement[] descNonDeferredUpdatedElements,
        DataElement[] descExternalUpdatedElements,
        DataElement[] descDeletedElements,
        DataElement[] descTypeChangeElements) {
        m_projectContext = projectContext;
        m_descCreatedElements = descCreatedElements != null ? descCreatedElements : s_EMPTY;
        m_descUpdatedElements = descUpdatedElements != null ? descUpdatedElements : s_EMPTY;
        m_descNonDeferredUpdatedElements = descNonDeferredUpdatedElements != null ?
                descNonDeferredUpdatedElements : s_EMPTY;
        m_descExternalUpdatedElements = descExternalUpdatedElements != null ?
                descExternalUpdatedElements : s_EMPTY;
        m_descDeletedElements = descDeletedElements != null ?
                descDeletedElements : s_EMPTY;
        m_descTypeChangeElements = descTypeChangeElements != null ?
                descTypeChangeElements : s_EMPTY;
    }

    public IModelerProjectContext getProjectContext() {
        return m_projectContext;
    }

    /**
     * The cache is read from the project context on each call rather than stored; with a null
     * context this throws NullPointerException.
     */
    public IProjectCache getCacheContext() {
        return m_projectContext.getCache();
    }

    public DataElement[] getCreatedDataElements() {
        return m_descCreatedElements;
    }

    public DataElement[] getUpdatedDataElements() {
        return m_descUpdatedElements;
    }

    public DataElement[] getUpdatedNonDeferredDataElements() {
        return m_descNonDeferredUpdatedElements;
    }

    public DataElement[] getExternallyUpdatedDataElements() {
        return m_descExternalUpdatedElements;
    }

    public DataElement[] getDeletedDataElements() {
        return m_descDeletedElements;
    }

    public DataElement[] getTypeChangeDataElements() {
        return m_descTypeChangeElements;
    }

    /**
     * Concatenates the array references directly, so each list prints through the array's default
     * toString; the non-deferred and external lists are not included.
     */
    public String toString() {
        return super.toString() + ":created list" + m_descCreatedElements +
                ":updated list" + m_descUpdatedElements +
                ":deleted list" + m_descDeletedElements +
                ":type change list" + m_descTypeChangeElements;
    }
}
