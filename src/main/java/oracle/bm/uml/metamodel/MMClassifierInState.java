/*
 * Binds the ClassifierInState element and its object reference at position 10; its own ME$ hides
 * the one inherited from MMClassifier.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMClassifierInState extends MMClassifier {
  static final MetaElement ME$ = MMUML.MM$.getElement("ClassifierInState");
  static final MetaReference OBJECT_REFERENCE = (MetaReference)ME$.getPropertyAt(10);
  static final String TYPE$ = ME$.getName();
}
