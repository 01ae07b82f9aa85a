package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * BASIC and BC4J map to positions 0 and 1 of the MessagingAdapterType domain.
 */
public interface MMD_MessagingAdapterType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("MessagingAdapterType");

      /**
       * @metatype MetaEnumValue
       * @metaparent MessagingAdapterType
       */
      String BASIC =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessagingAdapterType
       */
      String BC4J =  MD$.getStrValue(1);

}
