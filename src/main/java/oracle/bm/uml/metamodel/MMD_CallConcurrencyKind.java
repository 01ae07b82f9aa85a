/*
 * Reads the three CallConcurrencyKind domain values from MMUML by position, once, at interface
 * initialization.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

public interface MMD_CallConcurrencyKind {
  static final MetaDomain MD$ = MMUML.MM$.getDomain("CallConcurrencyKind");
  static final String SEQUENTIAL = MD$.getStrValue(0);
  static final String GUARDED = MD$.getStrValue(1);
  static final String CONCURRENT = MD$.getStrValue(2);
}
