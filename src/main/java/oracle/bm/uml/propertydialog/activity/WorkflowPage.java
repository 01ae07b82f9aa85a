/*
 * Lays out the activity's workflow properties from the main editor in rows, where each nl() call
 * ends a row. Most rows pair two fields, and the enabled flag, implementation name, item type
 * reference and cost each stand alone.
 */
package oracle.bm.uml.propertydialog.activity;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMActivity;

public class WorkflowPage extends Page
{

  //----------------------------------------------------------------------------
  protected void init ( FieldLayoutBuilder flb )
  {
    ElementEditor editor = getDialog().getMainEditor();
    flb.add(editor, MMActivity.WF_ENABLED_FLAG);
    flb.nl();
    flb.add(editor, MMActivity.WF_IMPLEMENTATION_NAME);
    flb.nl();
    flb.add(editor, MMActivity.WORKFLOW_ITEM_TYPE_REFERENCE, 3);
    flb.nl();
    flb.add(editor, MMActivity.WF_TYPE);
    flb.add(editor, MMActivity.WF_RERUN_MODE);
    flb.nl();
    flb.add(editor, MMActivity.WORKFLOW_MESSAGE_TYPE_REFERENCE);
    flb.add(editor, MMActivity.WF_EXPAND_ROLE_FLAG);
    flb.nl();
    flb.add(editor, MMActivity.WF_PROTECT_LEVEL);
    flb.add(editor, MMActivity.WF_CUSTOM_LEVEL);
    flb.nl();
    flb.add(editor, MMActivity.WF_COST);
    flb.nl();
    flb.add(editor, MMActivity.WF_ERROR_PROCESS);
    flb.add(editor, MMActivity.WF_ERROR_ITEM_TYPE);
    // A vertical filler closes the layout after the error-process row.
    flb.addVFiller();
  }

}
