package oracle.bm.data.transaction;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * <p>TransactList provides a derivative of ArrayList that implements
 * TransactionClientProperty, and allows clients of transactioning to
 * hold property values as non-overlapping Lists. The combine() 
 * implementation of TransactList adds the items 
 * of the second list to the first, only if they are not already present,
 * and removes duplicates while keeping the order of first occurrence.
 * </p>
 * 
 * @see Transaction#addClientProperty
 * @see Transaction#getClientProperty
 * @see Transaction.TransactionClientProperty
 * @see ArrayList
 *
 */
public class TransactList extends ArrayList implements Transaction.TransactionClientProperty
{
  /**
   * Clears the elements of this TransactList.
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
   * @throws IllegalArgumentException If given TransactionClientProperty instance is not a TransactList
   */
  @Override
  public void combine(Transaction.TransactionClientProperty from)
  {
    // The type is checked before anything is modified, so on a mismatch this list is left
    // unchanged. A null argument also fails here.
    if (!(from instanceof TransactList)) {
      throw new IllegalArgumentException("Can't have same named properties with different types");
    }
    // LinkedHashSet drops duplicates and keeps first-occurrence order, including duplicates
    // already in this list. For example, [a, b, a] combined with [b, c] gives [a, b, c].
    Set orderedSet = new LinkedHashSet();
    orderedSet.addAll(this);
    orderedSet.addAll((TransactList)from);
    // The contents were copied into the set first, so combining a list with itself also works.
    clear();
    addAll(orderedSet);
  }

}
