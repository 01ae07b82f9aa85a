package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * PERMANENT is domain value 0 and TEMPORARY is value 1 of the WorkflowPersistenceType domain.
 */
public interface MMD_WorkflowPersistenceType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("WorkflowPersistenceType");

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowPersistenceType
       */
      String PERMANENT =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent WorkflowPersistenceType
       */
      String TEMPORARY =  MD$.getStrValue(1);

}
