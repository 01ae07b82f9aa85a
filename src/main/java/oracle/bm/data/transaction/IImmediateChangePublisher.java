package oracle.bm.data.transaction;

import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaElement;

/**
 * <p>IImmediateChangePublisher provides methods for managing immediate change listeners
 * used during changes in a transaction. The different methods used to add and remove
 * listeners allow differentiation between listening for any class of elements, or
 * listening only for specific MetaElements.</p>
 * 
 */
public interface IImmediateChangePublisher {
    /**
     * <p>Adds the given ImmediateChangeListener to the list of listeners
     * that are to receive events on this transaction, for the given
     * MetaElement.</p>
     * 
     * @param adapt MetaElement whose changes should activate the given listener
     * @param imm ImmediateChangeListener to add to the listening list
     */
    public void addImmediateChangeListener(MetaElement adapt,
                                              TransactionImmediateChangeListener imm);

    /**
     * <p>Adds the given ImmediateChangeListener to the list of listeners
     * that are to receive events, for all MetaElements.</p>
     *
     * @param imm ImmediateChangeListener to add to the listening list
     */
    public void addImmediateChangeListener(TransactionImmediateChangeListener imm);

    /**
     * <p>Removes the given ImmediateChangeListener from the list of listeners
     * that are to receive events on this transaction, for the given MetaElement.</p>
     * 
     * @param adapt MetaElement whose changes should activate the given listener
     * @param imm ImmediateChangeListener to remove from the listening list
     */
    public void removeImmediateChangeListener(MetaElement adapt,
                                                 TransactionImmediateChangeListener imm);
    
    /**
     * <p>Removes the given ImmediateChangeListener from the list of listeners
     * that are to receive events, for all MetaElements.</p>
     * 
     * @param imm ImmediateChangeListener to remove from the listening list
     */
    public void removeImmediateChangeListener(TransactionImmediateChangeListener imm);
    
    /**
     * <p>Returns a listeners memento for the current set of listeners
     * published by this change publisher. This memento may be used to
     * set listeners for a publisher instance by calling the method
     * setListenersMemento().
     * 
     * @return Memento object representing current listeners
     * @see #setListenersMemento
     */
    public IListenersMemento createListenersMemento();
    
    /**
     * <p>Sets the listeners memento for the current set of listeners
     * published by this change publisher. The given memento object
     * is expected to have been produced by the createListenersMemento()
     * method in this transaction or another instance of
     * IImmediateChangePublisher.</p>
     * 
     * @param memento Memento object previously returned
     *   by createListenersMemento() method
     * @see #createListenersMemento
     */
    public void setListenersMemento(IListenersMemento memento);
}
