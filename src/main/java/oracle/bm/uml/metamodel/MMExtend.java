/*
 * Binds constants to the Extend element of the shared UML metamodel and to its two reference
 * properties, which are read by position.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMExtend extends MMRelationship
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Extend");

  static final MetaReference EXTENDEE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference EXTENDER = (MetaReference)ME$.getPropertyAt(6);

  static final String TYPE$ = ME$.getName();
}
