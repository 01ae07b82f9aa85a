/*
 * Builds the channel page of the partition dialog. It shows a list of the partition's channels,
 * labelled by NAME, with two sub-pages: one for channel properties and one for messaging adapter
 * properties. Both sub-pages work through the same list editor.
 */
package oracle.bm.uml.propertydialog.partition;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.propertydialog.channel.MessagingAdapterPageCreator;

public class ChannelPage extends Page
{

  public ChannelPage()
  {
    
  }

  protected void init(FieldLayoutBuilder flb)
  {
    // The list holds the main element's associated elements reached through PARTITION_REFERENCE,
    // so the page edits the channels of the element the dialog was opened on.
    ListEditor le = new ListEditor(getDialog().getMainEditor()
                    .createAssociatedList(MMChannel.PARTITION_REFERENCE), MMChannel.ME$);
    SACListField f = new SACListField(le, new MetaProperty[] { MMChannel.NAME });
    
    // The key passed here ends the "ChannelPage.category.Channel" entry in DialogResources.
    FieldLayoutBuilder flb1 = f.createSubPage(getResourceString("category.Channel"));
    initPage1(le, flb1);
    
    new MessagingAdapterPageCreator(le, f.createSubPage(getResourceString("category.MessagingAdapter")));
    
    flb.add(f, 1);
  }

  private void initPage1(ElementEditor editor, FieldLayoutBuilder flb)
  {
    flb.add(editor, new MetaProperty[] { MMChannel.DIRECTION, MMChannel.QUEUE_NAME, 
        MMChannel.IMPLEMENTATION_TYPE, MMChannel.AQ_QUEUE_TABLE, MMChannel.PROTOCOL});
    
    flb.addVFiller();
  }
}
