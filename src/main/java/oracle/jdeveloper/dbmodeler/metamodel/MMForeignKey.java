/*
 * Exposes the "ForeignKey" metamodel element, an association subtype, with its table and
 * unique-constraint references, mandatory and enabled flags, arc number and arc-mandatory flag as
 * typed property constants.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMD_Boolean;

public interface MMForeignKey extends MMAssociation
{
  MetaElement ME$ = MMDatabase.MM$.getElement("ForeignKey");
  /**
   * Slots 8 to 13 are read by position right after ME$ is set; each cast must match the element's
   * property kind or interface initialization fails.
   */
  MetaReference TABLE_REFERENCE = (MetaReference)ME$.getPropertyAt(8);
  MetaReference UNIQUE_CONSTRAINT_REFERENCE = (MetaReference)ME$.getPropertyAt(9);
  MetaLOV IS_MANDATORY = (MetaLOV)ME$.getPropertyAt(10);
  MetaLOV IS_ENABLED = (MetaLOV)ME$.getPropertyAt(11);
  MetaNumber ARC_NUMBER = (MetaNumber)ME$.getPropertyAt(12);
  MetaLOV ARC_MANDATORY = (MetaLOV)ME$.getPropertyAt(13);

  static final MMD_Boolean IS_MANDATORY_val = null;

  static final MMD_Boolean IS_ENABLED_val = null;

  static final MMD_Boolean ARC_MANDATORY_val = null;

  public static final String TYPE$ = ME$.getName();
}
