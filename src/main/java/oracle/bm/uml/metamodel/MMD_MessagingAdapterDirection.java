package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * SENDING is domain value 0 and RECEIVING is value 1. Both are fetched once, when the interface
 * first initialises.
 */
public interface MMD_MessagingAdapterDirection
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("MessagingAdapterDirection");

      /**
       * @metatype MetaEnumValue
       * @metaparent MessagingAdapterDirection
       */
      String SENDING =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessagingAdapterDirection
       */
      String RECEIVING =  MD$.getStrValue(1);

}
