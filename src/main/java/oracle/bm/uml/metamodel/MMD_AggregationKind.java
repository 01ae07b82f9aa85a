/*
 * Reads three AggregationKind domain values by index; they are reached through
 * MMAssociationEnd.AGGREGATION_val.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

public interface MMD_AggregationKind {
  static final MetaDomain MD$ = MMUML.MM$.getDomain("AggregationKind");
  static final String AGGREGATE = MD$.getStrValue(0);
  static final String COMPOSITE = MD$.getStrValue(1);
  static final String NONE = MD$.getStrValue(2);
}
