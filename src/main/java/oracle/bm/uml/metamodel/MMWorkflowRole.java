/*
 * Binds WorkflowRole with four text properties and a notification-preference list-of-values, at
 * positions 5 to 9.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaText;

public interface MMWorkflowRole extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("WorkflowRole");

     MetaText      EMAIL_ADDRESS = (MetaText) ME$.getPropertyAt(5);

     MetaLOV       NOTIFICATION_PREFERENCE = (MetaLOV) ME$.getPropertyAt(6);

     /**
      * Constant null; its declared type is all it carries.
      */
     MMD_WorkflowNotificationPreference       NOTIFICATION_PREFERENCE_val=null;

     MetaText      NLS_LANGUAGE = (MetaText) ME$.getPropertyAt(7);

     MetaText      NLS_TERRITORY = (MetaText) ME$.getPropertyAt(8);

     MetaText      FAX = (MetaText) ME$.getPropertyAt(9);

     /**
      * TYPE$ is read last, after every property cast above has run.
      */
     String   TYPE$ = ME$.getName();
     
}
