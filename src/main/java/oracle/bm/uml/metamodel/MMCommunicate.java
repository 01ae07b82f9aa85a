/*
 * Binds the Communicate element with two references: an actor at position 5 and a use case at
 * position 6.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMCommunicate extends MMRelationship {
  static final MetaElement ME$ = MMUML.MM$.getElement("Communicate");
  static final MetaReference ACTOR_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference USECASE_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final String TYPE$ = ME$.getName();
}
