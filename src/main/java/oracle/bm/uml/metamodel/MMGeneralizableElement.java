/*
 * Holds the GeneralizableElement metamodel element and its three boolean-valued list properties
 * for the abstract, leaf and root flags.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

public interface MMGeneralizableElement extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("GeneralizableElement");

  /**
   * Indices start at 5, after the five positions that MMModelElement reads (0 to 4).
   */
  static final MetaLOV IS_ABSTRACT = (MetaLOV)ME$.getPropertyAt(5);
  static final MetaLOV IS_LEAF = (MetaLOV)ME$.getPropertyAt(6);
  static final MetaLOV IS_ROOT = (MetaLOV)ME$.getPropertyAt(7);

  static final MMD_Boolean IS_ABSTRACT_val = null;
  static final MMD_Boolean IS_LEAF_val = null;
  static final MMD_Boolean IS_ROOT_val = null;

  static final String TYPE$ = ME$.getName();
}
