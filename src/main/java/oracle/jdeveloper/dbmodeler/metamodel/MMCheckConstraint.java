/*
 * Exposes the "CheckConstraint" element of the Database metamodel, a constraint subtype, with its
 * enabled flag read from property slot 7 and the element's name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMD_Boolean;

public interface MMCheckConstraint extends MMConstraint
{
  MetaElement ME$ = MMDatabase.MM$.getElement("CheckConstraint");
  MetaLOV IS_ENABLED = (MetaLOV)ME$.getPropertyAt(7);

  static final MMD_Boolean IS_ENABLED_val = null;

  public static final String TYPE$ = ME$.getName();
}
