package oracle.bm.uml.propertydialog.channel;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMChannel;

/**
 * This class represents the general page used to edit Channels within a dialog
 * 
 */
public class GeneralPage extends Page
{
  /**
   * Initializes the components contained in the page.
   * 
   * @param flb
   *            the layout builder
   */
  protected void init(FieldLayoutBuilder flb)
  {
    ElementEditor editor = getDialog().getMainEditor();

    // A direction supplied by the dialog context is fixed for this channel, so the field is still
    // shown but locked; otherwise the user may pick it.
    if (getDialog().getContextObject(MMChannel.DIRECTION) != null)
    {
      editor.setPropertyEnabled(MMChannel.DIRECTION, false);
    }
    
    flb.add(editor, new MetaProperty[] 
                            {MMChannel.NAME,
        MMChannel.DIRECTION,
        MMChannel.QUEUE_NAME,
        MMChannel.IMPLEMENTATION_TYPE,
        MMChannel.AQ_QUEUE_TABLE,
        MMChannel.PROTOCOL});

    flb.addVFiller();
  }
}
