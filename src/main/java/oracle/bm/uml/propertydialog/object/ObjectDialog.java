/*
 * Always adds the general page, and adds the classifier-in-state page only outside nested dialogs.
 */
package oracle.bm.uml.propertydialog.object;

import oracle.bm.edit.elementdialog.ElementDialog;

public class ObjectDialog extends ElementDialog {
  @Override
  protected void addPages() {
    addPage(new GeneralPage());
    if (!isNested())
      addPage(new ClassifierInStatePage()); 
  }
}
