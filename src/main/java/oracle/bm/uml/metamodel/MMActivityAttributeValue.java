/*
 * Binds the ActivityAttributeValue element: three references at positions 5 to 7, then a value
 * text at 8 and a value-type list of values at 9.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMActivityAttributeValue extends MMModelElement {
  static final MetaElement ME$ = MMUML.MM$.getElement("ActivityAttributeValue");
  static final MetaReference SUB_ACTIVITY_MACHINE_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference ACTIVITY_ATTRIBUTE_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaReference ITEM_TYPE_ATTRIBUTE_REFERENCE = (MetaReference)ME$.getPropertyAt(7);
  static final MetaText VALUE = (MetaText)ME$.getPropertyAt(8);
  static final MetaLOV VALUE_TYPE = (MetaLOV)ME$.getPropertyAt(9);
  /**
   * Always null; only its MMD_WorkflowValueType type is used, as a typed route to that domain's
   * constants.
   */
  static final MMD_WorkflowValueType VALUE_TYPE_val = null;
  static final String TYPE$ = ME$.getName();
}
