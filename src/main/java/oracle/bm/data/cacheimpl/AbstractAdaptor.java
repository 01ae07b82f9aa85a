/*
 * Base class for data elements that keep their property values in subclass storage and are reached
 * through a cache view. Subclasses implement the raw `_getProperty`/`_setProperty` pair. The
 * public `setProperty` wraps them: it checks the key and value, requires the view to be a manager,
 * and skips values the inner comparator finds unchanged. It then runs hierarchy change processing,
 * brackets the write with pre- and post-change records in any active transaction, and moves the
 * element in the owning index. Validation messages collect in a lazily created list that
 * `setProperty` consults after writing. Commit and test-commit calls are dispatched by opcode to
 * abstract hooks.
 */
package oracle.bm.data.cacheimpl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Opcode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.INonTransactionChangePublisher;
import oracle.bm.data.element.IAdaptor;
import oracle.bm.data.transaction.TransactSet;
import oracle.bm.data.transaction.Transaction;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.util.Assert;

public abstract class AbstractAdaptor implements DataElement, IAdaptor {

    /**
     * Key under which a transaction's client properties hold the set filled by `setModelerCreated`
     * and read by `isModelerCreated`.
     */
    final static protected String s_MODELERS_CREATE_PROPERTY = "_MODELERS_CREATED_ELEMENT";

    protected MetaElement m_metaElement;

    protected IDataElementView m_cache;

    /**
     * Nesting counter: `setEventing` adds one, `clearEventing` removes one, and `isEventing` is
     * true while it is above zero, so calls must be paired.
     */
    protected int m_eventing = 0;

    /**
     * Stays null until the first `addValidationMessage`; null and empty both mean "no messages",
     * and `setProperty` tests for both.
     */
    protected List m_valMessages = null;
    protected StrictComparator m_comparator = new StrictComparator();

    /**
     * The meta type comes from the id, and a null one is rejected. `m_cache` is already set by the
     * delegated constructor, but the id itself is not stored here.
     */
    public AbstractAdaptor (IDataElementView cache, CID id) {
        this(cache);
        MetaElement metaElement = id.getMetaType();
        if (null == metaElement) throw new IllegalArgumentException("Cannot have null meta element");
        m_metaElement = metaElement;        
    }

    public AbstractAdaptor(IDataElementView cache) {
        m_cache = cache;
    }

    /**
     * Leaves every field null; suited to subclasses that fill the fields afterwards, for example
     * through `copyBase`.
     */
    protected AbstractAdaptor() {
    }


    /**
     * Walks the properties from the last index to the first. ID always receives the given id, and
     * NAME is never touched. Every other property takes its meta default only when that default is
     * non-null and the stored value is still null, so values set earlier survive. A failing write
     * becomes an `IllegalArgumentException` naming the property and the default.
     */
    protected void _defaultProperties(MetaElement type, CID id) {
        for (int i = type.getPropertyCount() - 1; i >= 0; i--) {
            MetaProperty prop = type.getPropertyAt(i);

            if ("ID".equals(prop.getName())) {
                _setProperty(prop, id);
            } else {
                Object defaultValue = prop.getDefaultValue();

                if ("NAME".equals(prop.getName())) {
                    // the name is never defaulted
                    continue;
                }

                if (null != defaultValue && null == _getProperty(prop)) {
                    try {
                        _setProperty(prop, defaultValue);
                    } catch (Exception e) {
                        throw new IllegalArgumentException("Error setting property " + prop.getName() + " to " + defaultValue.toString());
                    }
                }
            }
        }
    }

    /**
     * Same defaulting as `_defaultProperties` but without the id step, so ID is treated like any
     * other property and only gets its meta default, if it has one.
     */
    protected void _defaultDefProps(MetaElement type) {
        for (int i = type.getPropertyCount() - 1; i >= 0; i--) {
            MetaProperty prop = type.getPropertyAt(i);
            Object defaultValue = prop.getDefaultValue();

            if ("NAME".equals(prop.getName())) {
                // the name is never defaulted
                continue;
            }

            if (null != defaultValue && null == _getProperty(prop)) {
                try {
                    _setProperty(prop, defaultValue);
                } catch (Exception e) {
                    throw new IllegalArgumentException("Error setting property " + prop.getName() + " to " + defaultValue.toString());
                }
            }
        }
    }

    /**
     * Raw storage write with no checks, events or transaction records; `setProperty` adds those
     * around it.
     */
    protected abstract void _setProperty(MetaProperty prop, Object value);

    protected abstract Object _getProperty(MetaProperty prop);

    public IDataElementView getCacheUser() {
        return m_cache;
    }

    /**
     * Casts the view, so a view that is not a manager gives a `ClassCastException`.
     */
    protected IDataElementManager getCacheManager() {
        return (IDataElementManager) getCacheUser();
    }

    /**
     * Casts the view the same way, so it requires the view to implement the publisher interface.
     */
    protected INonTransactionChangePublisher getExternalChangePublisher() {
        return (INonTransactionChangePublisher) getCacheUser();
    }

    /**
     * The id lives in the ID property, so it is null until something such as `_defaultProperties`
     * stores it.
     */
    public CID getId() {
        return (CID) _getProperty(MMModelElement.ID);
    }

    public String getType() {
        return m_metaElement.getName();
    }

    public MetaElement getMetaType() {
        return m_metaElement;
    }

    /**
     * Order of work: key check, value check, manager check, no-op check, `propertyChange`,
     * pre-change record, write, post-change record, owning index. Returns false when the value is
     * unchanged, or when validation messages exist after a write made inside a transaction; in
     * that case the value has already been written, but no post-change record and no index update
     * follow.
     */
    final public boolean setProperty(MetaProperty key, Object value) {
        // check parameters
        if (!m_metaElement.hasProperty(key)) {
            throw new IllegalArgumentException("No such property " + key.getName() + " on " + getMetaType().getName());
        }

        if (!key.isValid(value)) {
            throw new IllegalArgumentException("Invalid value " + value + " for key " + key.getName());
        }

        // check environment
        DataElement el = (DataElement) this;
        if (!(getCacheUser() instanceof IDataElementManager)) {
            throw new IllegalStateException("Cannot call setProperty unless the DataElement is owned by at least a DataElementManager " + getCacheUser().getClass());
        }

        // transact
        Object currentValue = _getProperty(key);
        // Identity catches two nulls. The comparator answers 1 whenever either side is null, so
        // null to "x" counts as a change. Two GUID ids with the same GUID but a null UML path on
        // the current one also count as a change.
        if (value == currentValue || m_comparator.compare(currentValue,value) == 0) {
            return false;
        }

        // Change processing runs before the storage write, with old and new values passed
        // explicitly.
        propertyChange(key, currentValue, value);
        IDataElementManager man = (IDataElementManager) getCacheUser();
        if (man.getTransactionManager().hasTransaction()) {
            IModelChangeSink trans = (IModelChangeSink) man.getTransactionManager().getActiveTransaction();

            // The pre-change record comes before `_setProperty` and the post-change record after
            // it, so the transaction sees the write bracketed.
            trans.addUpdatePreChange(el, key);

            _setProperty(key, value);

            // in case validation messages were gathered during the setting
            if (null != m_valMessages && !m_valMessages.isEmpty()) {
                // errors were added
                return false;
            }

            trans.addUpdatePostChange(el, key);

        } else {
            _setProperty(key, value);
        }

        // only run this when no validation messages were gathered
        if (null == m_valMessages ||  (null != m_valMessages && m_valMessages.isEmpty())) {            
            // Reached both with and without a transaction, as long as no validation messages are
            // held.
            MetaReference owning = getMetaType().getOwningReference();
            // When the key is the owning reference, the id moves in the manager's private owning
            // index from the old owner to the new one; this cast requires the manager to be a
            // `ProjectCacheImpl`.
            if (null != owning && owning.equals(key)) {
                ((ProjectCacheImpl)man).updatePrivateOwningIndex((CID) currentValue, (CID) value, getId());                
            }
        }
        return true;

    }


    /**
     * Checks only that the key belongs to the meta type; the value comes straight from storage.
     */
    public Object getProperty(MetaProperty key) {
        // check parameters
        if (!m_metaElement.hasProperty(key)) {
            throw new IllegalArgumentException("No such property " + key.getName() + " on " + getMetaType().getName());
        }

        return _getProperty(key);
    }


    /**
     * Resets the property to its meta default through `setProperty`, so the same checks and
     * transaction records apply, and returns the previous value.
     */
    public Object removeProperty(MetaProperty key) {
        Object ret = getProperty(key);

        setProperty(key, key.getDefaultValue());
        return ret;
    }

    abstract public Object clone();

    abstract public void copy(Object from) throws ClassCastException, IllegalArgumentException, NullPointerException;

    abstract public void copyForMove(Object from) throws ClassCastException, IllegalArgumentException, NullPointerException;

    /**
     * Shares the view and the meta type by reference. The message list is copied into a new
     * `ArrayList`, so adding to one element's list leaves the other's alone, though the message
     * objects themselves are shared. The comparator is not copied.
     */
    protected void copyBase(AbstractAdaptor from) {
        m_eventing = from.m_eventing;
        m_cache = from.m_cache;
        m_metaElement = from.m_metaElement;

        if (null == from.m_valMessages) {
            m_valMessages = null;
        } else {
            m_valMessages = new ArrayList(from.m_valMessages);
        }
    }

    /**
     * Uses the active transaction first and falls back to the deferred one; with neither, the
     * change goes unprocessed. The manager is taken from the project context rather than from
     * `m_cache`.
     */
    protected void propertyChange(MetaProperty prop, Object oldValue, Object newValue) {
        IModelerProjectContext context = getCacheManager().getModelerProjectContext();
        IDataElementManager man = context.getCache();
        IModelChangeSink trans = (IModelChangeSink) man.getTransactionManager().getActiveTransaction();

        if (null == trans && man.getTransactionManager().hasDeferredTransaction()) {
            trans = (IModelChangeSink) man.getTransactionManager().getDeferredTransaction();
        }

        if (null == trans) {
            return;
        }

        IElementHierarchyProcessor.Util.propertyChanged(context, this, prop, oldValue, newValue, new IElementHierarchyProcessor.DefaultPropertyChangeProcessor(trans));
    }

    /**
     * Built from the id alone, so it requires a non-null id and stays consistent with `equals`.
     */
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Two adaptors with null ids are equal. Otherwise both must sit in the very same view instance
     * (checked by identity) and have equal ids; the concrete class is not compared.
     */
    public boolean equals(Object obj) {
        if (obj instanceof AbstractAdaptor) {
            DataElement test = (AbstractAdaptor) obj;
            if (null == test.getId()) {
                if (null == getId()) {
                    return true;
                }
            } else {
                if (test.getCacheUser() == this.getCacheUser() && test.getId().equals(getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clean() {
    }

    abstract public Object getContext();

    public void onPreDelete(boolean cascaded) {
    }

    /**
     * NOOP does nothing, each known opcode goes to its hook, and any other value throws
     * `IllegalArgumentException`.
     */
    public void onCommit(int opcode) throws Exception {
        switch (opcode) {
        case Opcode.s_OP_NOOP:
            break;
        case Opcode.s_OP_CREATE:
            onCreate();
            break;
        case Opcode.s_OP_DELETE:
            onDelete();
            break;
        case Opcode.s_OP_UPDATE:
            onUpdate();
            break;
        case Opcode.s_OP_STRUCTURE:
            onStructure();
            break;

        case Opcode.s_OP_CASCADE_DELETE:
            onCascadeDelete();
            break;
        default:
            throw new IllegalArgumentException("Don't know what to do with this opcode");
        }

    }

    abstract public void onCreate() throws Exception;

    abstract public void onUpdate() throws Exception;

    abstract public void onStructure() throws Exception;

    abstract public void onDelete() throws Exception;

    abstract public void onCascadeDelete() throws Exception;

    public void onDiscard() {
    }

    /**
     * Mirrors `onCommit`, dispatching to the test hooks instead.
     */
    public void testCommit(int opcode) throws Exception {
        switch (opcode) {
        case Opcode.s_OP_NOOP:
            break;
        case Opcode.s_OP_CREATE:
            testCreate();
            break;
        case Opcode.s_OP_DELETE:
            testDelete();
            break;
        case Opcode.s_OP_UPDATE:
            testUpdate();
            break;
        case Opcode.s_OP_STRUCTURE:
            testStructure();
            break;
        case Opcode.s_OP_CASCADE_DELETE:
            testCascadeDelete();
            break;
        default:
            throw new IllegalArgumentException("Opcode not implemented");
        }
    }


    abstract public void testCreate() throws Exception;


    abstract public void testUpdate() throws Exception;


    abstract public void testStructure() throws Exception;


    abstract public void testDelete() throws Exception;


    abstract public void testCascadeDelete() throws Exception;



    protected boolean isEventing() {
        return 0 < m_eventing;
    }

    protected void setEventing() {
        m_eventing++;
    }

    protected void clearEventing() {
        // A release without a matching `setEventing` throws rather than letting the counter go
        // negative.
        if (m_eventing < 1) {
            throw new IllegalStateException("eventing lock has been over-released");
        }
        m_eventing--;
    }

    /**
     * May return null when no message has been added since the last clear.
     */
    public List getValidationMessages() {
        return m_valMessages;
    }

    public void clearValidationMessages() {
        m_valMessages = null;
    }

    /**
     * The membership test relies on the id-based `equals`/`hashCode` above. It is false when the
     * transaction holds no set under the key.
     */
    public boolean isModelerCreated(Transaction trans) {
        Set s = (Set) trans.getClientProperty(s_MODELERS_CREATE_PROPERTY);
        if (null != s && s.contains(this)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps a failure as a validation message naming this element and the property's NLS prompt,
     * with the exception's message as its text. Adding it makes a transactional `setProperty`
     * return false.
     */
    protected void flagValidationException(MetaProperty property, Throwable srcException) {
        ArrayList vList = new ArrayList(1);
        vList.add(this);
        ArrayList pList = new ArrayList(1);
        pList.add(property.getNlsPrompt());
        ValidationMessage valMess = new ValidationMessage(null, vList, property, null, pList);
        valMess.setErrorMessageText(srcException.getMessage());
        addValidationMessage(valMess);
    }

    protected void addValidationMessage(ValidationMessage msg) {
        if (null == m_valMessages) {
            m_valMessages = new ArrayList(1);
        }
        m_valMessages.add(msg);
    }

    /**
     * Unlike `propertyChange`, this prefers the deferred transaction over the active one. With
     * neither, nothing is recorded. The set is created on first use and stored under the shared
     * key.
     */
    protected void setModelerCreated() {
        IDataElementManager mgr = getCacheManager();
        Transaction trans = null;
        if (mgr.getTransactionManager().hasDeferredTransaction()) {
            trans = mgr.getTransactionManager().getDeferredTransaction();
        } else {
            if (!mgr.getTransactionManager().hasTransaction()) {
                return;
            };
            trans = mgr.getTransactionManager().getActiveTransaction();
        }
        TransactSet transSet = (TransactSet) trans.getClientProperty(s_MODELERS_CREATE_PROPERTY);
        if (null == transSet) {
            transSet = new TransactSet();
            trans.addClientProperty(s_MODELERS_CREATE_PROPERTY, transSet);
        }
        transSet.add(this);
    }

    /**
     * Used only to test for a match: it returns 0 for a match and 1 otherwise, never a negative
     * value, so it gives no ordering.
     */
    private class StrictComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            if (null != o1 && null != o2) {
                if (o1 instanceof CID && o2 instanceof CID) {
                    CID id1 = (CID) o1;
                    CID id2 = (CID) o2;

                    // Name-based ids match when their meta types are equal and their UML paths are
                    // equal and non-null. GUID-based ids match when their ids and their non-null
                    // UML paths are equal. A name-based id never matches a GUID-based one. Two ids
                    // both with null paths count as different.
                    if (id1 instanceof CID.NameBased && id2 instanceof CID.NameBased) {
                        if (!id1.getMetaType().equals(id2.getMetaType())) {
                            return 1; // not a match
                        }
                        if (null == id1.getUMLPath() || !id1.getUMLPath().equals(id2.getUMLPath())) {
                            return 1; // not a match
                        }
                        // ids are same .. good match
                        return 0;
                    } else if (id1 instanceof CID.GuidBased && id2 instanceof CID.GuidBased) {
                        if (id1.getID().equals(id2.getID())) {
                            if (null == id1.getUMLPath() || !id1.getUMLPath().equals(id2.getUMLPath())) {
                                return 1; // not a match
                            }
                            // ids are same .. good match
                            return 0;
                        } else {
                            // different ids
                            return 1; // not a match
                        }
                    } else {
                        return 1; // no match
                    }
                } else if (o1.equals(o2)) {
                    return 0; // equal
                } else {
                    return 1; // no match
                }
            } else {   // at least one object is null
              return 1; // means no match
            }
        }
    }
    
    /**
     * Turns a stored string into a property value. Null stays null. References and ID become a
     * `CID`, with "" becoming null. Text and LOV values pass through unchanged. Numbers become an
     * `Integer`, so "42" gives 42 and "4x" throws `NumberFormatException`. Any other property type
     * is logged and gives null.
     */
    static protected Object convertPropertyValue(MetaProperty prop, String value) {
        if (null == value) {
            return null;
        }
        
        if (prop instanceof MetaReference || prop.equals(MMModelElement.ID)) {
            if (value.length() > 0) {
                return CID.createFromString(value);
            } else {
                return null;            
            }
        } else if (prop instanceof MetaText) {
            return value;
        } else if (prop instanceof MetaNumber) {
            return new Integer(value);                                
        } else if (prop instanceof MetaLOV) {
            return value;            
        } else {
            Assert.println("convertPropertyValue() ignoring property of this type: "+prop.getClass().getName());
            return null;
        }
    }
}
