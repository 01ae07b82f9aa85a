package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * CONSTANT is domain value 0 and ITEM_ATTRIBUTE is value 1 of the WorkflowValueType domain.
 */
public interface MMD_WorkflowValueType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("WorkflowValueType");

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowValueType
       */
      String CONSTANT =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowValueType
       */
      String ITEM_ATTRIBUTE =  MD$.getStrValue(1);

}
