/*
 * Binds the Constraint element with a body text at position 5 and a stereotype reference at
 * position 6, plus the element name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMConstraint extends MMModelElement {
  static final MetaElement ME$ = MMUML.MM$.getElement("Constraint");
  static final MetaText BODY = (MetaText)ME$.getPropertyAt(5);
  static final MetaReference STEREOTYPE_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final String TYPE$ = ME$.getName();
}
