/*
 * Data-slot handler for attributes. It gives each attribute a signature redactor built for the
 * view, and defers receivers and popup items to its base.
 */
package oracle.bm.acmodel.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.typemodel.redact.AttributeSignatureRedactor;
import oracle.ide.controller.ContextMenu;

public class RUMLAttribute
	extends RDataElementDataSlot
{
	/**
	 * get an attributes redactor.
	 */
    public Redactor getRedactor(DiagramView view, String type, String property)
    {
		// The cast throws ClassCastException if the document's context is not a CmnAppContext. The
		// meta-element is looked up from the type string.
		return new AttributeSignatureRedactor((CmnAppContext)view.getDoc().getApplicationContext(),
												  view, MetaElementFetcher.fetchMetaElement(type));
    }


    protected void registerReceivers()
    {
        super.registerReceivers();
    }



    public void addPopupItems(DiagramElement element, ContextMenu context,
                              PopupMenu popup)
        throws Exception
    {
        super.addPopupItems(element, context, popup);
	}
}
