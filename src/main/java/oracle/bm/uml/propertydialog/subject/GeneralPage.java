/*
 * Builds a property page by handing the dialog's main editor and the subject's name, namespace
 * reference and template properties to the layout builder, then appending a vertical filler after
 * them.
 */
package oracle.bm.uml.propertydialog.subject;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMSubject;

/**
 * User interface wrapper for a subject.
 */
public class GeneralPage extends Page {
    @Override
    protected void init(FieldLayoutBuilder flb) {
        ElementEditor editor = getDialog().getMainEditor();

        flb.add(editor, new MetaProperty[] {
                                MMSubject.NAME,
                                MMSubject.NAMESPACE_REFERENCE,
                                MMSubject.TEMPLATE});
        flb.addVFiller();
    }
}
