/*
 * Exposes the "DatabaseView" metamodel element, a UML class subtype, and its name.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLClass;

public interface MMDatabaseView extends MMUMLClass
{
  MetaElement ME$ = MMDatabase.MM$.getElement("DatabaseView");

  public static final String TYPE$ = ME$.getName();
}
