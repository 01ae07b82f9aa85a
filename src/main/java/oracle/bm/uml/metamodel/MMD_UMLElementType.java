package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * There are thirty-five values, fetched by fixed index from 0 (MDE) to 34 (BAT), so the domain
 * must hold at least that many, in this order. A new value belongs at index 35. Inserting one
 * earlier moves every following constant onto a different string, with no compile error. Field
 * names are positional labels; the string behind each is whatever the domain holds at that index
 * and need not equal the field name. Entries sharing a prefix, such as STE, STESTE and STEUSG, sit
 * at adjacent indexes. All values are read during interface initialisation, which first goes
 * through MMUML.MM$. Because they are not compile-time constants, other classes read them at run
 * time instead of copying them in at compile time.
 */
public interface MMD_UMLElementType
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("UMLElementType");

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String MDE =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String FEA =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String STF =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String UAT =  MD$.getStrValue(3);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String CLA =  MD$.getStrValue(4);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String BEF =  MD$.getStrValue(5);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String MET =  MD$.getStrValue(6);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String UOP =  MD$.getStrValue(7);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String MPA =  MD$.getStrValue(8);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String UCL =  MD$.getStrValue(9);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String DAT =  MD$.getStrValue(10);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String UIN =  MD$.getStrValue(11);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String CLACLA =  MD$.getStrValue(12);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String UPK =  MD$.getStrValue(13);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String NSP =  MD$.getStrValue(14);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String OCO =  MD$.getStrValue(15);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String OCOUSG =  MD$.getStrValue(16);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String REL =  MD$.getStrValue(17);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String ASSASS =  MD$.getStrValue(18);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String ASS =  MD$.getStrValue(19);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String ASSEND =  MD$.getStrValue(20);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String STE =  MD$.getStrValue(21);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String STESTE =  MD$.getStrValue(22);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String STEUSG =  MD$.getStrValue(23);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String UDE =  MD$.getStrValue(24);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String UDECLI =  MD$.getStrValue(25);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String UDESUP =  MD$.getStrValue(26);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String EVC =  MD$.getStrValue(27);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String TAG =  MD$.getStrValue(28);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String TAGVAL =  MD$.getStrValue(29);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String TAGCOM =  MD$.getStrValue(30);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String TAGREF =  MD$.getStrValue(31);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String USG =  MD$.getStrValue(32);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String ABS =  MD$.getStrValue(33);

      /**
       * @metatype MetaEnumValue
       * @metaparent UMLElementType
       */
      String BAT =  MD$.getStrValue(34);


}
