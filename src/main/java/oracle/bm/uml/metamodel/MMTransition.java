/*
 * Binds the Transition element of the UML metamodel and ten of its properties, at positions 5
 * through 14, as typed constants. Each cast must match the kind of property the metamodel holds at
 * that index, or a ClassCastException aborts initialization of the interface.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMTransition extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("Transition");

     MetaReference CHANNEL_REFERENCE = (MetaReference) ME$.getPropertyAt(5);

     MetaReference CONTAINER_REFERENCE = (MetaReference) ME$.getPropertyAt(6);

     MetaReference TRIGGER_EVENT_REFERENCE = (MetaReference) ME$.getPropertyAt(7);

     MetaReference SOURCE_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(8);

     MetaReference TARGET_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(9);

     MetaNumber    SEQUENCE_NUMBER = (MetaNumber) ME$.getPropertyAt(10);

     MetaLOV       BROADCAST_FLAG = (MetaLOV) ME$.getPropertyAt(11);

     /**
      * Constant null, holding only a declared type.
      */
     MMD_Boolean       BROADCAST_FLAG_val=null;

     MetaText      GUARD_CONDITION = (MetaText) ME$.getPropertyAt(12);

     MetaText      CODE_FRAGMENT = (MetaText) ME$.getPropertyAt(13);

     MetaText      INSTANCE_SELECTOR = (MetaText) ME$.getPropertyAt(14);

     String   TYPE$ = ME$.getName();
     
}
