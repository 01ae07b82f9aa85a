/*
 * Looks up StereotypeGeneralization in the UML metamodel and casts its properties at positions 5,
 * 6 and 7 to one text constant and two reference constants.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMStereotypeGeneralization extends MMRelationship   {

     MetaElement   ME$ = MMUML.MM$.getElement("StereotypeGeneralization");

     MetaText      DISCRIMINATOR = (MetaText) ME$.getPropertyAt(5);

     MetaReference SUPERTYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

     MetaReference SUBTYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(7);

     String   TYPE$ = ME$.getName();
     
}
