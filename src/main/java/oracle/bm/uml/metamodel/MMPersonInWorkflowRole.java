/*
 * Binds the PersonInWorkflowRole element, which links a workflow role and a person through two
 * references at indices 5 and 6.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

public interface MMPersonInWorkflowRole extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("PersonInWorkflowRole");

  static final MetaReference WORKFLOW_ROLE_REFERENCE = (MetaReference)ME$.getPropertyAt(5);
  static final MetaReference PERSON_REFERENCE = (MetaReference)ME$.getPropertyAt(6);

  static final String TYPE$ = ME$.getName();
}
