/*
 * Binds WorkflowItemType and five properties at positions 10 to 14: three numbers, an
 * implementation name and a persistence list-of-values.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaText;

public interface MMWorkflowItemType extends MMClassifier   {

     MetaElement   ME$ = MMUML.MM$.getElement("WorkflowItemType");

     MetaNumber    CUSTOM_LEVEL = (MetaNumber) ME$.getPropertyAt(10);

     MetaText      IMPLEMENTATION_NAME = (MetaText) ME$.getPropertyAt(11);

     MetaNumber    PROTECT_LEVEL = (MetaNumber) ME$.getPropertyAt(12);

     MetaLOV       PERSISTENCE_TYPE = (MetaLOV) ME$.getPropertyAt(13);

     /**
      * Constant null; only its declared type is given.
      */
     MMD_WorkflowPersistenceType       PERSISTENCE_TYPE_val=null;

     MetaNumber    PERSISTENCE_DAYS = (MetaNumber) ME$.getPropertyAt(14);

     String   TYPE$ = ME$.getName();
     
}
