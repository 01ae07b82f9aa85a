package oracle.bm.browse.meta;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Knows, for some element types, the reference from an element to the element that owns it.
 */
public interface CompositeReferenceFactory
{
  /**
   * The reference from elements of the type to their owner, or null if this factory does not
   * know the type.
   */
  MetaReference findCompositeReference(MetaElement type);
}
