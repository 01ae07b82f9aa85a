package oracle.bm.util.sort;

/**
 * Sorts a {@link CmpAndSwap} sequence in place, ascending, by heap sort. The sort is not stable.
 */
public class HeapSort
{
  public HeapSort()
  {
  }

  public void sort(CmpAndSwap data)
  {
    int size = data.size();
    for (int i = size / 2 - 1; i >= 0; i--)
    {
      siftDown(data, i, size);
    }
    for (int end = size - 1; end > 0; end--)
    {
      data.swap(0, end);
      siftDown(data, 0, end);
    }
  }

  /**
   * Moves the element at root down until the max-heap rule holds below it within [0, end).
   */
  private static void siftDown(CmpAndSwap data, int root, int end)
  {
    while (true)
    {
      int child = 2 * root + 1;
      if (child >= end)
      {
        return;
      }
      if (child + 1 < end && data.lessThan(child, child + 1))
      {
        child++;
      }
      if (!data.lessThan(root, child))
      {
        return;
      }
      data.swap(root, child);
      root = child;
    }
  }
}
