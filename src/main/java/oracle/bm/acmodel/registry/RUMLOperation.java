package oracle.bm.acmodel.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.typemodel.redact.MethodSignatureRedactor;

/**
 * Registry Entry for the UML Operations Data Slot
 */
public class RUMLOperation extends RDataElementDataSlot
{
    public RUMLOperation()
    {
    }

    /**
     * Provides a Redactor for the type and property.
     *
     * @param view      is the view
     * @param type      is the name of the data element
     * @param property  is the property in type for which the redactor should be returned
     */
    public	Redactor	getRedactor(DiagramView view, String type, String property)
    {
        // A new redactor is built on every call, and type and property are ignored. The view's
        // application context must be a CmnAppContext, or the cast throws ClassCastException.
        return new MethodSignatureRedactor((CmnAppContext) view.getDoc().getApplicationContext(),
                view);
    }
    //end getRedactor
}//end class
