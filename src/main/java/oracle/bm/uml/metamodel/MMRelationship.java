/*
 * Binds the Relationship element, the shared parent of MMExtend, MMInclude, MMRealization and
 * MMScopeOf; it adds no property constants.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMRelationship extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Relationship");

  static final String TYPE$ = ME$.getName();
}
