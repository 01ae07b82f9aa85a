/*
 * Binds the Pseudostate element: an owner reference, a pseudostate-type list and a sequence
 * number, placed after the container reference that MMStateVertex reads at index 5.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

public interface MMPseudostate extends MMStateVertex
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Pseudostate");

  static final MetaReference OWNER_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaLOV TYPE = (MetaLOV)ME$.getPropertyAt(7);
  static final MetaNumber SEQUENCE_NUMBER = (MetaNumber)ME$.getPropertyAt(8);

  /**
   * This constant is null and is typed by the value kind of TYPE.
   */
  static final MMD_PseudostateType TYPE_val = null;

  static final String TYPE$ = ME$.getName();
}
