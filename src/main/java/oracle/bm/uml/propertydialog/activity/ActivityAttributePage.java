/*
 * Shows the activity's attributes as a list with a name column, found through their activity
 * reference. A detail sub-page shows the other properties of the attribute selected in the list.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivityAttribute;

public class ActivityAttributePage extends Page
{

  //----------------------------------------------------------------------------
  protected void init ( FieldLayoutBuilder flb )
  {
    ListEditor editor = new ListEditor(getDialog().getMainEditor()
      .createAssociatedList(MMActivityAttribute.ACTIVITY_REFERENCE),
      MMActivityAttribute.ME$);
    SACListField list = new SACListField(editor,
      new MetaProperty[] { MMActivityAttribute.NAME });
    // The sub-page is built from the same list editor as the list, so its fields show whichever
    // attribute is selected there.
    initPage1(editor, list.createSubPage());
    flb.add(list, 1);
  }

  //----------------------------------------------------------------------------
  private void initPage1 ( ElementEditor editor, FieldLayoutBuilder flb )
  {
    flb.add(editor, new MetaProperty[] {
      MMActivityAttribute.IMPLEMENTATION_NAME, MMActivityAttribute.TYPE,
      MMActivityAttribute.FORMAT, MMActivityAttribute.VALUE_TYPE,
      MMActivityAttribute.ITEM_TYPE_ATTRIBUTE_REFERENCE,
      MMActivityAttribute.DEFAULT_VALUE });
    // The vertical filler comes after all six fields, as the last item on the sub-page.
    flb.addVFiller();
  }
}
