/*
 * Binds the Namespace element, which declares no property constants of its own.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMNamespace extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Namespace");

  static final String TYPE$ = ME$.getName();
}
