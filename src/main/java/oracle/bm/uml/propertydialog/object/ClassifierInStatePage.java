/*
 * Shows the states that the edited element refers to through OBJECT_REFERENCE, as a list editor
 * with a NAME column.
 */
package oracle.bm.uml.propertydialog.object;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMClassifierInState;

public class ClassifierInStatePage extends Page {
  @Override
  protected void init(FieldLayoutBuilder flb) {
    ElementEditor editor = getDialog().getMainEditor();
    // The associated list comes from the dialog's main editor, so edits made here go to the same
    // element as the other pages.
    ListEditor stateEditor = 
      new ListEditor(editor.createAssociatedList(MMClassifierInState.OBJECT_REFERENCE), MMClassifierInState.ME$);
    SACListField list = 
      new SACListField(stateEditor, new MetaProperty[] { MMClassifierInState.NAME });
    flb.add(list, 1);
  }
}
