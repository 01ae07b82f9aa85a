/*
 * Builds the operation page of a classifier dialog as two nested lists. The outer ListEditor holds
 * operations linked to the main element through CLASSIFIER_REFERENCE and is shown by NAME in an
 * SACListField. initPage1 fills that field's sub-page with the operation's properties. Row one
 * holds visibility and comment, followed by rows for owner scope and concurrency, a row of the
 * four IS_ flags and a row for the return type. Below them sits a second SACListField for the
 * parameters of the operation being edited. The parameter editor is created from ele, the
 * operation list editor, so both lists share the same operation context.
 */
package oracle.bm.uml.propertydialog.classifier;

import javax.swing.table.TableColumnModel;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMParameter;
import oracle.bm.uml.metamodel.MMUMLOperation;

public class OperationPage extends Page {

    public OperationPage() {
    }

    protected void init(FieldLayoutBuilder flb) {
        ListEditor listEditor = new ListEditor(getDialog().getMainEditor().createAssociatedList(MMUMLOperation.CLASSIFIER_REFERENCE),
                                               MMUMLOperation.ME$);

        SACListField listf = new SACListField(listEditor,new MetaProperty[] {MMUMLOperation.NAME});
        
        // The sub-page fields are bound to listEditor, so they edit operations rather than the
        // classifier.
        initPage1(listEditor, listf.createSubPage());
        flb.add(listf, 1);
    }

    private void initPage1(ElementEditor ele,
                           FieldLayoutBuilder flb) {
        flb.add(ele, MMUMLOperation.VISIBILITY, 3);
        flb.addHGap();
        flb.addHGap();
        flb.add(ele, MMUMLOperation.COMMENT, 3);
        flb.nl();

        flb.add(ele, MMUMLOperation.OWNER_SCOPE, 3);
        flb.nl();

        flb.add(ele, MMUMLOperation.CONCURRENCY,3);
        flb.nl();


        // The four IS_ flags share one row, separated by gaps, and addHFiller closes the row
        // instead of a final gap.
        flb.addHGap();
        flb.add(ele,MMUMLOperation.IS_LEAF);
        flb.addHGap();

        flb.add(ele,MMUMLOperation.IS_ABSTRACT);
        flb.addHGap();

        flb.add(ele,MMUMLOperation.IS_QUERY);
        flb.addHGap();

        flb.add(ele,MMUMLOperation.IS_ROOT);
        flb.addHFiller();

        flb.nl();

        flb.add(ele, MMUMLOperation.RETURN_CLASSIFIER_REFERENCE,8);
        flb.nl();

        // Parameters are found through OWNING_REFERENCE from the operation editor, so this list
        // follows the operation shown in ele, not the classifier.
        ListEditor paramEditor = new ListEditor(ele.createAssociatedList(MMParameter.OWNING_REFERENCE),
                                                   MMParameter.ME$);

        SACListField paramList = new SACListField(paramEditor, new MetaProperty[] {
                                                    MMParameter.NAME, MMParameter.CLASSIFIER_REFERENCE}) {
            /**
             * Sets the header of the parameter table's name column from this
             * page's resources.
             */
            protected TableColumnModel createColumnModel() {
                // Column 0 is NAME because NAME comes first in the MetaProperty array passed
                // above; reordering that array would put the header on the CLASSIFIER_REFERENCE
                // column. The table holds the matching text under
                // OperationPage.parameternamecolumn.
                TableColumnModel tcm = super.createColumnModel();
                tcm.getColumn(0).setHeaderValue(OperationPage.this.getResourceString("parameternamecolumn"));

                return tcm;
            }
        };

        flb.add(paramList,9);
    }
}
