package oracle.bm.uml.propertydialog.event;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMEvent;

/**
 * The general page of the event element.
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
	    // Fields bind to the dialog's main editor, the one editing the event.
	    ElementEditor ee = getDialog().getMainEditor();
		MetaProperty[] props = new MetaProperty[]
		{
            MMEvent.NAME,
	    MMEvent.NAMESPACE_REFERENCE,
            MMEvent.TYPE,
	    MMEvent.OPERATION_REFERENCE,
	    MMEvent.CHANGE_EXPRESSION,
	    MMEvent.SIGNAL_REFERENCE,
            MMEvent.WHEN
		};
		// Every property listed is passed to flb.add in this order.
		flb.add(ee, props);
		flb.addVFiller();
	}
}
