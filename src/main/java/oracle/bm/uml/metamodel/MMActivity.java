/*
 * Binds the Activity element of the MMUML metamodel and its properties at positions 6 through 25.
 * These are references to partition, workflow item type, message type, diagram, hub partition and
 * role; workflow text settings; numeric cost and levels; and list-of-values flags, each paired
 * with a null _val field naming its domain interface. All lookups run once, when the interface is
 * first initialized.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

public interface MMActivity extends MMStateVertex {
  /**
   * Must stay above the property constants, because their initializers read it and Java rejects
   * forward references among interface field initializers.
   */
  static final MetaElement ME$ = MMUML.MM$.getElement("Activity");
  static final MetaReference PARTITION_REFERENCE = (MetaReference)ME$.getPropertyAt(6);
  static final MetaReference WORKFLOW_ITEM_TYPE_REFERENCE = (MetaReference)ME$.getPropertyAt(7);
  static final MetaReference WORKFLOW_MESSAGE_TYPE_REFERENCE = (MetaReference)ME$.getPropertyAt(8);
  static final MetaReference DIAGRAM_REFERENCE = (MetaReference)ME$.getPropertyAt(9);
  static final MetaReference HUB_PARTITION_REFERENCE = (MetaReference)ME$.getPropertyAt(10);
  static final MetaReference WORKFLOW_ROLE_REFERENCE = (MetaReference)ME$.getPropertyAt(11);
  static final MetaText EXECUTION_STRING = (MetaText)ME$.getPropertyAt(12);
  static final MetaText DYNAMIC_ARGUMENTS = (MetaText)ME$.getPropertyAt(13);
  static final MetaLOV DYNAMIC_MULTIPLICITY = (MetaLOV)ME$.getPropertyAt(14);
  static final MMD_Multiplicity DYNAMIC_MULTIPLICITY_val = null;
  static final MetaLOV IS_DYNAMIC = (MetaLOV)ME$.getPropertyAt(15);
  static final MMD_Boolean IS_DYNAMIC_val = null;
  /**
   * Cast to MetaNumber; if the metamodel held another property kind at position 16, the
   * ClassCastException would surface as an ExceptionInInitializerError on first use of this
   * interface.
   */
  static final MetaNumber WF_COST = (MetaNumber)ME$.getPropertyAt(16);
  static final MetaLOV WF_ENABLED_FLAG = (MetaLOV)ME$.getPropertyAt(17);
  static final MMD_Boolean WF_ENABLED_FLAG_val = null;
  static final MetaLOV WF_RERUN_MODE = (MetaLOV)ME$.getPropertyAt(18);
  static final MMD_WorkflowRerunMode WF_RERUN_MODE_val = null;
  static final MetaNumber WF_CUSTOM_LEVEL = (MetaNumber)ME$.getPropertyAt(19);
  static final MetaNumber WF_PROTECT_LEVEL = (MetaNumber)ME$.getPropertyAt(20);
  static final MetaLOV WF_TYPE = (MetaLOV)ME$.getPropertyAt(21);
  static final MMD_WorkflowType WF_TYPE_val = null;
  static final MetaText WF_ERROR_PROCESS = (MetaText)ME$.getPropertyAt(22);
  static final MetaText WF_ERROR_ITEM_TYPE = (MetaText)ME$.getPropertyAt(23);
  static final MetaLOV WF_EXPAND_ROLE_FLAG = (MetaLOV)ME$.getPropertyAt(24);
  static final MMD_Boolean WF_EXPAND_ROLE_FLAG_val = null;
  static final MetaText WF_IMPLEMENTATION_NAME = (MetaText)ME$.getPropertyAt(25);
  static final String TYPE$ = ME$.getName();
}
