package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * MANY here is read from MessagingAdapterLifetime, not from the Multiplicity domain.
 */
public interface MMD_MessagingAdapterLifetime
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("MessagingAdapterLifetime");

      /**
       * @metatype MetaEnumValue
       * @metaparent MessagingAdapterLifetime
       */
      String SINGLE =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessagingAdapterLifetime
       */
      String MANY =  MD$.getStrValue(1);

}
