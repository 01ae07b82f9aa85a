package oracle.bm.data.transaction;

import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.validation.ValidationException;

/**
 * ITransactionManager provides methods for opening and closing transactions.
 * 
 */
public interface ITransactionManager {
    /**
     * Opens a Transaction for this ITransactionManager
     */
    public Transaction openTransaction();

    /**
     * Opens a Deferred Transaction for this ITransactionManager
     */
    public Transaction openTransactionAsEventGroup();
    
    /**
     * Closes the current ODT; throws an exception if no active
     * ODT exists when closeTransaction is called.
     * @throws NoActiveTransactionException If there is no active transaction
     */
    public void closeTransaction() throws ValidationException, NoActiveTransactionException, UnresolvedElementException;
    
    /**
     * Aborts the current ODT; throws an exception if no active
     * ODT exists when abortTransaction is called.
     * @throws NoActiveTransactionException If there is no active transaction
     */
    public void abortTransaction() throws NoActiveTransactionException;
    
    /**
     * Returns true if the manager's cache has a ODT being processed.
     */
    public boolean hasTransaction();
    
    /**
    * Returns whether the manager's cache has a deferred transaction being processed.
    */
    public boolean hasDeferredTransaction();

    /**
     * Gets the current active transaction.
     */
    public Transaction getActiveTransaction();

    /**
     * Gets the current deferred transaction.
     */
    public Transaction getDeferredTransaction();

    /**
     * <p>Returns true if the transaction manager is currently committing
     * a transaction.</p>
     *
     * @return True if the transaction manager is currently committing
     */
    public boolean isCommitting();
}
