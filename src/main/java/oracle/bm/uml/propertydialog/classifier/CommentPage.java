/*
 * Shows a single field bound to the COMMENT property of the dialog's main editor, so it edits the
 * element itself rather than a list of child elements.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMModelElement;

public class CommentPage extends Page {
    public CommentPage() {
    }

    protected void init(FieldLayoutBuilder flb) {
        ElementEditor ed = getDialog().getMainEditor();
        flb.add(ed, MMModelElement.COMMENT);
        flb.nl();
    }
}
