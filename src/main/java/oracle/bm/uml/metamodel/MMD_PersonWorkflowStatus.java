package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * Status values are taken by index 0 to 3: ACTIVE, TMPLEAVE, EXTLEAVE, INACTIVE. Inserting a
 * domain value before the end shifts every later constant.
 */
public interface MMD_PersonWorkflowStatus
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("PersonWorkflowStatus");

      /**
       * @metatype MetaEnumValue
       * @metaparent PersonWorkflowStatus
       */
      String ACTIVE =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent PersonWorkflowStatus
       */
      String TMPLEAVE =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent PersonWorkflowStatus
       */
      String EXTLEAVE =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent PersonWorkflowStatus
       */
      String INACTIVE =  MD$.getStrValue(3);

}
