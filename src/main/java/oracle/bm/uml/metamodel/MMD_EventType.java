package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * These strings are looked up when the interface initialises. They are not compile-time constants,
 * so they cannot serve as switch case labels. MMEvent.TYPE_val is typed by this.
 */
public interface MMD_EventType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("EventType");

      /**
       * @metatype MetaEnumValue
       * @metaparent EventType
       */
      String CALL =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent EventType
       */
      String CHANGE =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent EventType
       */
      String SIGNAL =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent EventType
       */
      String TIME =  MD$.getStrValue(3);

}
