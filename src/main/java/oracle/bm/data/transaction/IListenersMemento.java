package oracle.bm.data.transaction;

/**
 * IListenersMemento is an object used for storing the state of a transaction's
 * listeners. This memento object may be used by a transaction to
 * set the listeners state of another transaction to be the same as the original 
 * transaction.
 * 
 */
public interface IListenersMemento 
{
}
