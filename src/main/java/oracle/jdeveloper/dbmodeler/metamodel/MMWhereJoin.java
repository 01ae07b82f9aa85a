/*
 * Exposes the "WhereJoin" metamodel element, an association subtype, with a reference to a foreign
 * key taken from property slot 8.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMAssociation;

public interface MMWhereJoin extends MMAssociation
{
  MetaElement ME$ = MMDatabase.MM$.getElement("WhereJoin");
  MetaReference FOREIGN_KEY_REFERENCE = (MetaReference)ME$.getPropertyAt(8);

  public static final String TYPE$ = ME$.getName();
}
