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
        {
          Number x = (Number)a, y = (Number)b;
          if (isIntegral(x) && isIntegral(y))
            return Long.compare(x.longValue(), y.longValue());
          return Double.compare(x.doubleValue(), y.doubleValue());
        }
        return a.toString().compareTo(b.toString());
      }
    };
  }

  private static boolean isIntegral(Number n)
  {
    return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
  }
}
