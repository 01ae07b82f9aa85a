/*
 * Binds the InternalContainer element and its persisted and navigable flags, which are both lists
 * typed by MMD_Boolean.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

public interface MMInternalContainer extends MMNamespace
{
  /**
   * This must stay before the property constants, whose initializers read it.
   */
  static final MetaElement ME$ = MMUML.MM$.getElement("InternalContainer");

  static final MetaLOV IS_PERSISTED = (MetaLOV)ME$.getPropertyAt(5);
  static final MetaLOV IS_NAVIGABLE = (MetaLOV)ME$.getPropertyAt(6);

  static final MMD_Boolean IS_PERSISTED_val = null;
  static final MMD_Boolean IS_NAVIGABLE_val = null;

  static final String TYPE$ = ME$.getName();
}
