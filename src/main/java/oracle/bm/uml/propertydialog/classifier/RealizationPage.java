/*
 * Adds one ShuttleField over MMRealization links of the dialog's main element, passing
 * CLASS_REFERENCE before INTERFACE_REFERENCE. Candidates come from a PartialInheritanceGraph built
 * from MMUMLInterface.ME$ rather than from the main editor's type.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMRealization;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class RealizationPage extends Page {

    public RealizationPage() {
    }

    protected void init(FieldLayoutBuilder flb) {
        flb.add(new ShuttleField(getDialog().getMainEditor(), MMRealization.ME$,
                MMRealization.CLASS_REFERENCE, MMRealization.INTERFACE_REFERENCE,
                new PartialInheritanceGraph(null, null,
                new MetaElement[] {MMUMLInterface.ME$},
                null)), 1);
    }
}
