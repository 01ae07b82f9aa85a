/*
 * Lays out the page that ObjectFlowStateDialog adds. It places fields for the classifier-in-state
 * reference and the synch flag, bound to the dialog's main editor, and then adds a vertical
 * filler.
 */
package oracle.bm.uml.propertydialog.objectflowstate;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMObjectFlowState;

public class GeneralPage extends Page
{
  @Override
  protected void init(FieldLayoutBuilder flb)
  {
    ElementEditor editor = getDialog().getMainEditor();
    flb.add(editor, new MetaProperty[] 
      { MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, MMObjectFlowState.IS_SYNCH } );
    flb.addVFiller();
  }
}
