/*
 * Binds WorkflowMessageType with a reference, three number properties and four text properties,
 * fetched by positions 5 through 12. The positions must match the metamodel's property order,
 * since each property is cast to a fixed meta type.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMWorkflowMessageType extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("WorkflowMessageType");

     MetaReference WORKFLOW_ITEM_TYPE_REFERENCE = (MetaReference) ME$.getPropertyAt(5);

     MetaNumber    CUSTOM_LEVEL = (MetaNumber) ME$.getPropertyAt(6);

     MetaText      IMPLEMENTATION_NAME = (MetaText) ME$.getPropertyAt(7);

     MetaNumber    DEFAULT_PRIORITY = (MetaNumber) ME$.getPropertyAt(8);

     MetaNumber    PROTECT_LEVEL = (MetaNumber) ME$.getPropertyAt(9);

     MetaText      SUBJECT = (MetaText) ME$.getPropertyAt(10);

     MetaText      MSGBOD = (MetaText) ME$.getPropertyAt(11);

     MetaText      HTML_BODY = (MetaText) ME$.getPropertyAt(12);

     String   TYPE$ = ME$.getName();
     
}
