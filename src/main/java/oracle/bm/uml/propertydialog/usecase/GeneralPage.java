/*
 * General page of the use case dialog, laying out the main editor's name, namespace reference and
 * template fields above a vertical filler.
 */
package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUseCase;

public class GeneralPage extends Page
{

    @Override
    protected void init(FieldLayoutBuilder flb)
    {
        ElementEditor editor = getDialog().getMainEditor();
        flb.add(editor, new MetaProperty[] {
                MMUseCase.NAME, MMUseCase.NAMESPACE_REFERENCE, MMUseCase.TEMPLATE });
        flb.addVFiller();
    }

}
