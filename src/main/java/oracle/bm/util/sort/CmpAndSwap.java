package oracle.bm.util.sort;

/**
 * An indexed sequence that a sort can compare and swap in place.
 */
public interface CmpAndSwap
{
  /**
   * Whether the element at a sorts before the element at b.
   */
  boolean lessThan(int a, int b);

  /**
   * The number of elements.
   */
  int size();

  /**
   * Swaps the elements at a and b.
   */
  void swap(int a, int b);
}
