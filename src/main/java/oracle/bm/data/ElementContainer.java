package oracle.bm.data;

import java.util.List;

/**
 * An element that contains other elements, addressed by ElementReferences.
 */
public interface ElementContainer
{
  /** Access containing element */
  public ElementReference getPrimaryElement();


  /** Access owning element */
  public ElementReference getOwningElement();


  /** Access contained element for the given key */
  public ElementContainer getContainedElement(ElementReference key);


  /** Access all contained elements in given target list. */
  public void getAllElements(List elements);


  /** Access all secondary (or contained) elements in the given list */
  public void getSecondaryElements(List elements);
}
