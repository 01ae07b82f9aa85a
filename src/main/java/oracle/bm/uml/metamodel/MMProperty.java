/*
 * Binds the Property element and its owner and type references; TYPE is a reference, separate from
 * the TYPE$ name string.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMProperty extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Property");

  static final MetaReference OWNER = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference TYPE = (MetaReference)ME$.getPropertyAt(6);

  static final String TYPE$ = ME$.getName();
}
