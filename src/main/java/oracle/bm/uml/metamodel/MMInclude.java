/*
 * Binds the Include element of the shared metamodel and its addition and base references, fetched
 * by property index.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMInclude extends MMRelationship
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Include");

  static final MetaReference ADDITION_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference BASE_REFERENCE = (MetaReference)ME$.getPropertyAt(6);

  static final String TYPE$ = ME$.getName();
}
