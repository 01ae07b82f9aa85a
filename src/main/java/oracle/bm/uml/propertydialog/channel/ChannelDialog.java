package oracle.bm.uml.propertydialog.channel;

import oracle.bm.data.DataElement;
import oracle.bm.edit.elementdialog.ElementDialog;
import oracle.bm.uml.metamodel.MMChannel;

public class ChannelDialog extends ElementDialog
{
  /**
   * Context values are copied only when present, so a dialog opened without a partition or
   * direction keeps whatever the base element already holds.
   */
  protected DataElement createMainElement()
  {
    // create the main element
    DataElement channel = super.createMainElement();

    // does the context object indicate the object should exist within a
    // restricted model
    Object parId = getContextObject(MMChannel.PARTITION_REFERENCE);
    if (parId != null)
    {
      // set the property to reflect the containing model
      channel.setProperty(MMChannel.PARTITION_REFERENCE, parId);
    }

    Object dir = getContextObject(MMChannel.DIRECTION);
    if (dir != null)
    {
      // set the direction property
      channel.setProperty(MMChannel.DIRECTION, dir);
    }

    return channel;
  }

  /**
   * Add the custom pages to the dialog
   */
  protected void addPages()
  {
    addPage(new GeneralPage());
    addPage(new MessagingAdapterPage());
  }
}
