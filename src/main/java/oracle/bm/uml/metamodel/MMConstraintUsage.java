/*
 * Binds the ConstraintUsage element: a sequence number at position 5, then constraint and element
 * references at positions 6 and 7.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

public interface MMConstraintUsage extends MMModelElement {
  static final MetaElement ME$ = MMUML.MM$.getElement("ConstraintUsage");
  static final MetaNumber SEQUENCE = (MetaNumber)ME$.getPropertyAt(5);
  static final MetaReference CONSTRAINT_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaReference ELEMENT_REFERENCE = (MetaReference)ME$.getPropertyAt(7);
  static final String TYPE$ = ME$.getName();
}
