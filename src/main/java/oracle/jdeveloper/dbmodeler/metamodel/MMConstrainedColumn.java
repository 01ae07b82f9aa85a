/*
 * Exposes the "ConstrainedColumn" element of the Database metamodel, a constraint-usage subtype,
 * and its name as constants.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMConstraintUsage;

public interface MMConstrainedColumn extends MMConstraintUsage
{
  MetaElement ME$ = MMDatabase.MM$.getElement("ConstrainedColumn");

  public static final String TYPE$ = ME$.getName();
}
