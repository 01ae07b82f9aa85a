/*
 * Exposes the "DatabaseProvider" metamodel element, an internal-container subtype, and its name as
 * constants.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMInternalContainer;

public interface MMDatabaseProvider extends MMInternalContainer
{
  MetaElement ME$ = MMDatabase.MM$.getElement("DatabaseProvider");

  public static final String TYPE$ = ME$.getName();
}
