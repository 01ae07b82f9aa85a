/*
 * Binds the ActivityAttribute element, its reference property at position 11 and its name, each
 * fetched once from MMUML.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMActivityAttribute extends MMWorkflowAttribute {
  static final MetaElement ME$ = MMUML.MM$.getElement("ActivityAttribute");
  static final MetaReference ACTIVITY_REFERENCE = (MetaReference)ME$.getPropertyAt(11);
  static final String TYPE$ = ME$.getName();
}
