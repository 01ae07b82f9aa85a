/*
 * Binds the AssociationEnd element and its properties at positions 6 to 14. These are five
 * list-of-values settings for visibility, navigability, aggregation, scope and changeability, plus
 * classifier and association references, a multiplicity list of values and an initial-value text.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMAssociationEnd extends MMOrderedComposite, MMModelElement {
  /**
   * Declaring ME$ here hides any ME$ inherited from the parent interfaces, so the initializers
   * below read the AssociationEnd element and not an inherited one.
   */
  static final MetaElement ME$ = MMUML.MM$.getElement("AssociationEnd");
  static final MetaLOV VISIBILITY = (MetaLOV)ME$.getPropertyAt(6);
  static final MMD_VisibilityKind VISIBILITY_val = null;
  static final MetaLOV IS_NAVIGABLE = (MetaLOV)ME$.getPropertyAt(7);
  static final MMD_Boolean IS_NAVIGABLE_val = null;
  static final MetaLOV AGGREGATION = (MetaLOV)ME$.getPropertyAt(8);
  static final MMD_AggregationKind AGGREGATION_val = null;
  static final MetaLOV SCOPE = (MetaLOV)ME$.getPropertyAt(9);
  static final MMD_ScopeKind SCOPE_val = null;
  static final MetaLOV CHANGEABILITY = (MetaLOV)ME$.getPropertyAt(10);
  static final MMD_ChangeableKind CHANGEABILITY_val = null;
  static final MetaReference CLASSIFIER_REFERENCE = (MetaReference)ME$.getPropertyAt(11);
  static final MetaLOV MULTIPLICITY = (MetaLOV)ME$.getPropertyAt(12);
  static final MMD_AssociationEndMultiplicity MULTIPLICITY_val = null;
  static final MetaReference ASSOCIATION_REFERENCE = (MetaReference)ME$.getPropertyAt(13);
  static final MetaText INITIAL_VALUE = (MetaText)ME$.getPropertyAt(14);
  static final String TYPE$ = ME$.getName();
}
