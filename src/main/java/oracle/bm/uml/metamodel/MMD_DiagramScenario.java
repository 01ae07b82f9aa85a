package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaDomain;

/**
 * MMDiagram.SCENARIO_val is typed by this. AS_IS is domain value 0 and TO_BE is value 1.
 */
public interface MMD_DiagramScenario
{
      /**
       * @metatype MetaDomain
       */
      MetaDomain MD$ =  MMUML.MM$.getDomain("DiagramScenario");

      /**
       * @metatype MetaEnumValue
       * @metaparent DiagramScenario
       */
      String AS_IS =  MD$.getStrValue(0);

      /**
       * @metatype MetaEnumValue
       * @metaparent DiagramScenario
       */
      String TO_BE =  MD$.getStrValue(1);

}
