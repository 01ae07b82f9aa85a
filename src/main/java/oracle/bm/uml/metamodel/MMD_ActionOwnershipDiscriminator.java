/*
 * Reads the five ActionOwnershipDiscriminator domain values by position, so each constant holds
 * whatever text the domain stores at that index.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

public interface MMD_ActionOwnershipDiscriminator {
  static final MetaDomain MD$ = MMUML.MM$.getDomain("ActionOwnershipDiscriminator");
  static final String ACTION = MD$.getStrValue(0);
  static final String ENTRY = MD$.getStrValue(1);
  static final String EXIT = MD$.getStrValue(2);
  static final String DO_ACTIVITY = MD$.getStrValue(3);
  static final String EFFECT = MD$.getStrValue(4);
}
