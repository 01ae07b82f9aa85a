package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * INOUT and RETURN at positions 2 and 3 extend IN and OUT. These IN and OUT are separate from
 * MMD_InOut's.
 */
public interface MMD_ParameterDirectionKind
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("ParameterDirectionKind");

      /**
       * @metatype MetaEnumValue
       * @metaparent ParameterDirectionKind
       */
      String IN =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent ParameterDirectionKind
       */
      String OUT =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent ParameterDirectionKind
       */
      String INOUT =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent ParameterDirectionKind
       */
      String RETURN =  MD$.getStrValue(3);

}
