package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * AND, FINAL, INITIAL and OR are positions 0 to 3 of the PseudostateType domain, in that order.
 */
public interface MMD_PseudostateType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("PseudostateType");

      /**
       * @metatype MetaEnumValue
       * @metaparent PseudostateType
       */
      String AND =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent PseudostateType
       */
      String FINAL =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent PseudostateType
       */
      String INITIAL =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent PseudostateType
       */
      String OR =  MD$.getStrValue(3);

}
