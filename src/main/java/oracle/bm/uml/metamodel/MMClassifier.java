/*
 * Binds the Classifier element with a complete-library flag at position 8 and a visibility setting
 * at 9; both are lists of values paired with null domain-typed fields.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

public interface MMClassifier extends MMGeneralizableElement, MMNamespace {
  static final MetaElement ME$ = MMUML.MM$.getElement("Classifier");
  static final MetaLOV COMPLETE_LIBRARY = (MetaLOV)ME$.getPropertyAt(8);
  static final MMD_Boolean COMPLETE_LIBRARY_val = null;
  static final MetaLOV VISIBILITY = (MetaLOV)ME$.getPropertyAt(9);
  static final MMD_VisibilityKind VISIBILITY_val = null;
  static final String TYPE$ = ME$.getName();
}
