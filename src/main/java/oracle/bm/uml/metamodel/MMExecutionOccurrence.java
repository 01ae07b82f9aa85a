package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;

/******************************************************************************
 * ExecutionOccurrence Metatype
 *****************************************************************************/
public interface MMExecutionOccurrence extends MMInteractionFragment
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       */
      MetaElement ME$ =  MMUML.MM$.getElement("ExecutionOccurrence");

      /**
       * The "User Sequence" meta property
       * @metatype MetaNumber
       */
      MetaNumber USER_SEQUENCE =  (MetaNumber)ME$.getPropertyAt(7);

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
