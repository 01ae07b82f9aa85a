/*
 * Reads the seven ActionType domain values at indexes 0 to 6; the TYPE_val field in MMAction is
 * typed by this interface to reach them.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

public interface MMD_ActionType {
  static final MetaDomain MD$ = MMUML.MM$.getDomain("ActionType");
  static final String CALL = MD$.getStrValue(0);
  static final String CREATE = MD$.getStrValue(1);
  static final String DESTROY = MD$.getStrValue(2);
  static final String RETURN = MD$.getStrValue(3);
  static final String SEND = MD$.getStrValue(4);
  static final String TERMINATE = MD$.getStrValue(5);
  static final String UNINTERPRETED = MD$.getStrValue(6);
}
