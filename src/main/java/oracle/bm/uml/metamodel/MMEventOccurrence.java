package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/******************************************************************************
 * EventOccurrence Metatype
 *****************************************************************************/
public interface MMEventOccurrence extends MMInteractionFragment
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       */
      MetaElement ME$ =  MMUML.MM$.getElement("EventOccurrence");

      /**
       * The "Covered References" meta property
       * @metatype MetaReference
       */
      MetaReference COVERED =  (MetaReference)ME$.getPropertyAt(7);

      /**
       * The "SendMessage References" meta property
       * @metatype MetaReference
       */
      MetaReference SEND_MESSAGE =  (MetaReference)ME$.getPropertyAt(8);

      /**
       * The "ReceiveMessage References" meta property
       * @metatype MetaReference
       */
      MetaReference RECEIVE_MESSAGE =  (MetaReference)ME$.getPropertyAt(9);

      /**
       * The "StartExec References" meta property
       * @metatype MetaReference
       */
      MetaReference START_EXEC =  (MetaReference)ME$.getPropertyAt(10);

      /**
       * The "finishExec References" meta property
       * @metatype MetaReference
       */
      MetaReference FINISH_EXEC =  (MetaReference)ME$.getPropertyAt(11);

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
