/*
 * Exposes the "ViewColumn" metamodel element, a UML attribute subtype, with alias and expression
 * text properties from slots 14 and 15.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;
import oracle.bm.uml.metamodel.MMUMLAttribute;

public interface MMViewColumn extends MMUMLAttribute
{
  MetaElement ME$ = MMDatabase.MM$.getElement("ViewColumn");
  MetaText ALIAS = (MetaText)ME$.getPropertyAt(14);
  MetaText EXPRESSION = (MetaText)ME$.getPropertyAt(15);

  public static final String TYPE$ = ME$.getName();
}
