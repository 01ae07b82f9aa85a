/*
 * Reads the two Boolean domain values: TRUE at index 0 and FALSE at index 1.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

public interface MMD_Boolean {
  static final MetaDomain MD$ = MMUML.MM$.getDomain("Boolean");
  static final String TRUE = MD$.getStrValue(0);
  static final String FALSE = MD$.getStrValue(1);
}
