package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * AQ and NONAQ are read by position, 0 and 1, from the ChannelImplementationType domain's values.
 */
public interface MMD_ChannelImplementationType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("ChannelImplementationType");

      /**
       * @metatype MetaEnumValue
       * @metaparent ChannelImplementationType
       */
      String AQ =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent ChannelImplementationType
       */
      String NONAQ =  MD$.getStrValue(1);


}
