package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * There are eight types at indexes 0 to 7. The field names happen to run alphabetically, but each
 * constant is fetched by index, so the positions must still match the domain's order. DATE, NUMBER
 * and URL are plain domain strings, unrelated to the Java classes with those names.
 */
public interface MMD_WorkflowAttributeType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("WorkflowAttributeType");

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeType
       */
      String ACTOR =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeType
       */
      String DATE =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeType
       */
      String DOCUMENT =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeType
       */
      String FORM =  MD$.getStrValue(3);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeType
       */
      String NUMBER =  MD$.getStrValue(4);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeType
       */
      String TEXT =  MD$.getStrValue(5);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeType
       */
      String URL =  MD$.getStrValue(6);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowAttributeType
       */
      String WEBAPP =  MD$.getStrValue(7);

}
