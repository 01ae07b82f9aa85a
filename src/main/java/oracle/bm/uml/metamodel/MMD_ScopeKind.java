package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * INSTANCE is domain value 0 and CLASSIFIER is value 1 of the ScopeKind domain.
 */
public interface MMD_ScopeKind
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("ScopeKind");

      /**
       * @metatype MetaEnumValue
       * @metaparent ScopeKind
       */
      String INSTANCE =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent ScopeKind
       */
      String CLASSIFIER =  MD$.getStrValue(1);

}
