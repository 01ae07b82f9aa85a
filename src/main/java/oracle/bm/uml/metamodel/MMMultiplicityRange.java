/*
 * Binds the MultiplicityRange element, which extends no other interface, so its properties start
 * at index 0: a multiplicity reference and the text lower and upper bounds.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMMultiplicityRange
{
  static final MetaElement ME$ = MMUML.MM$.getElement("MultiplicityRange");

  static final MetaReference MULTIPLICITY_REFERENCE = (MetaReference)ME$.getPropertyAt(0);
  static final MetaText LOWER = (MetaText)ME$.getPropertyAt(1);
  static final MetaText UPPER = (MetaText)ME$.getPropertyAt(2);

  static final String TYPE$ = ME$.getName();
}
