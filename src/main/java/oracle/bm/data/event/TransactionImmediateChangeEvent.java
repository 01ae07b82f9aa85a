/*
 * Reports a single create, update or delete on an element, with an optional property object. It
 * inherits its codes from TransactionChangeType, and each is-method compares the stored code with
 * one of them. A code outside 0 to 2 makes all three checks false.
 */
package oracle.bm.data.event;

import oracle.bm.data.DataElement;

public class TransactionImmediateChangeEvent
    implements TransactionChangeType {
    protected DataElement m_element = null;

    protected int m_event;

    protected Object m_property = null;

    public TransactionImmediateChangeEvent(DataElement de, int event, Object property) {
        m_element = de;
        m_event = event;
        m_property = property;
    }

    public boolean isCreate() {
        return m_event == s_CREATE;
    }

    public boolean isUpdate() {
        return m_event == s_UPDATE;
    }

    public boolean isDelete() {
        return m_event == s_DELETE;
    }

    public int getEventType() {
        return m_event;
    }

    public DataElement getElement() {
        return m_element;
    }

    public Object getUpdatedProperty() {
        return m_property;
    }
}
