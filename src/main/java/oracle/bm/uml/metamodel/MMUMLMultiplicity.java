/*
 * Looks up UMLMultiplicity by name and extends no other interface.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMUMLMultiplicity    {

     MetaElement   ME$ = MMUML.MM$.getElement("UMLMultiplicity");

     String   TYPE$ = ME$.getName();
     
}
