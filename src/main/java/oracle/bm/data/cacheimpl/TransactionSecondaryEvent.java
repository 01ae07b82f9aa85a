/*
 * Records one element change for a secondary event: the element's type, its current and pre-change
 * versions, an opcode, the properties that changed and whether an existing object is being
 * adapted. Child events are appended through addChildEvent and read back through getChildEvents,
 * which builds an array from the child list on first request and caches it. Adding a child drops
 * that cache so the next read rebuilds it. The type-filtered getChildEvents works from the same
 * cached array.
 */
package oracle.bm.data.cacheimpl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.data.DataElement;
import oracle.bm.data.secondary.ISecondaryEvent;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;

class TransactionSecondaryEvent implements ISecondaryEvent {

  protected final DataElement m_element;

  protected final DataElement m_previousElement;

  protected final boolean m_isAdapting;

  protected final int m_opcode;

  protected final MetaElement m_metaType;

  protected final MetaProperty[] m_changedProperties;

  protected final List m_children = new LinkedList();

  /**
   * Cached array view of m_children; null means it must be rebuilt from the list on the next
   * getChildEvents call.
   */
  protected ISecondaryEvent[] m_arrChildren = null;

  TransactionSecondaryEvent(MetaElement me, DataElement el, DataElement elPrev, int opcode,
      MetaProperty[] changedProperties, boolean isAdapting) {
    m_metaType = me;
    m_element = el;
    m_previousElement = elPrev;
    m_opcode = opcode;
    m_isAdapting = isAdapting;
    // The caller's array is copied entry by entry, so later changes to it do not reach this event;
    // null becomes an empty array so hasModifiedProperty can loop without a null check.
    if (changedProperties != null) {
      m_changedProperties = new MetaProperty[changedProperties.length];
      for (int i = 0; i < changedProperties.length; i++) {
        m_changedProperties[i] = changedProperties[i];
      }
    } else {
      m_changedProperties = new MetaProperty[0];
    }
  }

  public MetaElement getElementType() {
    return m_metaType;
  }

  public DataElement getElement() {
    return m_element;
  }

  public DataElement getPreChangeElement() {
    return m_previousElement;
  }

  public int getOpcode() {
    return m_opcode;
  }

  public MetaProperty[] getModifiedProperties() {
    return m_changedProperties;
  }

  public boolean hasModifiedProperty(MetaProperty prop) {
    if (null == prop) {
      return false;
    }

    // Linear scan with equals that returns true at the first match, and false when nothing matches
    // or the array is empty.
    for (int i = 0; i < m_changedProperties.length; i++) {
      if (m_changedProperties[i].equals(prop)) {
        return true;
      }
    }

    return false;
  }

  public ISecondaryEvent[] getChildEvents() {
    if (m_arrChildren != null) {
      return m_arrChildren;
    }

    m_arrChildren = (ISecondaryEvent[])m_children.toArray(new ISecondaryEvent[m_children.size()]);
    return m_arrChildren;
  }

  public ISecondaryEvent[] getChildEvents(MetaElement type) {
    final ISecondaryEvent[] all = this.getChildEvents();
    final ArrayList list = new ArrayList(all.length);
    for (int i = 0; i < all.length; i++) {
      final ISecondaryEvent event = all[i];
      // Keeps each child whose element type reports isTypeOf(type); the result is a fresh array,
      // never the cached one, and it is empty when no child matches.
      if (event.getElementType().isTypeOf(type)) {
        list.add(event);
      }
    }

    list.trimToSize();
    return (ISecondaryEvent[])list.toArray(new ISecondaryEvent[list.size()]);
  }

  public boolean isAdaptingExistingObject() {
    return m_isAdapting;
  }

  void addChildEvent(ISecondaryEvent child) {
    m_children.add(child);
    // Invalidates the cached array so the next getChildEvents includes this child.
    m_arrChildren = null;
  }
}
