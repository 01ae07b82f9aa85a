/*
 * Binds the TagDefinition element with its tag-type and multiplicity text properties and a
 * reference property, all taken by position from 5 to 7.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMTagDefinition extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("TagDefinition");

     MetaText      TAG_TYPE = (MetaText) ME$.getPropertyAt(5);

     MetaReference STEREOTYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

     MetaText      MULTIPLICITY = (MetaText) ME$.getPropertyAt(7);

     String   TYPE$ = ME$.getName();
     
}
