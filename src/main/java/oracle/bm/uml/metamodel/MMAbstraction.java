/*
 * Binds the Abstraction element of the MMUML metamodel, its text property at position 5 and its
 * name, each read once at initialization.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

public interface MMAbstraction extends MMDependency {
  static final MetaElement ME$ = MMUML.MM$.getElement("Abstraction");
  static final MetaText MAPEXP = (MetaText)ME$.getPropertyAt(5);
  static final String TYPE$ = ME$.getName();
}
