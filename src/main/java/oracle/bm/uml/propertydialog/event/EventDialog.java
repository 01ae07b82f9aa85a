package oracle.bm.uml.propertydialog.event;

import oracle.bm.edit.elementdialog.ElementDialog;

/**
 * This is the class that defines the Event dialog.
 * It mainly defines the pages in the dialog
 * @see ElementDialog
 */
public class EventDialog
	extends ElementDialog
{
	/**
	 * Adds pages to this dialog.
	 */
	protected void addPages()
	{
		// Both pages get their editor from the same dialog.
		addPage(new GeneralPage());
		addPage(new ParametersPage());
	}
}
