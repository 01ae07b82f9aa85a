/*
 * Binds the Parameter element: classifier and owning references, a default-value text, a sequence
 * number and a direction-kind list.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMParameter extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Parameter");

  static final MetaReference CLASSIFIER_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference OWNING_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaText DEFAULT_VALUE = (MetaText)ME$.getPropertyAt(7);
  /**
   * This SEQUENCE is its own, at index 8, and is unrelated to MMOrderedComposite.SEQUENCE, since
   * this interface does not extend MMOrderedComposite.
   */
  static final MetaNumber SEQUENCE = (MetaNumber)ME$.getPropertyAt(8);
  static final MetaLOV KIND = (MetaLOV)ME$.getPropertyAt(9);

  static final MMD_ParameterDirectionKind KIND_val = null;

  static final String TYPE$ = ME$.getName();
}
