/*
 * Looks up the Subject element and caches its name in TYPE$.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

public interface MMSubject extends MMActor   {

     MetaElement   ME$ = MMUML.MM$.getElement("Subject");

     String   TYPE$ = ME$.getName();
     
}
