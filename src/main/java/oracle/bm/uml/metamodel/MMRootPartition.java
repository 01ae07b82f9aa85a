/*
 * Binds the RootPartition element, with no property constants beyond those of MMModelElement.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMRootPartition extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("RootPartition");

  static final String TYPE$ = ME$.getName();
}
