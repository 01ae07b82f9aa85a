package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.elementdialog.ElementDialog;

public class PartitionDialog extends ElementDialog
{
  public PartitionDialog()
  {
  }

  /**
   * The general page, then the channels and the instances of the partition.
   */
  protected void addPages()
  {
    addPage(new GeneralPage());
    addPage(new ChannelPage());
    addPage(new InstancePage());
  }
}
