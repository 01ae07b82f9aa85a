package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * PRIVATE, PROTECTED, PACKAGE and PUBLIC occupy indexes 0 to 3. This order follows the domain, not
 * Java's ranking, where package access is narrower than protected.
 */
public interface MMD_VisibilityKind
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("VisibilityKind");

      /**
       * @metatype MetaEnumValue
       * @metaparent VisibilityKind
       */
      String PRIVATE =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent VisibilityKind
       */
      String PROTECTED =  MD$.getStrValue(1);

      /**
       * @metatype MetaEnumValue
       * @metaparent VisibilityKind
       */
      String PACKAGE =  MD$.getStrValue(2);

      /**
       * @metatype MetaEnumValue
       * @metaparent VisibilityKind
       */
      String PUBLIC =  MD$.getStrValue(3);

}
