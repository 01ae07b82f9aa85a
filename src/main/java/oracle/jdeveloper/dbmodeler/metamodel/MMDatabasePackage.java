/*
 * Exposes the "DatabasePackage" metamodel element, a UML package subtype, and its name as
 * constants.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

public interface MMDatabasePackage extends MMUMLPackage
{
  MetaElement ME$ = MMDatabase.MM$.getElement("DatabasePackage");

  public static final String TYPE$ = ME$.getName();
}
