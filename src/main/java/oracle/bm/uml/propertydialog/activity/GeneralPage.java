package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivity;

/**
 * Activity dialog, first page.
 */
public class GeneralPage extends Page
{

  //----------------------------------------------------------------------------
  protected void init ( FieldLayoutBuilder flb )
  {
    ElementEditor editor = getDialog().getMainEditor();
    // All five fields are bound to the dialog's main editor, so edits here change the same
    // activity element that the dialog's other pages read from that editor.
    flb.add(editor, new MetaProperty[] { MMActivity.NAME,
      MMActivity.NAMESPACE_REFERENCE, MMActivity.IS_DYNAMIC,
      MMActivity.DYNAMIC_MULTIPLICITY, MMActivity.DYNAMIC_ARGUMENTS });
  }

}
