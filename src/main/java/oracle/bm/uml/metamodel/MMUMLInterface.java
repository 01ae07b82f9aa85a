/*
 * Looks up the UMLInterface element and caches its name as TYPE$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMUMLInterface extends MMClassifier   {

     MetaElement   ME$ = MMUML.MM$.getElement("UMLInterface");

     String   TYPE$ = ME$.getName();
     
}
