package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * IGNORE, LOOP and RESET are indexes 0 to 2 of the WorkflowRerunMode domain, in that order.
 */
public interface MMD_WorkflowRerunMode
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("WorkflowRerunMode");

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowRerunMode
       */
      String IGNORE =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowRerunMode
       */
      String LOOP =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowRerunMode
       */
      String RESET =  MD$.getStrValue(2);

}
