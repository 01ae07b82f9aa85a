package oracle.bm.uml.propertydialog.classifierinstate;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMClassifierInState;

/**
 * The general page of the ClassifierInState element.
 */
public class GeneralPage
	extends Page
{
	/**
	 * Initializes this page.
	 * @param flb the field layout builder for this page
	 */
	protected void init(FieldLayoutBuilder flb)
	{
	    // Fields bind to the dialog's main editor, the one editing the classifier in state.
	    ElementEditor ee = getDialog().getMainEditor();
		MetaProperty[] props = new MetaProperty[]
		{
            MMClassifierInState.OBJECT_REFERENCE,
            MMClassifierInState.NAME
		};
		// Each property listed here has a matching GeneralPage.<PROPERTY>.mnemonic key in
		// res/DialogResources.
		flb.add(ee, props);
		flb.addVFiller();
	}
}
