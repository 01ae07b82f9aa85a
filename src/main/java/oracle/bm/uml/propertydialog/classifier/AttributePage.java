/*
 * Builds the attribute page of a classifier dialog. init makes a ListEditor over the attributes
 * linked to the main editor's element through CLASSIFIER_REFERENCE and wraps it in an SACListField
 * whose only list column is NAME. It then fills that field's sub-page through initPage1 before
 * adding the field to the page layout. Each nl() call ends a layout row, and addHGap puts space
 * between two fields on the same row.
 */
package oracle.bm.uml.propertydialog.classifier;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMUMLAttribute;

public class AttributePage extends Page {

    public AttributePage() {
    }

    protected void init(FieldLayoutBuilder flb) {

        ListEditor listed = new ListEditor(getDialog().getMainEditor().createAssociatedList(MMUMLAttribute.CLASSIFIER_REFERENCE),
                                           MMUMLAttribute.ME$);
        SACListField listf = new SACListField(listed, new MetaProperty[] {MMUMLAttribute.NAME});

        // The sub-page fields are bound to listed rather than to the main editor, so they edit
        // attribute elements, not the classifier.
        initPage1(listed, listf.createSubPage());
        flb.add(listf, 1);
    }

    private void initPage1(ElementEditor ed,
                           FieldLayoutBuilder flb) {
        flb.add(ed, MMUMLAttribute.VISIBILITY);
        flb.addHGap();
        flb.add(ed, MMUMLAttribute.COMMENT);
        flb.nl();

        flb.add(ed, MMUMLAttribute.MULTIPLICITY);
        flb.nl();

        flb.add(ed, MMUMLAttribute.OWNER_SCOPE);
        flb.nl();

        flb.add(ed, MMUMLAttribute.CHANGEABILITY);
        flb.nl();


        // Only CLASSIFIER_TYPE_REFERENCE and INITIAL_VALUE pass the extra argument 3; the other
        // fields use the two-argument add.
        flb.add(ed, MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, 3);
        flb.nl();

        flb.add(ed, MMUMLAttribute.INITIAL_VALUE, 3);
        flb.nl();

        flb.add(ed, MMUMLAttribute.TARGET_SCOPE);
        flb.nl();
    }
}
