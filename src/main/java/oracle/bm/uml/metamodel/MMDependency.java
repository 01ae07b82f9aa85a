package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;

/******************************************************************************
 * Dependency Metatype
 *****************************************************************************/
public interface MMDependency extends MMRelationship
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       * @metaextends Relationship
       */
      MetaElement ME$ =  MMUML.MM$.getElement("Dependency");

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
