package oracle.bm.uml.propertydialog.classifierinstate;

import oracle.bm.edit.elementdialog.ElementDialog;

/**
 * This is the class that defines the ClassifierIn State dialog
 * @see ElementDialog
 */
public class ClassifierInStateDialog
	extends ElementDialog
{
	/**
	 * Adds pages to this dialog.
	 */
	protected void addPages()
	{
		addPage(new GeneralPage());
	}
}
