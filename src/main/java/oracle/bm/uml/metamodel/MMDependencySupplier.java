package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/******************************************************************************
 * DependencySupplier Metatype
 *****************************************************************************/
public interface MMDependencySupplier extends MMModelElement
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       */
      MetaElement ME$ =  MMUML.MM$.getElement("DependencySupplier");

      /**
       * The "Supplier Element Type References" meta property
       * @metatype MetaReference
       */
      MetaReference SUPPLIER_ELEMENT_TYPE_REFERENCE =  (MetaReference)ME$.getPropertyAt(5);

      /**
       * The "Dependency References" meta property
       * @metatype MetaReference
       */
      MetaReference DEPENDENCY_REFERENCE =  (MetaReference)ME$.getPropertyAt(6);

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
