/*
 * Binds the ObjectFlowState element: owner, object and classifier-in-state references, a synch
 * flag and a sequence number.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

public interface MMObjectFlowState extends MMStateVertex
{
  static final MetaElement ME$ = MMUML.MM$.getElement("ObjectFlowState");

  /**
   * Indices start at 6; index 5 is the container reference that MMStateVertex reads.
   */
  static final MetaReference OWNER_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaReference OBJECT_REFERENCE = (MetaReference)ME$.getPropertyAt(7);
  static final MetaReference CLASSIFIER_IN_STATE_REFERENCE = (MetaReference)ME$.getPropertyAt(8);
  static final MetaLOV IS_SYNCH = (MetaLOV)ME$.getPropertyAt(9);
  static final MetaNumber SEQUENCE_NUMBER = (MetaNumber)ME$.getPropertyAt(10);

  /**
   * This is a null constant typed by the boolean kind of IS_SYNCH.
   */
  static final MMD_Boolean IS_SYNCH_val = null;

  static final String TYPE$ = ME$.getName();
}
