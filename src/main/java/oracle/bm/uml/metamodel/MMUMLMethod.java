/*
 * Binds UMLMethod's body text at position 11 and a reference at position 12 from the UML
 * metamodel, cast when the interface initializes.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMUMLMethod extends MMBehavioralFeature   {

     MetaElement   ME$ = MMUML.MM$.getElement("UMLMethod");

     MetaText      BODY = (MetaText) ME$.getPropertyAt(11);

     MetaReference METHOD_SIGNATURE_REFERENCE = (MetaReference) ME$.getPropertyAt(12);

     String   TYPE$ = ME$.getName();
     
}
