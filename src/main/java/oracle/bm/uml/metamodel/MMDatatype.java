package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/******************************************************************************
 * Datatype Metatype
 *****************************************************************************/
public interface MMDatatype extends MMClassifier
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       */
      MetaElement ME$ =  MMUML.MM$.getElement("Datatype");

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
