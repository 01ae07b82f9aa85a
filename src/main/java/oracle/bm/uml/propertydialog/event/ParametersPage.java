package oracle.bm.uml.propertydialog.event;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMParameter;

/**
 * This is the class that defines the parameters page of the event dialog.
 * @see Page
 */
public class ParametersPage
    extends Page
{
    /**
    * Overrides base class implementation to do our own custom initialization in this page.
    * @param flb the field layout builder for this page
    */
    protected void init(FieldLayoutBuilder flb)
    {
	// The parameter list hangs off the event being edited in the main editor.
	ElementEditor mainee = getDialog().getMainEditor();
	// The list holds parameters linked through MMParameter.OWNING_REFERENCE and is typed by
	// MMParameter.ME$.
	ListEditor parameters = new ListEditor(mainee.createAssociatedList(MMParameter.OWNING_REFERENCE), MMParameter.ME$);
	// Only the parameter name is given as a list property.
	SACListField listField = new SACListField(parameters, new MetaProperty[] { MMParameter.NAME });
	FieldLayoutBuilder flb1 = listField.createSubPage();
	// The sub page fields are bound to the parameters list editor rather than the main editor.
	initPage1(parameters, flb1);
	flb.add(listField, 1);
    }

    private void initPage1(ElementEditor ee, FieldLayoutBuilder flb) {
	// Kind, classifier and default value are edited in the sub page.
	MetaProperty[] mps = new MetaProperty[]{
	    MMParameter.KIND,
	    MMParameter.CLASSIFIER_REFERENCE,
	    MMParameter.DEFAULT_VALUE
	};
	flb.add(ee, mps);
	flb.addVFiller();
    }

}
