package oracle.bm.data.transaction;

import oracle.bm.data.cache.IDataElementView;

/**
 * IPreTransactionViewProvider is an interface for objects that provide
 * a view of data elements in their pre-transaction state rather than
 * their current state.
 * 
 * @see IDataElementView
 *
 */
public interface IPreTransactionViewProvider {

  /**
   * Returns this provider's pre-transaction view.
   * 
   * @return IDataElementView holding pre-transaction state
   */
  public IDataElementView getPreTransactionView();
  
}
