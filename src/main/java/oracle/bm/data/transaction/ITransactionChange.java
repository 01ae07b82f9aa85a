package oracle.bm.data.transaction;

import oracle.bm.common.Opcode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;

/**
 * <p>ITransactionChange defines the interface used by transactions
 * to encapsulate state on changes that have occurred during the course
 * of an active transaction.</p>
 * 
 * <p>Each instance holds a pre-change element and a current element,
 * as well as an OpCode indicating the nature of the change.</p>
 * 
 */
public interface ITransactionChange extends Opcode {
    /**
     * Returns true if the status of this change is "create".
     *
     * @return true if this change is a creation, false if not
     */
    public boolean isCreate();

    /**
     * Returns true if the status of this change is "update".
     *
     * @return true if this change is an update, false if not
     */
    public boolean isUpdate();

    /**
     * Returns true if the status of this change is "delete".
     *
     * @return true if this change is a deletion, false if not
     */
    public boolean isDelete();

    /**
     * Returns true if the status of this change is "cascade delete".
     *
     * @return true if this change is a cascade deletion, false if not
     */
    public boolean isCascadeDelete();
    
    /**
     * Returns true if the status of this change is "structure".
     *
     * @return true if this change is a structural update, false if not
     */
    public boolean isStructure();

    /**
     * Returns true if the status of this change is "type change".
     *
     * @return true if this change is a type change, false if not
     */
    public boolean isTypeChange();
    
    /**
     * Returns true if the status of this change is "deferred".
     *
     * @return true if this change is marked as deferred, false if not
     */
    public boolean isDeferred();

    /**
     * Returns the opcode of this change.
     * 
     * @return Opcode number of this change
     */
    public int getOpcode();

    /**
     * Returns the ID of the changed dataElement
     * @return identity
     */
    public CID getId();

    /**
     * Returns the NOTM of the changed dataElement in its pre-change state
     * @return NOTM
     */
    public long getNOTM();

    /**
     * Returns the pre-change corresponding DataElement for this change.
     * 
     * @return old DataElement corresponding to this change
     */
    public DataElement getPreChangeElement();

    /**
     * Returns the current modified DataElement for this change.
     * 
     * @return new DataElement corresponding to this change
     */
    public DataElement getCurrentElement();
}
