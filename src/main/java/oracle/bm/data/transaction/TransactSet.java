package oracle.bm.data.transaction;

import java.util.HashSet;

/**
 * <p>TransactSet provides a derivative of HashSet that implements
 * TransactionClientProperty, and allows clients of transactioning to
 * hold property values as Sets.</p>
 * 
 * @see Transaction#addClientProperty
 * @see Transaction#getClientProperty
 * @see Transaction.TransactionClientProperty
 * @see HashSet
 *
 */
public class TransactSet extends HashSet implements Transaction.TransactionClientProperty {
  
  /**
   * Clears the elements of this TransactSet.
   */
  @Override
  public void dispose() {
    clear();
  }
  
  /**
   * Adds the items from the given TransactionClientProperty to this one,
   * if they are not already present in this one.
   *
   * @param from TransactionClientProperty to merge into this one
   * @throws IllegalArgumentException If given TransactionClientProperty instance is not a TransactSet
   */
  @Override
  public void combine(Transaction.TransactionClientProperty from)
  {
    // The type is checked first, so on a mismatch or a null argument this set stays unchanged.
    if (!(from instanceof TransactSet)) {
      throw new IllegalArgumentException("Can't have same named properties with different types");
    }
    // Duplicates are decided by the elements' equals and hashCode, so an equal element already
    // present is kept and the argument's copy is dropped.
    addAll((TransactSet)from);
  }

}
