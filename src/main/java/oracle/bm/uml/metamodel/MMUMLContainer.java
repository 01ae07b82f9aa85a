/*
 * Looks up the UMLContainer element and caches its name as TYPE$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMUMLContainer extends MMInternalContainer   {

     MetaElement   ME$ = MMUML.MM$.getElement("UMLContainer");

     String   TYPE$ = ME$.getName();
     
}
