/*
 * Binds UseCase and its template text property at position 10 in the UML metamodel.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaText;

public interface MMUseCase extends MMClassifier   {

     MetaElement   ME$ = MMUML.MM$.getElement("UseCase");

     MetaText      TEMPLATE = (MetaText) ME$.getPropertyAt(10);

     String   TYPE$ = ME$.getName();
     
}
