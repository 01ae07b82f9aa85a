/*
 * Looks up UMLPackage in the UML metamodel and caches its name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMUMLPackage extends MMNamespace   {

     MetaElement   ME$ = MMUML.MM$.getElement("UMLPackage");

     String   TYPE$ = ME$.getName();
     
}
