/*
 * Edits one data element of a fixed meta type at a time and tells others when the element, a
 * property value or a property's enablement changes. A listener on the active transaction turns
 * updates and deletions of the current element into property-update events or a cleared element.
 * The editor logic chosen per type by the registry hears these first through a narrowed
 * RestrictedEditor, and then element, property-update and save listeners hear them, last
 * registered first. Switching element fires the save listeners for the outgoing element before the
 * switch, and the per-property disable counts restart at zero for each new element.
 */
package oracle.bm.edit.editor;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionChangeType;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;

public class ElementEditor {

	private MetaElement m_type;
	private DataElement m_currentElement = null;
	private IModelerProjectContext m_context;
	private IEditorLogic m_logic;
	/**
	 * Narrowed view handed to the editor logic, so the logic can read values and change enablement
	 * but cannot switch element or write values.
	 */
	private RestrictedEditor m_resEditor = new RestrictedEditor();
	/**
	 * Set for an editor that listens to a dialog's transaction; the inspector's editor listens to
	 * none.
	 */
	private boolean m_inTransaction = false;

	/**
	 * Disable count per property, indexed by the type's property index. A property is enabled only
	 * at zero, so nested disable calls need the same number of enable calls.
	 */
	private int[] m_enableCounts;

	/**
	 * Listeners for updates of any property. Each of these lists stays null until its first
	 * listener is added.
	 */
	private ArrayList m_allPUListeners = null;
	/**
	 * Per-property update listeners, indexed like m_enableCounts; the array is created on the
	 * first per-property registration.
	 */
	private ArrayList[] m_indPUListenersList = null;
	private ArrayList m_saveListeners = null;
	private ArrayList m_elementListeners = null;

	public ElementEditor(MetaElement type, IModelerProjectContext context) {
		this(type, context, EditorLogicFactoryRegistry.getInstance());
	}

	/**
	 * Takes the logic registry as an argument. All three arguments are checked for null before any
	 * field is set, and the transaction listener is attached last.
	 */
	ElementEditor(MetaElement type, IModelerProjectContext context, EditorLogicFactoryRegistry registry) {
		if (context == null) {
			throw new IllegalArgumentException("Context must not be null");
		}
		if (type == null) {
			throw new IllegalArgumentException("Type must not be null");
		}
		if (registry == null) {
			throw new IllegalArgumentException("Registry must not be null");
		}
		m_type = type;
		m_context = context;
		m_logic = registry.createEditorLogic(type);
		// One counter per property of the type, all starting at zero, which means enabled.
		m_enableCounts = new int[type.getPropertyCount()];

		initializeTransactionListener();
	}

	public MetaElement getType() {
		return m_type;
	}

	/**
	 * With no current element, every property reads as disabled.
	 */
	public boolean isPropertyEnabled(MetaProperty mp) {
		checkProperty(mp);
		if (m_currentElement == null) {
			return false;
		}
		return m_enableCounts[m_type.getPropertyIndex(mp)] == 0;
	}

	/**
	 * Counts rather than flags. Disabling from 0 to 1, or enabling from 1 to 0, fires an
	 * enablement-only update, and other steps fire nothing. Example: two disables give 2, the
	 * first enable gives 1 and stays silent, and the second gives 0 and fires. Enabling at 0
	 * drives the count to -1 and throws. Calls made with no current element are ignored.
	 */
	public void setPropertyEnabled(MetaProperty mp, boolean isEnabled) {
		checkProperty(mp);
		if (m_currentElement == null) {
			return;
		}
		int index = m_type.getPropertyIndex(mp);
		if (isEnabled) {
			m_enableCounts[index]--;
		} else {
			m_enableCounts[index]++;
		}
		if (m_enableCounts[index] == (isEnabled ? 0 : 1)) {
			firePropertyUpdate(mp, false);
		} else if (m_enableCounts[index] < 0) {
			throw new IllegalStateException("Cannot enable enabled property");
		}
	}

	public IProjectCache getCacheUser() {
		return getProjectContext().getCache();
	}

	public IModelerProjectContext getProjectContext() {
		return m_context;
	}

	public DataElement getCurrentElement() {
		return m_currentElement;
	}

	public boolean hasElement() {
		return m_currentElement != null;
	}

	/**
	 * Null clears the element only if one is set. A non-null element must have exactly this
	 * editor's meta type, by equals and not isTypeOf, and it is ignored if it equals the current
	 * one. Otherwise the old element is saved, the new one is set, all disable counts are reset
	 * and listeners are told.
	 */
	public void setCurrentElement(DataElement currentElement) {
		if (currentElement == null) {
			if (m_currentElement == null) {
				return;
			}
			// Saves before clearing, since save() does nothing once m_currentElement is null.
			save();
			m_currentElement = null;
			fireElementChanged();
		} else {
			if (!m_type.equals(currentElement.getMetaType())) {
				throw new IllegalArgumentException("Element is of incorrect type");
			}
			if (m_currentElement != null) {
				if (m_currentElement.equals(currentElement)) {
					return;
				}
				save();
			}
			m_currentElement = currentElement;
			for (int i = m_enableCounts.length - 1; i >= 0; i--) {
				m_enableCounts[i] = 0;
			}
			fireElementChanged();
		}
	}

	public Object getProperty(MetaProperty mp) {
		if (m_currentElement != null) {
			return m_currentElement.getProperty(mp);
		}
		return null;
	}

	public void setProperty(MetaProperty mp, Object value) {
		if (m_currentElement == null) {
			throw new IllegalStateException("No element to set value on");
		}
		// A dialog's editable box commits when its focus leaves the closed dialog, after the
		// dialog's transaction was closed or aborted: nothing is set then.
		if (!m_inTransaction || getCacheUser().getTransactionManager().hasTransaction()) {
			m_currentElement.setProperty(mp, value);
		}
	}

	/**
	 * Runs when the transaction reports the current element deleted. It clears without saving,
	 * unlike setCurrentElement(null), and subclasses may override it to take this case over.
	 */
	protected void doElementDeleted() {
		m_currentElement = null;
		fireElementChanged();
	}

	/**
	 * Asks the cache for elements that refer to the current element through the reference, passing
	 * the name of the reference's defining element as well. Requires a current element.
	 */
	List fetchReferencingElements(MetaReference reference) {
		if (m_currentElement == null) {
			throw new IllegalStateException("No current element");
		}
		return getCacheUser().getReferencingElements(m_currentElement, reference,
				reference.getDefiningElement().getName());
	}

	/**
	 * Accepts null and any element whose meta type is this type or a subtype per isTypeOf. This is
	 * looser than the exact-type check in setCurrentElement.
	 */
	public boolean canEdit(DataElement element) {
		return element == null || element.getMetaType().isTypeOf(getType());
	}

	public AssociatedList createAssociatedList(MetaReference reference) {
		return new AssociatedList(this, reference);
	}

	/**
	 * Creates the list lazily and returns it, so callers must store the result. Duplicates are
	 * found by identity (==), not equals, and are rejected.
	 */
	private ArrayList addToList(ArrayList al, Object o) {
		if (o == null) {
			throw new IllegalArgumentException("Tried to add null object");
		}
		if (al == null) {
			al = new ArrayList();
		} else {
			for (int i = al.size() - 1; i >= 0; i--) {
				if (al.get(i) == o) {
					throw new IllegalStateException(o.toString() + " already in list");
				}
			}
		}
		al.add(o);
		return al;
	}

	/**
	 * Removes the matching entry by identity. A null list or an absent object throws instead of
	 * being ignored.
	 */
	private void removeFromList(ArrayList al, Object o) {
		if (o == null) {
			throw new IllegalArgumentException("Tried to remove null object");
		}
		if (al != null) {
			for (int i = al.size() - 1; i >= 0; i--) {
				if (al.get(i) == o) {
					al.remove(i);
					return;
				}
			}
		}
		throw new IllegalStateException(o.toString() + "is not in list");
	}

	public void addElementListener(IElementListener l) {
		m_elementListeners = addToList(m_elementListeners, l);
	}

	public void removeElementListener(IElementListener l) {
		removeFromList(m_elementListeners, l);
	}

	/**
	 * The editor logic hears the change first, and only when an element is set; listeners then
	 * share one event.
	 */
	private void fireElementChanged() {
		if (m_currentElement != null) {
			m_logic.elementChanged(m_resEditor);
		}

		if (m_elementListeners != null) {
			ElementEvent ee = new ElementEvent(this);
			for (int i = m_elementListeners.size() - 1; i >= 0; i--) {
				((IElementListener) m_elementListeners.get(i)).elementChanged(ee);
			}
		}
	}

	public void addPropertyUpdateListener(IPropertyUpdateListener l) {
		m_allPUListeners = addToList(m_allPUListeners, l);
	}

	public void removePropertyUpdateListener(IPropertyUpdateListener l) {
		removeFromList(m_allPUListeners, l);
	}

	public void addPropertyUpdateListener(MetaProperty mp, IPropertyUpdateListener l) {
		checkProperty(mp);
		if (m_indPUListenersList == null) {
			m_indPUListenersList = new ArrayList[m_type.getPropertyCount()];
		}
		int index = m_type.getPropertyIndex(mp);
		m_indPUListenersList[index] = addToList(m_indPUListenersList[index], l);
	}

	public void removePropertyUpdateListener(MetaProperty mp, IPropertyUpdateListener l) {
		checkProperty(mp);
		if (m_indPUListenersList == null) {
			throw new IllegalStateException(l.toString() + "is not in list");
		}
		removeFromList(m_indPUListenersList[m_type.getPropertyIndex(mp)], l);
	}

	/**
	 * The logic is told only of value changes, so enablement changes skip it. Listeners for all
	 * properties fire before the listeners registered for this property.
	 */
	protected void firePropertyUpdate(MetaProperty mp, boolean isValueChange) {
		if (isValueChange) {
			m_logic.propertyChanged(m_resEditor, mp);
		}
		firePropertyUpdate(mp, m_allPUListeners, isValueChange);
		if (m_indPUListenersList != null) {
			firePropertyUpdate(mp, m_indPUListenersList[m_type.getPropertyIndex(mp)], isValueChange);
		}
	}

	protected void firePropertyUpdate(MetaProperty mp, ArrayList al, boolean isValueChange) {
		if (al != null) {
			PropertyUpdateEvent pue = new PropertyUpdateEvent(this, mp, isValueChange);
			// Iterates from the end, so the most recently added listener is called first.
			for (int i = al.size() - 1; i >= 0; i--) {
				((IPropertyUpdateListener) al.get(i)).propertyUpdated(pue);
			}
		}
	}

	public void addSaveListener(ISaveListener l) {
		m_saveListeners = addToList(m_saveListeners, l);
	}

	public void removeSaveListener(ISaveListener l) {
		removeFromList(m_saveListeners, l);
	}

	/**
	 * Fires the save listeners for the current element. It does nothing without a current element
	 * or without save listeners.
	 */
	public void save() {
		if (m_currentElement != null && m_saveListeners != null) {
			SaveEvent se = new SaveEvent(this);
			for (int i = m_saveListeners.size() - 1; i >= 0; i--) {
				((ISaveListener) m_saveListeners.get(i)).save(se);
			}
		}
	}

	private void checkProperty(MetaProperty mp) {
		if (!m_type.hasProperty(mp)) {
			throw new IllegalArgumentException("Property " + mp + " not defined against type " + m_type);
		}
	}

	 /**
	  * Called from the constructor, so an override runs before any subclass fields are set.
	  */
	 protected void initializeTransactionListener() {
        // register listener on the model to detect property updates and element deletions
		 attachTransactionImmediateChangeListener(m_context.getCache().getTransactionManager().getActiveTransaction());

    }

    protected void attachTransactionImmediateChangeListener(Transaction t) {
        // Marks the editor as tied to a transaction, which makes setProperty skip writes once the
        // transaction manager reports no transaction.
        m_inTransaction = true;

        // Registered for this editor's meta type and never removed. Only events whose element
        // equals the current one are dispatched, so nothing is dispatched while no element is set.
        t.addImmediateChangeListener(m_type, new TransactionImmediateChangeListener() {

                public void transactionChanged(TransactionImmediateChangeEvent e) {
                    // Have to ensure that the event was for the current
                    // element
                    if (e.getElement().equals(m_currentElement)) {
                        switch (e.getEventType()) {
                        case TransactionChangeType.s_UPDATE: // Property
                                // modification
                            firePropertyUpdate((MetaProperty) e.getUpdatedProperty(), true);
                            break;
                        case TransactionChangeType.s_DELETE: // Element deletion
                            doElementDeleted();
                            break;
                        default: // Not interested in anything else
                        }
                    }
                }
            });
        
    }



	/**
	 * Handed to IEditorLogic callbacks. It forwards value reads and enablement changes to the
	 * enclosing editor and nothing else.
	 */
	public class RestrictedEditor {
		public Object getProperty(MetaProperty mp) {
			return ElementEditor.this.getProperty(mp);
		}

		public void setPropertyEnabled(MetaProperty mp, boolean isEnabled) {
			ElementEditor.this.setPropertyEnabled(mp, isEnabled);
		}
	}
}
