/*
 * Exposes the "WhereJoinEnd" metamodel element, an association-end subtype, and its name as
 * constants.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMAssociationEnd;

public interface MMWhereJoinEnd extends MMAssociationEnd
{
  MetaElement ME$ = MMDatabase.MM$.getElement("WhereJoinEnd");

  public static final String TYPE$ = ME$.getName();
}
