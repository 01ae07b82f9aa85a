/*
 * Holds the Feature element of the shared UML metamodel, with its visibility and owner-scope
 * value-list properties.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

public interface MMFeature extends MMOrderedComposite, MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Feature");

  static final MetaLOV VISIBILITY = (MetaLOV)ME$.getPropertyAt(6);
  static final MetaLOV OWNER_SCOPE = (MetaLOV)ME$.getPropertyAt(7);

  /**
   * These are null constants, and only their declared types relate them to the two lists above.
   */
  static final MMD_VisibilityKind VISIBILITY_val = null;
  static final MMD_ScopeKind OWNER_SCOPE_val = null;

  static final String TYPE$ = ME$.getName();
}
