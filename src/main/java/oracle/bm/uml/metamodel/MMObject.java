/*
 * Binds the Object element and its single classifier reference, read at index 5.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMObject extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Object");

  static final MetaReference CLASSIFIER_REFERENCE = (MetaReference)ME$.getPropertyAt(5);

  static final String TYPE$ = ME$.getName();
}
