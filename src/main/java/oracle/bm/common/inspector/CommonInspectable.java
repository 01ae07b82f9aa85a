package oracle.bm.common.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.inspector.DefaultInspectable;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.edit.inspector.DataElementPropertyModel;

/**
 * Inspectable base whose user model wraps the data element behind a diagram element; both model
 * kinds are off unless a nested subclass turns one on.
 */
public abstract class CommonInspectable extends DefaultInspectable
{
    /**
     * This has nothing.
     * @return false always.
     */
    protected boolean supportsUserModel(RegisteredElement re, DiagramElement de)
    {
        return false;
    }
    
    /**
     * This has nothing.
     * @return false always.
     */
    protected boolean supportsExternalModel(RegisteredElement re, DiagramElement de)
    {
        return false;
    }
    
    /**
     * Intercept this method to return the appropriate wrapper around the referenced
     * data element.
     * @param re the <code>RegisteredElement</code>.
     * @param el the <code>DiagramElement</code>.
     * @return a <code>PropertyModel</code> that overrides the appropriate method to
     * return the proper data for this model.
     */
    protected PropertyModel getUserModel(RegisteredElement re, DiagramElement el)
    {
        // An element that cannot be resolved gives no model rather than an error, as does one with
        // no data element.
        try {
            DataElement forData = getDataElement(re, el);
            if (forData == null) {
                return null;
            }
            CmnAppContext ctx = (CmnAppContext) el.getDiagram().getApplicationContext();
            return new DataElementPropertyModel(ctx.getModelerProjectContext(), forData);
        } catch (UnresolvedElementException urex) {
            return null;
        }
    }
    
    /**
     * Get the modeler we really care about from the current node/line and
     * then go to the cache to get it.
     * @param re the <code>RegisteredElement</code>.
     * @param el the <code>DiagramElement</code>.
     * @return a <code>DataElement</code> if possible.
     */
    protected DataElement getDataElement(RegisteredElement re, DiagramElement el)
        throws UnresolvedElementException
    {
        // Elements without a parent diagram element always give null here.
        if (el.getParentDiagramElement() != null) { // Can only be the second of an edge pair or nested node. 
            ElementReference elRef = el.getPrimaryElement();
            /**
             * For some reason, sometimes we don't yet have an element ref.
             */
            if (elRef != null && elRef.getReferenceID() instanceof CID) {
                CmnAppContext ctx = (CmnAppContext) el.getDiagram().getApplicationContext();
                return (DataElement) elRef.getElementReferenced(ctx);
            }
        }
        return null;
    }

    /**
     * Turns on the user model so that getUserModel is consulted.
     */
    public static class WithDataElementModel extends CommonInspectable
    {
        /**
         * This model supports the data element (user) model.
         * @return true
         */
        protected boolean supportsUserModel(RegisteredElement re, DiagramElement de)
        {
            return true;
        }
    }
    
    /**
     * Turns on the external model only; the user model stays off.
     */
    public static class WithExternalModel extends CommonInspectable
    {
        /**
         * This model supports external information.
         * @return true
         */
        protected boolean supportsExternalModel(RegisteredElement re, DiagramElement de)
        {
            return true;
        }
    }

}
