/*
 * Exposes the "DatabaseContainer" metamodel element and its name; reading ME$ first triggers
 * loading of the Database metamodel.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMInternalContainer;

public interface MMDatabaseContainer extends MMInternalContainer
{
  MetaElement ME$ = MMDatabase.MM$.getElement("DatabaseContainer");

  public static final String TYPE$ = ME$.getName();
}
