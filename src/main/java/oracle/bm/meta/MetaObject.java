package oracle.bm.meta;

import oracle.bm.data.CID;

/**
 * The identity property of an element; its value is the element's id.
 */
public class MetaObject extends MetaProperty
{
  MetaObject(String name, MetaElement definingElement)
  {
    super(name, definingElement);
  }

  /**
   * The value is the element's id, a CID.
   */
  public boolean isValid(Object value)
  {
    return value == null || value instanceof CID;
  }
}
