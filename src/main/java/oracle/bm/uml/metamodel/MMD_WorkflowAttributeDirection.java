package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * SEND is domain value 0 and RESPOND is value 1 of the WorkflowAttributeDirection domain.
 */
public interface MMD_WorkflowAttributeDirection
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("WorkflowAttributeDirection");

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeDirection
       */
      String SEND =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeDirection
       */
      String RESPOND =  MD$.getStrValue(1);

}
