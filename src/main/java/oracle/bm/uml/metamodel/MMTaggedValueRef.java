/*
 * Looks up TaggedValueRef and binds a sequence number and two references, at positions 5 to 7, as
 * constants resolved during interface initialization.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

public interface MMTaggedValueRef extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("TaggedValueRef");

     MetaNumber    SEQUENCE = (MetaNumber) ME$.getPropertyAt(5);

     MetaReference TAGGED_VALUE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

     MetaReference ELEMENT_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(7);

     String   TYPE$ = ME$.getName();
     
}
