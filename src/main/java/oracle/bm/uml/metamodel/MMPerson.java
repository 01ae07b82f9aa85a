/*
 * Binds the Person element: e-mail, fax, NLS language and NLS territory texts, plus
 * notification-preference and status lists.
 */
package oracle.bm.uml.metamodel;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaText;

public interface MMPerson extends MMModelElement
{
  static final MetaElement ME$ = MMUML.MM$.getElement("Person");

  /**
   * Indices run from 5 to 10, with text and list properties interleaved, so each cast must match
   * its position.
   */
  static final MetaText EMAIL_ADDRESS = (MetaText)ME$.getPropertyAt(5);
  static final MetaLOV NOTIFICATION_PREFERENCE = (MetaLOV)ME$.getPropertyAt(6);
  static final MetaText NLS_LANGUAGE = (MetaText)ME$.getPropertyAt(7);
  static final MetaText NLS_TERRITORY = (MetaText)ME$.getPropertyAt(8);
  static final MetaText FAX = (MetaText)ME$.getPropertyAt(9);
  static final MetaLOV STATUS = (MetaLOV)ME$.getPropertyAt(10);

  /**
   * These are null constants typed by each list's value kind.
   */
  static final MMD_WorkflowNotificationPreference NOTIFICATION_PREFERENCE_val = null;
  static final MMD_PersonWorkflowStatus STATUS_val = null;

  static final String TYPE$ = ME$.getName();
}
