/*
 * Listener called with an immediate transaction change event.
 */
package oracle.bm.data.event;

public interface TransactionImmediateChangeListener {
    public void transactionChanged(TransactionImmediateChangeEvent tce);
}
