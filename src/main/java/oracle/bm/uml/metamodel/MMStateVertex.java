/*
 * Binds the StateVertex element and its container reference at index 5; the subtypes here read
 * from index 6 onward.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMStateVertex extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("StateVertex");

  static final MetaReference CONTAINER_REFERENCE = (MetaReference)ME$.getPropertyAt(5);

  static final String TYPE$ = ME$.getName();
}
