package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * This is separate from MMD_ParameterDirectionKind. Its IN and OUT come from the InOut domain.
 */
public interface MMD_InOut
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("InOut");

      /**
       * @metatype MetaEnumValue
       * @metaparent InOut
       */
      String IN =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent InOut
       */
      String OUT =  MD$.getStrValue(1);

}
