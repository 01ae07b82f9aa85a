/*
 * Binds the Signal element, adding no property constants to MMClassifier.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMSignal extends MMClassifier
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Signal");

  static final String TYPE$ = ME$.getName();
}
