package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * MAIL, HTML, MAILHTML, SUMMARY and NONE are indexes 0 to 4. NONE is an ordinary domain string at
 * index 4, not a null value.
 */
public interface MMD_WorkflowNotificationPreference
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("WorkflowNotificationPreference");

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowNotificationPreference
       */
      String MAIL =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowNotificationPreference
       */
      String HTML =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowNotificationPreference
       */
      String MAILHTML =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowNotificationPreference
       */
      String SUMMARY =  MD$.getStrValue(3);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowNotificationPreference
       */
      String NONE =  MD$.getStrValue(4);

}
