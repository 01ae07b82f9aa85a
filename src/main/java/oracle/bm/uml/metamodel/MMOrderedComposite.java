/*
 * Binds the OrderedComposite element and its one property, a sequence number at index 0; it
 * extends no other interface.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;

public interface MMOrderedComposite
{
  static final MetaElement ME$ = MMUML.MM$.getElement("OrderedComposite");

  static final MetaNumber SEQUENCE = (MetaNumber)ME$.getPropertyAt(0);

  static final String TYPE$ = ME$.getName();
}
