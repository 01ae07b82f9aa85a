/*
 * Looks up the Action element in the MMUML metamodel and binds its properties at positions 5
 * through 15 to typed constants. Each list-of-values property is paired with a null _val field
 * typed by its domain interface. Every cast assumes the metamodel holds that kind of property at
 * that position.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMAction extends MMModelElement {
  static final MetaElement ME$ = MMUML.MM$.getElement("Action");
  static final MetaReference OWNING_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference CLASSIFIER_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaText OPERATION_REFERENCE = (MetaText)ME$.getPropertyAt(7);
  static final MetaReference SIGNAL_REFERENCE = (MetaReference)ME$.getPropertyAt(8);
  static final MetaText RECURRENCE = (MetaText)ME$.getPropertyAt(9);
  static final MetaText TARGET = (MetaText)ME$.getPropertyAt(10);
  static final MetaText SCRIPT = (MetaText)ME$.getPropertyAt(11);
  static final MetaLOV IS_ASYNCHRONOUS = (MetaLOV)ME$.getPropertyAt(12);
  /**
   * Always null, because only its static type matters: IS_ASYNCHRONOUS_val.TRUE reaches the
   * MMD_Boolean constants through Java static access without dereferencing the null.
   */
  static final MMD_Boolean IS_ASYNCHRONOUS_val = null;
  static final MetaLOV TYPE = (MetaLOV)ME$.getPropertyAt(13);
  static final MMD_ActionType TYPE_val = null;
  static final MetaNumber SEQUENCE = (MetaNumber)ME$.getPropertyAt(14);
  static final MetaLOV DISCRIMINATOR = (MetaLOV)ME$.getPropertyAt(15);
  static final MMD_ActionOwnershipDiscriminator DISCRIMINATOR_val = null;
  static final String TYPE$ = ME$.getName();
}
