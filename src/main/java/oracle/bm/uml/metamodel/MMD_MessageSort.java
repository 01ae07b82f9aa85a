package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * There are nine values at positions 0 to 8, synchronous kinds first and then asynchronous. Each
 * constant is tied to its index. A value added to the MessageSort domain anywhere but the end
 * makes every later constant resolve to a different string.
 */
public interface MMD_MessageSort
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("MessageSort");

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String SYNCH_CALL =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String SYNCH_CREATE =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String SYNCH_RETURN =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String SYNCH_DESTROY =  MD$.getStrValue(3);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String ASYNCH_CALL =  MD$.getStrValue(4);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String ASYNCH_SIGNAL =  MD$.getStrValue(5);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String ASYNCH_CREATE =  MD$.getStrValue(6);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String ASYNCH_RETURN =  MD$.getStrValue(7);

      /**
       * @metatype MetaEnumValue
       * @metaparent MessageSort
       */
      String ASYNCH_DESTROY =  MD$.getStrValue(8);

}
