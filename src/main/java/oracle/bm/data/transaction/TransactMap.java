package oracle.bm.data.transaction;

import java.util.HashMap;

/**
 * <p>TransactMap provides a derivative of HashMap that implements
 * TransactionClientProperty, and allows clients of transactioning to
 * hold property values as Maps.</p>
 * 
 * @see Transaction#addClientProperty
 * @see Transaction#getClientProperty
 * @see Transaction.TransactionClientProperty
 * @see HashMap
 *
 */
public class TransactMap extends HashMap implements Transaction.TransactionClientProperty 
{
  
  /**
   * Clears the elements of this TransactMap.
   */
  @Override
  public void dispose() {
    clear();
  }
  
  /**
   * Adds the items from the given TransactionClientProperty to this one,
   * overwriting any items in this one with the added one.
   *
   * @param from TransactionClientProperty to merge into this one
   * @throws IllegalArgumentException If given TransactionClientProperty instance is not a TransactMap
   */
  @Override
  public void combine(Transaction.TransactionClientProperty from)
  {
    // The type is checked before putAll, so on a mismatch or a null argument this map stays
    // unchanged.
    if (!(from instanceof TransactMap)) {
      throw new IllegalArgumentException("Can't have same named properties with different types");
    }
    // Values from the argument win on equal keys. For example, {k=1} combined with {k=2, m=3}
    // gives {k=2, m=3}.
    putAll((TransactMap)from);
  }
}
