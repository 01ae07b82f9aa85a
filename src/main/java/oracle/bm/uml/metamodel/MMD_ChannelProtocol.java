package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * HTTP and SQLNET take domain values 0 and 1, so reordering the domain swaps them.
 */
public interface MMD_ChannelProtocol
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("ChannelProtocol");

      /**
       * @metatype MetaEnumValue
       * @metaparent ChannelProtocol
       */
      String HTTP =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent ChannelProtocol
       */
      String SQLNET =  MD$.getStrValue(1);


}
