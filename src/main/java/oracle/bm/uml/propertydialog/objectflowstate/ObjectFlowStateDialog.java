/*
 * Property dialog for object flow states, whose addPages adds one GeneralPage.
 */
package oracle.bm.uml.propertydialog.objectflowstate;

import oracle.bm.edit.elementdialog.ElementDialog;

public class ObjectFlowStateDialog extends ElementDialog
{
  /**
   * Add pages to the dialog.
   */
  @Override
  protected void addPages()
  {
    addPage(new GeneralPage());
  }
}
