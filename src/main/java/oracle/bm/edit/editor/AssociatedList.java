package oracle.bm.edit.editor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionChangeType;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.meta.ComparatorFactory;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaReferenceList;
import oracle.bm.util.listener.AEventingHandler;
import oracle.bm.util.sort.CmpAndSwap;
import oracle.bm.util.sort.HeapSort;
import oracle.ide.util.Assert;

/**
 * The <code>AssociatedList</code> manages all the elements that it is associated
 * to as specified by some parent <code>ElementEditor</code> and the
 * <code>MetaReference</code> linking it to the referenced asociated elements of
 * the same type.
 * <p/>
 * The list is kept current by listening to immediate changes in the active
 * transaction and to element changes of the parent editor.
 */
public class AssociatedList
{
  /**
   * Shared sentinel meaning there is no parent element. It is compared by identity in hasList and
   * the listener, and never changed, since events are ignored while it is current.
   */
  private static final List EMPTY_LIST = new ArrayList(0);

  private ElementEditor m_parent;
  private MetaReference m_reference;
  private List m_list = EMPTY_LIST;

  private AEventingHandler m_listeners = new AEventingHandler(IListListener.class) {
    public void fireEvent(Object listener, Object event) {
      ((IListListener) listener).listChanged((ListEvent) event);
    }
  };

  private ElementSorter m_elementSorter;

  public AssociatedList(ElementEditor parent, MetaReference reference) {
    if (parent == null) {
      throw new IllegalArgumentException("Parent is missing");
    }
    if (reference == null) {
      throw new IllegalArgumentException("Missing reference");
    }
    // The reference must be one of the references to the parent's type, matched by identity, so
    // the listed elements point back at the parent.
    boolean failed = true;
    MetaReferenceList refsToMe = parent.getType().getReferencesToMe();
    for (int i = refsToMe.size() - 1; i >= 0; i--) {
      if (reference == refsToMe.get(i)) {
        failed = false;
        break;
      }
    }
    if (failed) {
      throw new IllegalArgumentException("Invalid association specified");
    }
    m_parent = parent;
    m_reference = reference;
    // A sorter exists only for ordered references; canSequence guards every use of it.
    if (m_reference.isOrdered()) {
      m_elementSorter = new ElementSorter(m_reference.getSequenceProperty());
    }

    IProjectCache cache = m_parent.getCacheUser();
    Transaction transaction = cache.getTransactionManager().getActiveTransaction();
    // Listens only on the transaction active at construction, for elements of the reference's
    // defining type.
    transaction.addImmediateChangeListener(
      m_reference.getDefiningElement(), new TransactionImmediateChangeListener() {
        public void transactionChanged(TransactionImmediateChangeEvent e) {
          // With no parent element there is nothing to keep current, and the shared empty list
          // must not be changed.
          if (m_list == EMPTY_LIST) {
            return;
          }
          DataElement element = e.getElement();
          switch (e.getEventType()) {
          case TransactionChangeType.s_CREATE: // created
            elementCreated(element);
            break;
          case TransactionChangeType.s_UPDATE: // updated
            elementUpdated(element, (MetaProperty) e.getUpdatedProperty());
            break;
          case TransactionChangeType.s_DELETE: // deleted
            elementDeleted(element);
            break;
          }
        }
      });

    m_parent.addElementListener(new IElementListener() {
      public void elementChanged(ElementEvent e) {
        refreshList();
      }
    });

    // Builds the initial list and fires a whole-list refresh.
    refreshList();
  }

  /**
   * Retrieve the number of elements managed by this <code>AssociatedList</code>
   *
   * @return 0 if no current element exists in the parent editor.
   */
  public int size() {
    return m_list.size();
  }

  /**
   * Retrieve if this <code>AssociatedList</code> manages a valid list of
   * <code>DataElement</code>s.  If a parent element exists, a list is
   * managed -- if the list happens to be empty, then size() == 0.
   */
  public boolean hasList() {
    return m_list != EMPTY_LIST;
  }

  /**
   * Retrieve the element at <code>index</code> in this list.
   */
  public DataElement get(int index) {
    return (DataElement) m_list.get(index);
  }

  /**
   * Retrieve the <code>MetaReference</code> that links the elements of this
   * <code>AssociatedList</code> with the parent <code>ElementEditor</code>.
   */
  public MetaReference getReferenceProperty() {
    return m_reference;
  }

  /**
   * Retrieve the parent <code>ElementEditor</code> that links to the elements
   * managed by this <code>AssociatedList</code>.
   */
  public ElementEditor getParentEditor() {
    return m_parent;
  }

  /**
   * Determine if the parameter <code>element</code> is an element that could be
   * managed by this <code>AssociatedList</code>.
   *
   * @return true if <code>element</code> references a parent element that the
   * parent editor can edit
   */
  public boolean canContain(DataElement element) {
    try {
      DataElement parent = findParent(element);
      return parent != null && getParentEditor().canEdit(parent);
    }
    catch (UnresolvedElementException urex) {
      // An unresolved parent reference is printed and counts as not containable.
      Assert.printStackTrace(urex);
      return false;
    }
  }

  private DataElement findParent(DataElement element) throws UnresolvedElementException {
    if (element != null && element.getMetaType().hasProperty(m_reference)) {
      return element.getCacheUser().getReferencedElement(element, m_reference);
    }
    return null;
  }

  /**
   * Ensure that this <code>AssociatedList</code> contains <code>element</code>
   * by making the element's referenced parent the current element of the
   * parent editor.
   *
   * @param element if <code>element</code> has no referenced parent, IAE
   * will be thrown
   */
  public void ensureContains(DataElement element) {
    try {
      DataElement parent = findParent(element);
      if (parent == null) {
        throw new IllegalArgumentException("Element has no appropriate parent");
      }
      getParentEditor().setCurrentElement(parent);
    }
    catch (UnresolvedElementException urex) {
      // An unresolved reference is printed and swallowed, leaving the parent editor unchanged.
      Assert.printStackTrace(urex);
    }
  }

  private void refreshList() {
    if (m_parent.hasElement()) {
      // Assign before sorting, because ElementSorter reads and swaps m_list in place.
      m_list = m_parent.fetchReferencingElements(m_reference);
      if (canSequence()) {
        new HeapSort().sort(m_elementSorter);
      }
    }
    else {
      m_list = EMPTY_LIST;
    }
    // LIST is fired even when the list stays empty, so listeners rebuild from scratch.
    fireListChanged(ListEvent.LIST, 0, 0);
  }

  private boolean canSequence() {
    return m_reference.isOrdered();
  }

  private boolean checkReference(DataElement element) {
    if (m_parent.hasElement()) {
      CID cid = m_parent.getCurrentElement().getId();
      // An element belongs here when its reference value equals the id of the parent's current
      // element. This is always false when there is no parent element.
      return cid.equals(element.getProperty(m_reference));
    }
    return false;
  }

  public int indexOf(DataElement element) {
    return m_list.indexOf(element);
  }

  private void elementCreated(DataElement element) {
    if (checkReference(element)) {
      // Appended first, then moved to its sorted place. For example, with sequences [1,3,5], a new
      // 4 is added at 3, findPosition returns 2, and the list becomes [1,3,4,5].
      int pos = m_list.size();
      m_list.add(element);
      int realPos = findPosition(element, pos);
      if (realPos < pos) {
        m_list.remove(pos);
        m_list.add(realPos, element);
      }
      else {
        realPos = pos;
      }
      fireListChanged(ListEvent.INSERT, realPos, 0);
    }
  }

  private void elementDeleted(DataElement element) {
    int index = indexOf(element);
    if (index != -1) {
      m_list.remove(index);
      fireListChanged(ListEvent.DELETE, index, 0);
    }
  }

  private void elementUpdated(DataElement element, MetaProperty property) {
    if (property == m_reference) {
      // If the reference now points at the current parent, the element is treated as arriving.
      // Otherwise it left this parent, so it is dropped if listed.
      if (checkReference(element)) {
        elementCreated(element);
      }
      else {
        int index = indexOf(element);
        if (index != -1) {
          m_list.remove(index);
          fireListChanged(ListEvent.DELETE, index, 0);
        }
      }
    }
    else {
      int index = indexOf(element);
      if (index != -1) {
        // The change is reported at the old index, before any move.
        fireListChanged(ListEvent.UPDATE, index, 0);
        if (property.equals(m_reference.getSequenceProperty())) {
          int newPos = findPosition(element, index);
          if (newPos != index) {
            // Removing the element first shifts later slots down by one. For example, in
            // [1,3,5,7], if the 1 becomes 6, newPos is 3 and insert is 2, giving [3,5,6,7]. When
            // newPos is size, insert equals the shortened size and the element is appended.
            int insert = newPos > index ? newPos - 1 : newPos;
            m_list.remove(index);

            if (insert == m_list.size()) {
              m_list.add(element);
            }
            else {
              m_list.add(insert, element);
            }
            fireListChanged(ListEvent.MOVE, index, insert);
          }
        }
      }
    }
  }

  /**
   * Returns the first other index whose element sorts strictly after the one at currentPos, or
   * size when none does. An element with an equal sequence value therefore lands after the
   * existing equal ones.
   */
  private int findPosition(DataElement de, int currentPos) {
    if (!canSequence()) {
      return currentPos;
    }
    int size = m_list.size();
    for (int i = 0; i < size; i++) {
      if (i != currentPos) {
        if (m_elementSorter.lessThan(currentPos, i)) {
          return i;
        }
      }
    }
    return size;
  }

  /**
   * Add an <code>IListListener</code> to this <code>AssociatedList</code>.
   */
  public void addListListener(IListListener listener) {
    m_listeners.addListener(listener);
  }

  /**
   * Remove an <code>IListListener</code> from this <code>AssociatedList</code>.
   */
  public void removeListListener(IListListener listener) {
    m_listeners.removeListener(listener);
  }

  // type: 0 added, 1 removed, 2 changed, 3 moved, 4 whole list refreshed
  private void fireListChanged(int type, int index, int newIndex) {
    m_listeners.fireEvent(new ListEvent(this, type, index, newIndex));
  }

  // Sorts the list by the sequence property of the reference
  private class ElementSorter
    implements CmpAndSwap
  {
    private final MetaNumber m_sequenceProperty;
    private final Comparator m_comparator;

    public ElementSorter(MetaNumber sequenceProperty) {
      m_sequenceProperty = sequenceProperty;
      m_comparator = ComparatorFactory.createComparator(sequenceProperty);
    }

    public boolean lessThan(int a, int b) {
      DataElement deA = (DataElement) m_list.get(a);
      DataElement deB = (DataElement) m_list.get(b);
      int compare = m_comparator.compare(deA.getProperty(m_sequenceProperty),
        deB.getProperty(m_sequenceProperty));
      return compare < 0;
    }

    public int size() {
      return m_list.size();
    }

    public void swap(int a, int b) {
      Object temp = m_list.get(a);
      m_list.set(a, m_list.get(b));
      m_list.set(b, temp);
    }
  }
}
