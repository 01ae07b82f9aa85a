/*
 * Binds the ScopeOf relationship element and its subject and element references, read by position
 * at indices 5 and 6.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMScopeOf extends MMRelationship
{
  static final MetaElement ME$ = MMUML.MM$.getElement("ScopeOf");

  static final MetaReference SUBJECT_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference ELEMENT_REFERENCE = (MetaReference)ME$.getPropertyAt(6);

  static final String TYPE$ = ME$.getName();
}
