/*
 * Joins two PropertyInfo arrays into one, with list1 first.
 */
package oracle.bm.diagrammer.property;

import oracle.bm.commonIde.inspector.PropertyInfo;

public final class PropertyUtil 
{

  public static PropertyInfo[] combinePropertyLists (
                     PropertyInfo[] list1, PropertyInfo[] list2)
  {
    if ((list1 == null) && (list2 == null)) 
      return (new PropertyInfo[0]); 

    // When one side is null or empty, the other array is returned as is, not copied; two nulls
    // give a new empty array.
    if ((list1 == null) || (list1.length == 0))
      return ((list2 == null) ? list1 : list2);

    if ((list2 == null) || (list2.length == 0))
      return (list1);

    // Example: lengths 2 and 3 give a new array of 5, with list2 starting at index 2.
    PropertyInfo[] temp = new PropertyInfo[list1.length + list2.length];
    System.arraycopy (list1, 0, temp, 0, list1.length);
    System.arraycopy (list2, 0, temp, list1.length, list2.length);

    return (temp);
  }

  private PropertyUtil ()
  {
    super();
  }
}
