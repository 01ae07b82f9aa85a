/*
 * Binds the LibraryContainer element; ME$ and TYPE$ hide the same-named fields of
 * MMInternalContainer.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMLibraryContainer extends MMInternalContainer
{
  static final MetaElement ME$ = MMUML.MM$.getElement("LibraryContainer");

  static final String TYPE$ = ME$.getName();
}
