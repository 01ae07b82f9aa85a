/*
 * Reads three ChangeableKind domain values by index; they are reached through
 * MMAssociationEnd.CHANGEABILITY_val.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

public interface MMD_ChangeableKind {
  static final MetaDomain MD$ = MMUML.MM$.getDomain("ChangeableKind");
  static final String ADD_ONLY = MD$.getStrValue(0);
  static final String FROZEN = MD$.getStrValue(1);
  static final String CHANGEABLE = MD$.getStrValue(2);
}
