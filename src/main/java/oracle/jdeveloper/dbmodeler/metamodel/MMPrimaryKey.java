/*
 * Exposes the "PrimaryKey" metamodel element, a constraint subtype, with its enabled flag taken
 * from property slot 7, the same slot the other constraint interfaces here use.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMD_Boolean;

public interface MMPrimaryKey extends MMConstraint
{
  MetaElement ME$ = MMDatabase.MM$.getElement("PrimaryKey");
  MetaLOV IS_ENABLED = (MetaLOV)ME$.getPropertyAt(7);

  static final MMD_Boolean IS_ENABLED_val = null;

  public static final String TYPE$ = ME$.getName();
}
