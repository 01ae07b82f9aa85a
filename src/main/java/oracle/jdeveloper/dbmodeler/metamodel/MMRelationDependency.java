/*
 * Exposes the "RelationDependency" metamodel element, a relationship subtype, with references to a
 * relation usage, a base table and a view taken from property slots 5 to 7.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMRelationship;

public interface MMRelationDependency extends MMRelationship
{
  MetaElement ME$ = MMDatabase.MM$.getElement("RelationDependency");
  MetaReference RELATION_USAGE_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  MetaReference BASE_TABLE_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  MetaReference VIEW_REFERENCE = (MetaReference)ME$.getPropertyAt(7);

  public static final String TYPE$ = ME$.getName();
}
