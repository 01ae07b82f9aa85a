/*
 * Shows a message in an ObmDialog that uses the activity model's message resources. Its show
 * method builds the text panel, installs it as the dialog's main panel and returns the result of
 * showDialog.
 */
package oracle.bm.activitymodel;

import java.awt.Frame;

import oracle.bm.dialog.ObmDialog;
import oracle.bm.dialog.ObmDialogPanel;
import oracle.bm.dialog.ObmTextPanel;
import oracle.bm.util.ResourcePicker;
import oracle.javatools.util.BundleLoader;

class AMInformationDialog extends ObmTextPanel
{
  protected AMInformationDialog(String message, ResourcePicker pck)
  {
    super(message, pck);
  }

  public static Object show(Frame parent, String message)
  {
    ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource"));

    ObmDialog  obmd = new ObmDialog(parent);
    obmd.setResourcePicker(rp);
    ObmDialogPanel obmt = new AMInformationDialog(message, rp);
    obmd.setMainPanel(obmt);
    // With no cancel option, the dialog can only be acknowledged.
    obmd.setCancellable(false);
    return obmd.showDialog("");
  }
}
