/*
 * Binds the MessageTypeAttribute element: a reference to its workflow message type, an attach flag
 * and an attribute direction, at indices 11 to 13.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;

public interface MMMessageTypeAttribute extends MMWorkflowAttribute
{
  static final MetaElement ME$ = MMUML.MM$.getElement("MessageTypeAttribute");

  static final MetaReference WORKFLOW_MESSAGE_TYPE_REFERENCE = (MetaReference)ME$.getPropertyAt(11);
  static final MetaLOV ATTACH = (MetaLOV)ME$.getPropertyAt(12);
  static final MetaLOV ATTRIBUTE_DIRECTION = (MetaLOV)ME$.getPropertyAt(13);

  /**
   * These are null constants typed by each list's value kind; ATTACH is boolean-valued.
   */
  static final MMD_Boolean ATTACH_val = null;
  static final MMD_WorkflowAttributeDirection ATTRIBUTE_DIRECTION_val = null;

  static final String TYPE$ = ME$.getName();
}
