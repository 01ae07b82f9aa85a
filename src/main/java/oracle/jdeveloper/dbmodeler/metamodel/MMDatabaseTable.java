/*
 * Exposes the "DatabaseTable" metamodel element, modelled as a UML class, and its name as
 * constants.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLClass;

public interface MMDatabaseTable extends MMUMLClass
{
  MetaElement ME$ = MMDatabase.MM$.getElement("DatabaseTable");

  public static final String TYPE$ = ME$.getName();
}
