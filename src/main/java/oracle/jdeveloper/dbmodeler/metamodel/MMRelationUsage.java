/*
 * Exposes the "RelationUsage" metamodel element, modelled as a UML class, with alias and
 * expression text properties and a base-relation reference from slots 11 to 13.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;
import oracle.bm.uml.metamodel.MMUMLClass;

public interface MMRelationUsage extends MMUMLClass
{
  MetaElement ME$ = MMDatabase.MM$.getElement("RelationUsage");
  MetaText ALIAS = (MetaText)ME$.getPropertyAt(11);
  MetaText EXPRESSION = (MetaText)ME$.getPropertyAt(12);
  MetaReference BASE_RELATION_REFERENCE = (MetaReference)ME$.getPropertyAt(13);

  public static final String TYPE$ = ME$.getName();
}
