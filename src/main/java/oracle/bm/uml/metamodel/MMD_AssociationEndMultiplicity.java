/*
 * Reads four multiplicity domain values by index, so reordering the domain would change which text
 * each constant holds.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

public interface MMD_AssociationEndMultiplicity {
  static final MetaDomain MD$ = MMUML.MM$.getDomain("AssociationEndMultiplicity");
  static final String ONE = MD$.getStrValue(0);
  static final String MANY = MD$.getStrValue(1);
  static final String MAYBE_ONE = MD$.getStrValue(2);
  static final String ONE_OR_MORE = MD$.getStrValue(3);
}
