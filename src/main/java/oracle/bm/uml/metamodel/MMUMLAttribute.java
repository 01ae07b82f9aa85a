/*
 * Binds the UMLAttribute element and three properties at positions 11 to 13, after
 * MMStructuralFeature's 8 to 10; its ME$ and TYPE$ hide the inherited ones.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMUMLAttribute extends MMStructuralFeature   {

     MetaElement   ME$ = MMUML.MM$.getElement("UMLAttribute");

     MetaText      INITIAL_VALUE = (MetaText) ME$.getPropertyAt(11);

     MetaReference CLASSIFIER_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(12);

     MetaReference CLASSIFIER_REFERENCE = (MetaReference) ME$.getPropertyAt(13);

     String   TYPE$ = ME$.getName();
     
}
