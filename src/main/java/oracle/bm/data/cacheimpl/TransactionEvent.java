/*
 * Records how one element changed within a transaction. The kinds of change are bit flags in
 * m_eventState, so events merged through mergeState accumulate kinds, and getOpcode reduces the
 * flags to a single opcode by a fixed priority. At construction the element may be cloned into a
 * backup that serves as the pre-change element and that undo copies back onto the live element.
 * The event also collects changed property keys, a clamped net count per back-reference tuple, and
 * a counter m_NOTM that merges add together.
 */
package oracle.bm.data.cacheimpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.bm.common.Opcode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.data.transaction.ITransactionChange;
import oracle.bm.meta.MetaReference;
import oracle.bm.util.MergeCloneable;

class TransactionEvent implements Opcode, ITransactionChange {
    //Constant member variables
    protected static final int s_CREATE = 1;
    protected static final int s_UPDATE = 2;
    protected static final int s_DELETE = 4;
    protected static final int s_STRUCTURE = 8;
    protected static final int s_CASCADE_DELETE = 16;
    protected static final int s_TYPE_CHANGE = 32;
    protected static final int s_BACKREFERENCE_CHANGE = 64;
    /**
     * Create and delete bits together: 1 | 4 = 5. undo tests for both bits so it can skip index
     * repair on an element that was created and deleted in the same transaction.
     */
    protected static final int s_CREATE_DELETE = s_CREATE | s_DELETE;
    protected int m_eventState = 0;
    
    /**
     * Set in commonConstruct. It is a clone when cloning is required and the opcode is not a
     * create; otherwise it is the same object as m_originalElement. undo and clean compare the two
     * by identity to tell these cases apart.
     */
    protected DataElement m_backupElement = null;
    protected DataElement m_originalElement = null;           
    /**
     * Created on first use; it holds each changed property key once.
     */
    protected Set m_changedProperties = null;
    /**
     * Net count per tuple, clamped to -1..1 by State.
     */
    protected Map m_changedBackReferences = null;   // <br, State>
    protected boolean m_deferred = false;
    protected Object m_additionalState = null;
    
    /**
     * Starts at 0 in commonConstruct, grows by one per incrementNOTM, and grows by the other
     * event's count in mergeState.
     */
    protected long m_NOTM;
    protected boolean m_silent = false;
    
    TransactionEvent(DataElement e, int opcode, boolean isCloningRequired, Object additionalState ) {
        commonConstruct( e, opcode, null, isCloningRequired, additionalState);
    }
    
    TransactionEvent(DataElement e, Object property, boolean isCloningRequired, Object additionalState) {
        commonConstruct(e, s_UPDATE, property, isCloningRequired, additionalState);
    }
    
    /**
     * Reduces the flags by priority. Create together with delete or cascade delete cancels to
     * no-op; otherwise delete, cascade delete, create, type change, update, structure and
     * back-reference win in that order. Examples: flags 1|2 = 3 give s_OP_CREATE, 2|4 = 6 give
     * s_OP_DELETE, and 1|16 = 17 give s_OP_NOOP.
     */
    @Override
    public int getOpcode() {
        if(( isDelete() || isCascadeDelete() ) && isCreate()) {
            return s_OP_NOOP;
        } 
        else if (isDelete()) {
            return s_OP_DELETE;
        }
        else if (isCascadeDelete()) {
            return s_OP_CASCADE_DELETE;
        }
        else if (isCreate()) {
            return s_OP_CREATE;
        }
        else if ( isTypeChange()) {
            return s_OP_TYPE_CHANGE;
        }
        else if (isUpdate()) {
            return s_OP_UPDATE;
        }
        else if (isStructure()) {
            return s_OP_STRUCTURE;
        }
        else if( isBackReference() ) {
            return s_OP_BACKREFERENCE;
        }
        else {
            return s_OP_NOOP;
        }
    }
    
    @Override
    public long getNOTM() {
        return m_NOTM;
    }
    
    public void incrementNOTM() {
        m_NOTM++;
    }
    
    @Override
    public boolean isCreate() {
        return isSet( m_eventState, s_CREATE);
    }

    public void setCreate(boolean state) {
        m_eventState = modifyFlag( m_eventState, s_CREATE, state);
    }

    @Override
    public boolean isUpdate() {
        return isSet( m_eventState, s_UPDATE);
    }
    
    public void setUpdate(boolean state) {
        m_eventState = modifyFlag( m_eventState, s_UPDATE, state);
    }
    
    @Override
    public boolean isDelete() {
        return isSet( m_eventState, s_DELETE);
    }
    
    public void setDelete(boolean state) {
        m_eventState = modifyFlag( m_eventState, s_DELETE, state);
    }
    
    @Override
    public boolean isCascadeDelete() {
        return isSet( m_eventState, s_CASCADE_DELETE);
    }
    
    public void setCascadeDelete(boolean state) {
        m_eventState = modifyFlag( m_eventState, s_CASCADE_DELETE, state);
    }
    
    @Override
    public boolean isStructure() {
        return isSet( m_eventState, s_STRUCTURE);
    }
    
    public void setStructure(boolean state) {
        m_eventState = modifyFlag( m_eventState, s_STRUCTURE, state);
    }
    
    @Override
    public boolean isTypeChange() {
        return isSet( m_eventState, s_TYPE_CHANGE);
    }
    
    public void setTypeChange(boolean state) {
        m_eventState = modifyFlag( m_eventState, s_TYPE_CHANGE, state);
    }
    
    public void setBackReference(boolean state) {
        m_eventState = modifyFlag( m_eventState, s_BACKREFERENCE_CHANGE, state);
    }
    
    public boolean isBackReference() {
        return isSet( m_eventState, s_BACKREFERENCE_CHANGE);
    }
    
    public void setDeferred(boolean state) {
        m_deferred = state;
    }
    
    @Override
    public boolean isDeferred() {
        return m_deferred;
    }
    
    @Override
    public CID getId() {
        return m_originalElement.getId();
    }
    
    public DataElement getElement() {
        return m_originalElement;
    }
    
    @Override
    public DataElement getCurrentElement() {
        return getElement();
    }
    
    public void addUpdatedProperty(Object property) {
        if (m_changedProperties == null) {
            m_changedProperties = new HashSet();
        }
        m_changedProperties.add(property);        
    }
    
    /**
     * Returns a new array on each call, empty rather than null when no property was recorded.
     */
    public Object[] getUpdatedProperties() {
        if (m_changedProperties != null) {
            return m_changedProperties.toArray();
        }
        else {
            return new Object[0];
        }
    }
    
    /**
     * Counts an addition for the tuple. Together with removeUpdatedBackReference this keeps a net
     * state, so adding and then removing the same tuple returns it to 0, and
     * getUpdatedBackReferences then leaves it out.
     */
    public void addUpdatedBackReference( IBackReferenceTuple br ) {
        if( m_changedBackReferences == null ) {
            m_changedBackReferences = new HashMap();
        }
        State c = ( State ) m_changedBackReferences.get( br);
        if( c != null ) {
            c.added();
        } else {
            c = new State();
            c.added();
            m_changedBackReferences.put( br, c );
        }
    }
    
    public void removeUpdatedBackReference( IBackReferenceTuple br ) {
        if( m_changedBackReferences == null ) {
            m_changedBackReferences = new HashMap();
        }
        State c = ( State ) m_changedBackReferences.get(br);
        if( c != null ) {
            c.removed();
        } 
        else {
            c = new State();
            c.removed();
            m_changedBackReferences.put( br, c );
        }
    }
    
    /**
     * Lists only tuples whose net state is not zero, in the key-set order of the HashMap, which
     * has no defined order.
     */
    public IBackReferenceTuple[] getUpdatedBackReferences() {
        if( m_changedBackReferences != null ) {
            ArrayList list = new ArrayList( m_changedBackReferences.size() );
            Set keySet = m_changedBackReferences.keySet();
            IBackReferenceTuple[] keys = ( IBackReferenceTuple[] ) keySet.toArray( new IBackReferenceTuple[ keySet.size() ]);
            final int size = keySet.size();
            for( int i = 0; i < size; i++ ) {
                State c = ( State ) m_changedBackReferences.get( keys[i]);
                if( c.getState() != 0 ) {
                    list.add( keys[i] );
                }
            }
            list.trimToSize();
            return ( IBackReferenceTuple[] ) list.toArray( new IBackReferenceTuple[ list.size()] );
        }
        else {
            return new IBackReferenceTuple[0];
        }
    }

    /**
     * Restores the element to its backup. The owning index is updated first, while
     * m_originalElement still holds its current owner, because the copy afterwards overwrites that
     * property with the backup's. Index repair is skipped when the meta type has no owning
     * reference or when both the create and delete bits are set. Wrapper pairs update through the
     * unwrapped element's cache; other elements update through the ProjectCacheImpl returned by
     * getCacheUser.
     */
    public void undo() {
        MetaReference owning = m_originalElement.getMetaType().getOwningReference();
        if( owning != null && ( m_eventState & s_CREATE_DELETE ) != s_CREATE_DELETE ) {
            if(m_originalElement instanceof ProjectCacheImpl.Wrapper && m_backupElement instanceof ProjectCacheImpl.Wrapper) {
                AbstractDataElement original = ((ProjectCacheImpl.Wrapper) m_originalElement).m_el;
                AbstractDataElement backup = ((ProjectCacheImpl.Wrapper) m_backupElement).m_el;
                
                original.getCache().updateOwningIndex( 
                        ( CID ) original.getProperty( owning),
                        ( CID ) backup.getProperty( owning),
                        original.getId() );
            }
            else {
                //	Update index cache if needed
                (( ProjectCacheImpl ) m_originalElement.getCacheUser() ).updatePrivateOwningIndex( 
                        ( CID ) m_originalElement.getProperty( owning),
                        ( CID ) m_backupElement.getProperty( owning),
                        m_originalElement.getId() );
            }
        }
        // When the backup is the original itself, as after a create or when no clone was made,
        // there is nothing to copy back.
        if (m_originalElement != m_backupElement && m_backupElement != null) {
            m_originalElement.copy(m_backupElement);
        }
    }

    public Object getAdditionalState() {
        return m_additionalState;
    }
    
    /**
     * Folds a later event on the same element into this one: flags are ORed, property keys
     * unioned, m_NOTM summed, and m_silent replaced by the other event's value. Each non-zero
     * back-reference state from the other event applies one added or removed step here; for
     * example, own +1 and incoming -1 leave 0. The backup element is kept, so the pre-change
     * element stays the one from this event.
     */
    public void mergeState(TransactionEvent from) {
        m_eventState |= from.m_eventState;
        Object[] props = from.getUpdatedProperties();
        if (props != null) {
            for (int n = 0; n < props.length; n++) {
                addUpdatedProperty(props[n]);
            }
        }
        
        // Without back-references to merge, the counter and silent flag must be updated here,
        // because this return skips the same two lines at the end.
        if( from.m_changedBackReferences == null ) {
            m_NOTM += from.m_NOTM;
            m_silent = from.m_silent;
            return;
        }
        
        if (from.m_changedBackReferences != null) {
            if (m_changedBackReferences == null) {
                m_changedBackReferences = new HashMap();
            }

            for (Iterator i = from.m_changedBackReferences.keySet().iterator(); i.hasNext();) {
                IBackReferenceTuple br = ( IBackReferenceTuple ) i.next();
                State fromState = ( State ) from.m_changedBackReferences.get( br );
                State toState = ( State ) m_changedBackReferences.get( br );
                // An incoming zero state creates no entry. In that case neither branch below uses
                // toState, so toState stays null only then.
                if( toState == null && fromState.getState() != 0 ) {
                    toState = new State();
                    m_changedBackReferences.put( br, toState);
                }
                if( fromState.getState() > 0 ) {
                    toState.added();
                }
                else if( fromState.getState() < 0 ) {
                    toState.removed();
                }
            }
        }
        m_NOTM += from.m_NOTM;
        m_silent = from.m_silent;
    }

    /**
     * Maps the opcode to one flag; an opcode not listed sets no flag, so getOpcode reports
     * s_OP_NOOP for it. Cloning requires the element to implement MergeCloneable, otherwise the
     * cast throws ClassCastException.
     */
    protected void commonConstruct(
        DataElement e, 
        int opcode,
        Object property, 
        boolean cloneRequired, 
        Object additionalState) {
        m_additionalState = additionalState;
//Make sure that there is state to operate on first.
        m_eventState = 0;
        m_NOTM = 0;
        
        // A create has no prior state to back up.
        if (opcode == s_OP_CREATE || !cloneRequired) {
            m_backupElement=e;
            m_originalElement = e;
        } else {
            m_backupElement = ( DataElement ) (( MergeCloneable ) e).clone();
            m_originalElement = e;
        }
        
        if (opcode == s_OP_CREATE) {
            setCreate( true );
        }
        else if (opcode == s_OP_UPDATE) {
            setUpdate( true );
        }
        else if (opcode == s_OP_DELETE) {
            setDelete( true );
        }
        else if (opcode == s_OP_CASCADE_DELETE) {
            setCascadeDelete( true );
        }
        else if (opcode == s_OP_STRUCTURE) {
            setStructure( true );
        }
        else if ( opcode == s_OP_TYPE_CHANGE) {
            setTypeChange( true );
        }
        else if( opcode == s_OP_BACKREFERENCE ) {
            setBackReference( true);
        }
        // The property is recorded whatever the opcode, not only for updates.
        if (property != null) {
            addUpdatedProperty(property);
        }
    }

    /**
     * True only if every bit of flag is set: with flag 5, value 1 gives false and value 7 gives
     * true.
     */
    protected boolean isSet( int value, int flag) {
        return ( value & flag) == flag;
    }
    
    /**
     * Sets or clears the flag's bits and returns the new value; for example, clearing 4 from 5
     * yields 1.
     */
    protected int modifyFlag( int value, int flag, boolean bSet) {
        if (bSet) {
            value |= flag;
        } 
        else {
            value &= ~( flag);
        }
        return value;
    }

    DataElement getBackupElement() {
        return m_backupElement;
    }
    
    @Override
    public DataElement getPreChangeElement() {
        return getBackupElement();
    }
    
    /**
     * Cleans only a separate backup clone, never the live element that the event shares when no
     * clone was made.
     */
    public void clean() {
        if (m_backupElement != m_originalElement) {
            m_backupElement.clean();
        }

    }

    public boolean isSilent() {
        return m_silent;
    }
    
    void setSilent( boolean silent ) {
        m_silent = silent;
    }
    
    /**
     * Net add/remove state for one back-reference tuple, kept within -1..1. Repeated adds stay at
     * 1, and one remove after an add returns it to 0.
     */
    protected final static class State {
        protected int m_state = 0;
        
        public State() {
        }
        
        public void added() {
            if( m_state < 1 ) {
                m_state++;
            }
        }
        
        public void removed() {
            if( m_state > -1 ) {
                m_state--;
            }
        }
        
        public int getState() {
            return m_state;
        }
    }
}
