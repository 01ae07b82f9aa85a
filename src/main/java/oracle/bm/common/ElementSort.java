package oracle.bm.common;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.bm.data.element.IMetaPropertyModel;
import oracle.bm.meta.MetaProperty;

/**
 * Sorts model elements by the value of one of their properties.
 */
public final class ElementSort
{
  private ElementSort()
  {
  }

  /**
   * Sorts the elements in place by the property's value, ascending or descending; elements with
   * no value come last. A null property leaves the list as it is.
   */
  public static void sortList(List elements, final MetaProperty property, final boolean ascending)
  {
    if (property == null || elements == null || elements.size() < 2)
      return;
    Comparator byValue = new Comparator()
    {
      public int compare(Object o1, Object o2)
      {
        Comparable v1 = (Comparable) ((IMetaPropertyModel) o1).getProperty(property);
        Comparable v2 = (Comparable) ((IMetaPropertyModel) o2).getProperty(property);
        if (v1 == null || v2 == null)
          return v1 == v2 ? 0 : (v1 == null ? 1 : -1);
        return ascending ? v1.compareTo(v2) : v2.compareTo(v1);
      }
    };
    Collections.sort(elements, byValue);
  }
}
