/*
 * Binds the Actor element, its TEMPLATE text property at position 10 and the element name from
 * MMUML.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

public interface MMActor extends MMClassifier {
  static final MetaElement ME$ = MMUML.MM$.getElement("Actor");
  static final MetaText TEMPLATE = (MetaText)ME$.getPropertyAt(10);
  static final String TYPE$ = ME$.getName();
}
