/*
 * Binds the Argument element: a reference at position 5, a value text at 6 and a sequence number
 * at 7, each cast to its expected metamodel property kind.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMArgument extends MMModelElement {
  static final MetaElement ME$ = MMUML.MM$.getElement("Argument");
  static final MetaReference ACTION_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaText VALUE = (MetaText)ME$.getPropertyAt(6);
  static final MetaNumber SEQUENCE = (MetaNumber)ME$.getPropertyAt(7);
  static final String TYPE$ = ME$.getName();
}
