/*
 * Adds one ShuttleField over MMClassifierGeneralization links of the dialog's main element.
 * SUBTYPE_REFERENCE is passed before SUPERTYPE_REFERENCE, and candidates come from a
 * PartialInheritanceGraph built from the main editor's own type.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.ShuttleField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.PartialInheritanceGraph;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;

public class GeneralizationPage extends Page {
    public GeneralizationPage() {
    }

    protected void init(FieldLayoutBuilder flb) {
        flb.add(new ShuttleField(getDialog().getMainEditor(), MMClassifierGeneralization.ME$,
                MMClassifierGeneralization.SUBTYPE_REFERENCE, MMClassifierGeneralization.SUPERTYPE_REFERENCE,
                new PartialInheritanceGraph(null, null, new MetaElement[] {getDialog().getMainEditor().getType()}, null)), 1);
    }
}
