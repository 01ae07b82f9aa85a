package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaText;

/******************************************************************************
 * Diagram Metatype
 *****************************************************************************/
public interface MMDiagram extends MMNamespace
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       * @metaextends Namespace
       */
      MetaElement ME$ =  MMUML.MM$.getElement("Diagram");

      /**
       * The "Diagram Type" meta property
       * @metatype MetaText
       */
      MetaText DIAGRAM_TYPE =  (MetaText)ME$.getPropertyAt(5);

      /**
       * @metatype MetaText
       */
      MetaText CDIDSC =  (MetaText)ME$.getPropertyAt(6);

      /**
       * The "Author" meta property
       * @metatype MetaText
       */
      MetaText AUTHOR =  (MetaText)ME$.getPropertyAt(7);

      /**
       * The "Is Synchronized" meta property
       * @metatype MetaLOV
       */
      MetaLOV IS_SYNCHRONIZED =  (MetaLOV)ME$.getPropertyAt(8);

      /**
       * The "Sub Diagram Id" meta property
       * @metatype MetaNumber
       */
      MetaNumber SUB_DIAGRAM_ID =  (MetaNumber)ME$.getPropertyAt(9);

      /**
       * The "Sub Diagram Type" meta property
       * @metatype MetaText
       */
      MetaText SUB_DIAGRAM_TYPE =  (MetaText)ME$.getPropertyAt(10);

      /**
       * @metatype MetaText
       */
      MetaText CDICHI =  (MetaText)ME$.getPropertyAt(11);

      /**
       * @metatype MetaText
       */
      MetaText CDINOT =  (MetaText)ME$.getPropertyAt(12);

      /**
       * The "Dtd Filename" meta property
       * @metatype MetaText
       */
      MetaText DTD_FILENAME =  (MetaText)ME$.getPropertyAt(13);

      /**
       * The "Title" meta property
       * @metatype MetaText
       */
      MetaText TITLE =  (MetaText)ME$.getPropertyAt(14);

      /**
       * The "Scenario" meta property
       * @metatype MetaLOV
       */
      MetaLOV SCENARIO =  (MetaLOV)ME$.getPropertyAt(15);

      /**
       * Current Value for Is Synchronized
       */
      MMD_Boolean IS_SYNCHRONIZED_val = null;

      /**
       * Current Value for Scenario
       */
      MMD_DiagramScenario SCENARIO_val = null;

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
