/*
 * Exposes the "Synonym" metamodel element, a UML class subtype, with a reference to its base
 * object from property slot 11.
 */
package oracle.jdeveloper.dbmodeler.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMUMLClass;

public interface MMSynonym extends MMUMLClass
{
  MetaElement ME$ = MMDatabase.MM$.getElement("Synonym");
  MetaReference BASE_OBJECT_REFERENCE = (MetaReference)ME$.getPropertyAt(11);

  public static final String TYPE$ = ME$.getName();
}
