package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/******************************************************************************
 * DependencyClient Metatype
 *****************************************************************************/
public interface MMDependencyClient extends MMModelElement
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       */
      MetaElement ME$ =  MMUML.MM$.getElement("DependencyClient");

      /**
       * The "Dependency References" meta property
       * @metatype MetaReference
       */
      MetaReference DEPENDENCY_REFERENCE =  (MetaReference)ME$.getPropertyAt(5);

      /**
       * The "Client Element Type References" meta property
       * @metatype MetaReference
       */
      MetaReference CLIENT_ELEMENT_TYPE_REFERENCE =  (MetaReference)ME$.getPropertyAt(6);

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
