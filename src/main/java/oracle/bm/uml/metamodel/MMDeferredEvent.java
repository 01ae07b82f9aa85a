package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;

/******************************************************************************
 * DeferredEvent Metatype
 *****************************************************************************/
public interface MMDeferredEvent extends MMModelElement
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       */
      MetaElement ME$ =  MMUML.MM$.getElement("DeferredEvent");

      /**
       * The "Activity References" meta property
       * @metatype MetaReference
       */
      MetaReference ACTIVITY_REFERENCE =  (MetaReference)ME$.getPropertyAt(5);

      /**
       * The "Event References" meta property
       * @metatype MetaReference
       */
      MetaReference EVENT_REFERENCE =  (MetaReference)ME$.getPropertyAt(6);

      /**
       * The "Sequence" meta property
       * @metatype MetaNumber
       */
      MetaNumber SEQUENCE =  (MetaNumber)ME$.getPropertyAt(7);

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
