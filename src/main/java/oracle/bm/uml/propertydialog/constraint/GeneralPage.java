package oracle.bm.uml.propertydialog.constraint;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMConstraint;

/**
 * The general page of the constraint element.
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
		// Fields bind to the dialog's main editor, the one editing the constraint.
		ElementEditor ee = getDialog().getMainEditor();
		MetaProperty[] props = new MetaProperty[]
		{
            MMConstraint.NAME,
            MMConstraint.NAMESPACE_REFERENCE,
            MMConstraint.BODY
		};
		// Each property listed here has a matching GeneralPage.<PROPERTY>.mnemonic key in
		// res/DialogResources.
		flb.add(ee, props);

	}
}
