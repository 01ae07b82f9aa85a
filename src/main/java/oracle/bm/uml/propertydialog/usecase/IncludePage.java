/*
 * Page that edits include relationships through a shuttle field over MMInclude links between base
 * and addition references. Like the extend page, its candidate graph is built from the main
 * editor's own type instead of a fixed metaclass.
 */
package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMInclude;

public class IncludePage extends Page
{
    @Override
    protected void init(FieldLayoutBuilder flb)
    {
        flb.add(new ShuttleField(getDialog().getMainEditor(), MMInclude.ME$,
                MMInclude.BASE_REFERENCE, MMInclude.ADDITION_REFERENCE,
                new PartialInheritanceGraph(null, null, 
                        new MetaElement[] { getDialog().getMainEditor().getType() }, null)),
                1);
    }
}
