/*
 * Fetches the SubActivityMachine element and its two reference properties at positions 26 and 27,
 * cast when the interface initializes.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMSubActivityMachine extends MMActivity   {

     MetaElement   ME$ = MMUML.MM$.getElement("SubActivityMachine");

     MetaReference ACTIVITY_REFERENCE = (MetaReference) ME$.getPropertyAt(26);

     MetaReference OWNER_REFERENCE = (MetaReference) ME$.getPropertyAt(27);

     String   TYPE$ = ME$.getName();
     
}
