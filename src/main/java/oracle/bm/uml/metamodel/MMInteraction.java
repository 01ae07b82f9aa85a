/*
 * Binds the Interaction element, which declares no property constants of its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMInteraction extends MMInteractionFragment
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Interaction");

  static final String TYPE$ = ME$.getName();
}
