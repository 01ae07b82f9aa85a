/*
 * Lays out the sub-activity state's general page: the name of the activity the state refers to,
 * shown read-only, then the IS_DYNAMIC, DYNAMIC_MULTIPLICITY and DYNAMIC_ARGUMENTS properties
 * edited through the main editor.
 */
package oracle.bm.uml.propertydialog.subactivitymachine;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ReferenceEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMSubActivityMachine;

/**
 * Implementation for the General Page of a Sub-Activity State dialog.
 */
public class GeneralPage extends Page 
{
  protected void init( FieldLayoutBuilder flb )
  {
    ElementEditor editor = getDialog().getMainEditor();
    // Works on the element reached through ACTIVITY_REFERENCE, so the name shown belongs to the
    // referenced activity, and disabling NAME keeps it from being changed on this page.
    ReferenceEditor actEditor = new ReferenceEditor( editor, MMSubActivityMachine.ACTIVITY_REFERENCE);
    actEditor.setPropertyEnabled( MMActivity.NAME, false);
    flb.add( actEditor, MMActivity.NAME );
    flb.nl();
    flb.add( editor, new MetaProperty[] 
          {MMActivity.IS_DYNAMIC, MMActivity.DYNAMIC_MULTIPLICITY, MMActivity.DYNAMIC_ARGUMENTS });
  }
}
