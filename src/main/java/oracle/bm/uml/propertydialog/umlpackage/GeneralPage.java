/*
 * General page of the package property dialog, showing the edited package's name and namespace
 * reference through the main editor.
 */
package oracle.bm.uml.propertydialog.umlpackage;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUMLPackage;

public class GeneralPage extends Page
{

    @Override
    protected void init(FieldLayoutBuilder flb)
    {
        ElementEditor editor = getDialog().getMainEditor();
        // Name and namespace reference stay editable only while the package is being created. When
        // an existing package is opened, both fields are shown but disabled.
        if (!getDialog().isCreate())
        {
            editor.setPropertyEnabled(MMUMLPackage.NAME, false);
            editor.setPropertyEnabled(MMUMLPackage.NAMESPACE_REFERENCE, false);
        }

        flb.add(editor, new MetaProperty[] {
                MMUMLPackage.NAME, MMUMLPackage.NAMESPACE_REFERENCE });
        flb.addVFiller();
    }

}
