package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/******************************************************************************
 * Event Metatype
 *****************************************************************************/
public interface MMEvent extends MMModelElement
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       */
      MetaElement ME$ =  MMUML.MM$.getElement("Event");

      /**
       * The "Signal References" meta property
       * @metatype MetaReference
       */
      MetaReference SIGNAL_REFERENCE =  (MetaReference)ME$.getPropertyAt(5);

      /**
       * The "Operation References" meta property
       * @metatype MetaText
       */
      MetaText OPERATION_REFERENCE =  (MetaText)ME$.getPropertyAt(6);

      /**
       * The "Type" meta property
       * @metatype MetaLOV
       */
      MetaLOV TYPE =  (MetaLOV)ME$.getPropertyAt(7);

      /**
       * The "When" meta property
       * @metatype MetaText
       */
      MetaText WHEN =  (MetaText)ME$.getPropertyAt(8);

      /**
       * The "Change Expression" meta property
       * @metatype MetaText
       */
      MetaText CHANGE_EXPRESSION =  (MetaText)ME$.getPropertyAt(9);

      /**
       * The "Workflow Direction" meta property
       * @metatype MetaLOV
       */
      MetaLOV WORKFLOW_DIRECTION =  (MetaLOV)ME$.getPropertyAt(10);

      /**
       * Current Value for Type
       */
      MMD_EventType TYPE_val = null;

      /**
       * Current Value for Workflow Direction
       */
      MMD_InOut WORKFLOW_DIRECTION_val = null;

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
