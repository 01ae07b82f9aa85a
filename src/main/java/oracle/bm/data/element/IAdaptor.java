/*
 * Callbacks an adaptor receives around pre-delete, commit phases, commit testing, undo and
 * discard. It also gives access to its context and validation messages, and to whether it was
 * modeler-created for a given transaction.
 */
package oracle.bm.data.element;

import java.util.List;

import oracle.bm.data.transaction.Transaction;

public interface IAdaptor {

    public Object getContext();
    public void onPreDelete(boolean delete);
    public void onCommit(int phase) throws Exception;
    public void testCommit(int phase) throws Exception;
    public void onUndo() throws Exception;
    public void onDiscard();
    public List getValidationMessages();
    public void clearValidationMessages();
    public boolean isModelerCreated(Transaction tx);
}
