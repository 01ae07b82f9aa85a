/*
 * Page that edits extend relationships through a shuttle field over MMExtend links between
 * extender and extendee. Its candidate graph is built from the main editor's own type, so the
 * choices follow whatever type the dialog is editing rather than a fixed metaclass.
 */
package oracle.bm.uml.propertydialog.usecase;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMExtend;

public class ExtendPage extends Page
{
    @Override
    protected void init(FieldLayoutBuilder flb)
    {
        flb.add(new ShuttleField(getDialog().getMainEditor(), MMExtend.ME$,
                MMExtend.EXTENDER, MMExtend.EXTENDEE,
                new PartialInheritanceGraph(null, null, 
                        new MetaElement[] { getDialog().getMainEditor().getType() }, null)),
                1);
    }
}
