/*
 * Binds the Association element and its name; this interface declares no properties of its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMAssociation extends MMGeneralizableElement, MMRelationship {
  static final MetaElement ME$ = MMUML.MM$.getElement("Association");
  static final String TYPE$ = ME$.getName();
}
