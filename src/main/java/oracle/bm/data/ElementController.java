package oracle.bm.data;

/**
 * A controlling object with methods to resolve a specified
 * ElementReference.
 *
 */
public interface ElementController
{
  /**
   * Resolves the given ElementReference to its
   * actual runtime object.
   */
  public Object resolve(ElementReference operand)
    throws UnresolvedElementException;
}
