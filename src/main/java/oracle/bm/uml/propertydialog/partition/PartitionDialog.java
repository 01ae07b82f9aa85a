package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.elementdialog.ElementDialog;

public class PartitionDialog extends ElementDialog
{
  public PartitionDialog()
  {
  }

  /**
   * The general page is the only page this dialog adds.
   */
  protected void addPages()
  {
    addPage(new GeneralPage());
  }
}
