package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/******************************************************************************
 * DeploymentProfileSelector Metatype
 *****************************************************************************/
public interface MMDeploymentProfileSelector extends MMModelElement
{
      /**
       * @metatype MetaElement
       * @metaparent Uml Metamodel
       */
      MetaElement ME$ =  MMUML.MM$.getElement("DeploymentProfileSelector");

      /**
       * The "Deployment Profile URL" meta property
       * @metatype MetaText
       */
      MetaText DEPLOYMENT_PROFILE_URL =  (MetaText)ME$.getPropertyAt(5);

      /**
       * The "Partition Instance References" meta property
       * @metatype MetaReference
       */
      MetaReference PARTITION_INSTANCE_REFERENCE =  (MetaReference)ME$.getPropertyAt(6);

      /**
       * The "Messaging Adapter References" meta property
       * @metatype MetaReference
       */
      MetaReference MESSAGING_ADAPTER_REFERENCE =  (MetaReference)ME$.getPropertyAt(7);

      /**
       * Type name of the scopeObject
       */
      String TYPE$ =  ME$.getName();

}
