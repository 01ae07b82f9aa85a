/*
 * Binds the ModelElement element, which many interfaces here extend, and its five base properties
 * at indices 0 to 4: id, name, namespace reference, comment and image.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaObject;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("ModelElement");

  /**
   * ID is read as a generic MetaObject, not as a text or reference subtype.
   */
  static final MetaObject ID = (MetaObject)ME$.getPropertyAt(0);
  static final MetaText NAME = (MetaText)ME$.getPropertyAt(1);
  static final MetaReference NAMESPACE_REFERENCE = (MetaReference)ME$.getPropertyAt(2);
  static final MetaText COMMENT = (MetaText)ME$.getPropertyAt(3);
  static final MetaText IMAGE = (MetaText)ME$.getPropertyAt(4);

  static final String TYPE$ = ME$.getName();
}
