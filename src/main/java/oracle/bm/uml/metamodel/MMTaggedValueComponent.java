/*
 * Binds the TaggedValueComponent element with a sequence number at position 5, a reference at 6
 * and a text data value at 7, each cast to its meta type.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMTaggedValueComponent extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("TaggedValueComponent");

     MetaNumber    SEQUENCE = (MetaNumber) ME$.getPropertyAt(5);

     MetaReference TAGGED_VALUE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

     MetaText      DATA_VALUE = (MetaText) ME$.getPropertyAt(7);

     String   TYPE$ = ME$.getName();
     
}
