/*
 * Binds the Partition element with a partition reference and a workflow-enabled flag whose values
 * are MMD_Boolean.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaReference;

public interface MMPartition extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Partition");

  static final MetaReference PARTITION_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaLOV WORKFLOW_ENABLED_FLAG = (MetaLOV)ME$.getPropertyAt(6);

  /**
   * This constant is null; only its type links it to the flag above.
   */
  static final MMD_Boolean WORKFLOW_ENABLED_FLAG_val = null;

  static final String TYPE$ = ME$.getName();
}
