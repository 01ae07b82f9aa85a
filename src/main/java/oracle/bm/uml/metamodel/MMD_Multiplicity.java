package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * There are four values at indexes 0 to 3. MANY is a different field from
 * MMD_MessagingAdapterLifetime.MANY, since each reads its own domain.
 */
public interface MMD_Multiplicity
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("Multiplicity");

      /**
       * @metatype MetaEnumValue
       * @metaparent Multiplicity
       */
      String ONE =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent Multiplicity
       */
      String MANY =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent Multiplicity
       */
      String MAYBE_ONE =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent Multiplicity
       */
      String ONE_OR_MORE =  MD$.getStrValue(3);

}
