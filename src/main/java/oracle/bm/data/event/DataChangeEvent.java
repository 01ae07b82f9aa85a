/*
 * Mutable holder, filled through setters, for references to created, updated and deleted elements
 * and a map of moved or renamed elements. The getters never return null. Unset lists yield one
 * shared empty array.
 */
package oracle.bm.data.event;

import java.util.HashMap;
import java.util.Map;

import oracle.bm.data.ElementReference;

public class DataChangeEvent {
    private ElementReference[] m_createdElements;
    private static final ElementReference[] s_empty = new ElementReference[0];
    private ElementReference[] m_updatedElements;
    private ElementReference[] m_deletedElements;
    private Map m_movedElements;



    public void setCreatedElements(ElementReference[] createdElements) {
        // The field ends up holding the argument, which may be null; the getter then falls back to
        // the shared empty array.
        m_createdElements = null;
        m_createdElements = createdElements;
    }

    public ElementReference[] getCreatedElements() {
        if (m_createdElements != null) {
            return m_createdElements;
        }
        return s_empty;
    }

    public void setUpdatedElements(ElementReference[] updatedElements) {
        m_updatedElements = null;
        m_updatedElements = updatedElements;
    }

    public ElementReference[] getUpdatedElements() {
        if (m_updatedElements != null) {
            return m_updatedElements;
        }
        return s_empty;
    }

    public void setDeletedElements(ElementReference[] deletedElements) {
        m_deletedElements = null;
        m_deletedElements = deletedElements;
    }

    public ElementReference[] getDeletedElements() {
        if (m_deletedElements != null) {
            return m_deletedElements;
        }
        return s_empty;
    }

    /**
     * Accepts only a HashMap, while the getter hands out the field as a Map.
     */
    public void setMovedRenamedElements(HashMap movedElements) {
        m_movedElements = null;
        m_movedElements = movedElements;
    }
    public Map getMovedRenamedElements() {
        if (m_movedElements != null) {
            return m_movedElements;
        }
        // An unset map yields a new empty HashMap on every call, so additions to it are not kept
        // by this event or seen by later calls.
        return new HashMap();
    }
}
