/*
 * Binds the Message element: a message-type list plus references to its signature and its
 * interaction.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;

public interface MMMessage extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Message");

  static final MetaLOV MESSAGE_TYPE = (MetaLOV)ME$.getPropertyAt(5);
  static final MetaReference SIGNATURE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaReference INTERACTION = (MetaReference)ME$.getPropertyAt(7);

  /**
   * This constant is null; its MMD_MessageSort type pairs it with the MESSAGE_TYPE list.
   */
  static final MMD_MessageSort MESSAGE_TYPE_val = null;

  static final String TYPE$ = ME$.getName();
}
