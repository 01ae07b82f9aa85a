/*
 * Looks up UMLClass and binds its list-of-values property at position 10, alongside a null
 * constant typed MMD_Boolean.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;

public interface MMUMLClass extends MMClassifier   {

     MetaElement   ME$ = MMUML.MM$.getElement("UMLClass");

     MetaLOV       IS_ACTIVE = (MetaLOV) ME$.getPropertyAt(10);

     MMD_Boolean       IS_ACTIVE_val=null;

     String   TYPE$ = ME$.getName();
     
}
