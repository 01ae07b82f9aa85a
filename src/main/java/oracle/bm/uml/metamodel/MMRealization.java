/*
 * Binds the Realization element: references to a class and an interface, plus a numeric sequence,
 * at indices 5 to 7.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

public interface MMRealization extends MMRelationship
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Realization");

  static final MetaReference CLASS_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference INTERFACE_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaNumber SEQUENCE = (MetaNumber)ME$.getPropertyAt(7);

  static final String TYPE$ = ME$.getName();
}
