package oracle.bm.util.sort;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/**
 * Heap sort through compare-and-swap.
 */
class HeapSortTest
{
  private static void sort(final int[] values)
  {
    new HeapSort().sort(new CmpAndSwap()
    {
      public boolean lessThan(int a, int b)
      {
        return values[a] < values[b];
      }

      public int size()
      {
        return values.length;
      }

      public void swap(int a, int b)
      {
        int t = values[a];
        values[a] = values[b];
        values[b] = t;
      }
    });
  }

  @Test
  void sortsAscendingInPlace()
  {
    int[] values = { 5, 3, 9, 1, 3, 0, 8 };
    sort(values);
    assertArrayEquals(new int[] { 0, 1, 3, 3, 5, 8, 9 }, values);

    int[] empty = {};
    sort(empty);
    assertArrayEquals(new int[0], empty);
  }
}
