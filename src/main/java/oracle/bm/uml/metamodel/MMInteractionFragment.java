/*
 * Binds the InteractionFragment element with its owned-member reference and its numeric sequence
 * property.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

public interface MMInteractionFragment extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("InteractionFragment");

  static final MetaReference OWNED_MEMBER = (MetaReference)ME$.getPropertyAt(5);
  /**
   * Each cast must match the property's real kind, or class initialization of this interface
   * fails.
   */
  static final MetaNumber SEQUENCE = (MetaNumber)ME$.getPropertyAt(6);

  static final String TYPE$ = ME$.getName();
}
