/*
 * Binds the BehavioralFeature element: an is-query list of values at position 8, paired with a
 * null MMD_Boolean field, and classifier and return-classifier references at 9 and 10.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;

public interface MMBehavioralFeature extends MMFeature {
  static final MetaElement ME$ = MMUML.MM$.getElement("BehavioralFeature");
  static final MetaLOV IS_QUERY = (MetaLOV)ME$.getPropertyAt(8);
  static final MMD_Boolean IS_QUERY_val = null;
  static final MetaReference CLASSIFIER_REFERENCE = (MetaReference)ME$.getPropertyAt(9);
  static final MetaReference RETURN_CLASSIFIER_REFERENCE = (MetaReference)ME$.getPropertyAt(10);
  static final String TYPE$ = ME$.getName();
}
