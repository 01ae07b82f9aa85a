/*
 * Lays out the General page of the class dialog, with every field bound to the dialog's main
 * editor. Name, namespace and visibility fields each take their own row, then comes a row of four
 * boolean flags, then the generalization field.
 */
package oracle.bm.uml.propertydialog.umlclass;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.uml.metamodel.MMUMLClass;

public class GeneralPage extends Page {

    protected void init(FieldLayoutBuilder  flb) {

        ElementEditor   editor = getDialog().getMainEditor();

        flb.add(editor, MMUMLClass.NAME,                6);
        flb.nl();

        flb.add(editor, MMUMLClass.NAMESPACE_REFERENCE, 6);
        flb.nl();

        flb.add(editor, MMUMLClass.VISIBILITY,          6);
        flb.nl();

        flb.add(editor, MMUMLClass.IS_LEAF);
        flb.add(editor, MMUMLClass.IS_ABSTRACT);
        flb.addHGap();
        
        flb.add(editor, MMUMLClass.IS_ROOT);
        flb.addHGap();
        
        flb.add(editor, MMUMLClass.IS_ACTIVE);
        flb.addHFiller();
        flb.nl();
      
        // Unlike the other fields, this one is built here, with its label read from the page's
        // resources under generalizationlabel.
        flb.add(new GeneralizationField(editor, getResourceString("generalizationlabel")), 6);
        flb.nl();

        flb.addVFiller();
    }
}
