/*
 * Binds the Collaboration element and its name, adding no properties beyond those of MMClassifier.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMCollaboration extends MMClassifier {
  static final MetaElement ME$ = MMUML.MM$.getElement("Collaboration");
  static final String TYPE$ = ME$.getName();
}
