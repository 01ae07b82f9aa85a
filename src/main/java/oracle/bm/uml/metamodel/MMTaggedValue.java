/*
 * Resolves TaggedValue from the UML metamodel and exposes its reference properties at positions 5
 * and 6, plus its name.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMTaggedValue extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("TaggedValue");

     MetaReference TAG_REFERENCE = (MetaReference) ME$.getPropertyAt(5);

     MetaReference TAGGED_ELEMENT_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

     String   TYPE$ = ME$.getName();
     
}
