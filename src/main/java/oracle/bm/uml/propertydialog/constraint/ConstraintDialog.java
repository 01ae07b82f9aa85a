package oracle.bm.uml.propertydialog.constraint;

import oracle.bm.edit.elementdialog.ElementDialog;

/**
 * This is the class that defines the Constraint dialog.
 * It mainly defines the pages in the dialog
 * @see ElementDialog
 */
public class ConstraintDialog
	extends ElementDialog
{
	/**
	 * Adds pages to this dialog.
	 */
	protected void addPages()
	{
		// Only the general page is added; its strings are in res/DialogResources.
		addPage(new GeneralPage());
	}
}
