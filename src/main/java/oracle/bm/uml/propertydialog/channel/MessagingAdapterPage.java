package oracle.bm.uml.propertydialog.channel;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;

/**
 * This class is used to display the messaging adapter information within a
 * dialog
 * 
 */
public class MessagingAdapterPage extends Page
{
  /**
   * Initializes the components contained in the page.
   * 
   * @param flb
   *            the layout builder
   */
  protected void init(FieldLayoutBuilder flb)
  {
    // The constructor builds the fields and registers all listeners, so the instance need not be
    // kept.
    new MessagingAdapterPageCreator(getDialog().getMainEditor(), flb);
  }
}
