/*
 * Binds the object's name, namespace and classifier fields to the dialog's main editor, then adds
 * a vertical filler below them.
 */
package oracle.bm.uml.propertydialog.object;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMObject;

public class GeneralPage extends Page {
  @Override
  protected void init(FieldLayoutBuilder flb) {
    ElementEditor editor = getDialog().getMainEditor();
    flb.add(editor, new MetaProperty[] { 
          MMObject.NAME, 
          MMObject.NAMESPACE_REFERENCE, 
          MMObject.CLASSIFIER_REFERENCE });
    flb.addVFiller();
  }
}
