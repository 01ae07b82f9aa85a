/*
 * Binds the Lifeline element, with references to its interaction and to what it represents, plus a
 * text address.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMLifeline extends MMModelElement
{
  /**
   * The element is looked up by name, and TYPE$ below reads that name back from it.
   */
  static final MetaElement ME$ = MMUML.MM$.getElement("Lifeline");

  static final MetaReference INTERACTION = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference REPRESENTS = (MetaReference)ME$.getPropertyAt(6);
  static final MetaText ADDRESS = (MetaText)ME$.getPropertyAt(7);

  static final String TYPE$ = ME$.getName();
}
