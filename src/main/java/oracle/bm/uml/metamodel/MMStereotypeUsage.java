/*
 * Resolves the StereotypeUsage element by name and binds its number property at position 5 and its
 * reference properties at positions 6 and 7.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

public interface MMStereotypeUsage extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("StereotypeUsage");

     MetaNumber    SEQUENCE = (MetaNumber) ME$.getPropertyAt(5);

     MetaReference STEREOTYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

     MetaReference ELEMENT_REFERENCE = (MetaReference) ME$.getPropertyAt(7);

     String   TYPE$ = ME$.getName();
     
}
