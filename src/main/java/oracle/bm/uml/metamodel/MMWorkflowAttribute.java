/*
 * Binds the WorkflowAttribute element with one reference, three text properties and two
 * list-of-values properties at positions 5 to 10, each cast by index.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMWorkflowAttribute extends MMModelElement   {

     MetaElement   ME$ = MMUML.MM$.getElement("WorkflowAttribute");

     MetaReference ITEM_TYPE_ATTRIBUTE_REFERENCE = (MetaReference) ME$.getPropertyAt(5);

     MetaText      DEFAULT_VALUE = (MetaText) ME$.getPropertyAt(6);

     MetaText      FORMAT = (MetaText) ME$.getPropertyAt(7);

     MetaText      IMPLEMENTATION_NAME = (MetaText) ME$.getPropertyAt(8);

     MetaLOV       TYPE = (MetaLOV) ME$.getPropertyAt(9);

     /**
      * Constant null; it names a type without holding a value.
      */
     MMD_WorkflowAttributeType       TYPE_val=null;

     MetaLOV       VALUE_TYPE = (MetaLOV) ME$.getPropertyAt(10);

     MMD_WorkflowValueType       VALUE_TYPE_val=null;

     /**
      * Distinct from TYPE above: this is the element's name, not a property.
      */
     String   TYPE$ = ME$.getName();
     
}
