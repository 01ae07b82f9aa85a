package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * APPLICATION, FUNCTION, NOTIFICATION and PROCESS map to indexes 0 to 3. Changing the domain order
 * silently remaps them.
 */
public interface MMD_WorkflowType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("WorkflowType");

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowType
       */
      String APPLICATION =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowType
       */
      String FUNCTION =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowType
       */
      String NOTIFICATION =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowType
       */
      String PROCESS =  MD$.getStrValue(3);

}
