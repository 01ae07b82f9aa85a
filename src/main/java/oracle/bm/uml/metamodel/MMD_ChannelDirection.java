/*
 * Reads the two ChannelDirection domain values, IN and OUT, which the DIRECTION_val field in
 * MMChannel reaches.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

public interface MMD_ChannelDirection {
  static final MetaDomain MD$ = MMUML.MM$.getDomain("ChannelDirection");
  static final String IN = MD$.getStrValue(0);
  static final String OUT = MD$.getStrValue(1);
}
