package oracle.bm.meta;

import java.util.Comparator;

/**
 * Makes comparators for the values of a property.
 */
public final class ComparatorFactory
{
  private ComparatorFactory()
  {
  }

  /**
   * Returns a comparator of the property's values (numbers by value, other values by their text);
   * null values come last.
   */
  public static Comparator<Object> createComparator(MetaProperty property)
  {
    final boolean numeric = property instanceof MetaNumber;
    return new Comparator<Object>()
    {
      public int compare(Object a, Object b)
      {
        if (a == null || b == null)
          return a == null ? (b == null ? 0 : 1) : -1;
        if (numeric)
          return Integer.compare(((Number)a).intValue(), ((Number)b).intValue());
        return a.toString().compareTo(b.toString());
      }
    };
  }
}
