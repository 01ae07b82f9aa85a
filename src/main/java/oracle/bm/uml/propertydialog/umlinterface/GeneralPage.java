/*
 * General page of the interface property dialog. It lays out fields for the interface's name,
 * namespace reference, visibility and root flag, all bound to the dialog's main editor, with a
 * vertical filler below them.
 */
package oracle.bm.uml.propertydialog.umlinterface;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class GeneralPage extends Page
{

    @Override
    protected void init(FieldLayoutBuilder flb)
    {
        ElementEditor editor = getDialog().getMainEditor();
        flb.add(editor, new MetaProperty[] {
                MMUMLInterface.NAME, MMUMLInterface.NAMESPACE_REFERENCE,
                MMUMLInterface.VISIBILITY, MMUMLInterface.IS_ROOT });
        flb.addVFiller();
    }

}
