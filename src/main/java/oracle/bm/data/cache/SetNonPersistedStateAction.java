/*
 * Marks an element as not persisted by giving it a new flushable state that pairs the
 * non-persisted state with a type state named after the element's meta type. One shared instance
 * serves all callers.
 */
package oracle.bm.data.cache;

import oracle.bm.data.DataElement;
import oracle.bm.data.cacheimpl.AbstractDataElement;
import oracle.bm.data.element.ElementFlushableState;
import oracle.bm.data.element.FlushableState;
import oracle.bm.data.element.IFlushableElement;
import oracle.bm.data.element.TypeFlushableState;

public class SetNonPersistedStateAction implements IElementAction
{
    /**
     * The protected constructor leaves this shared instance as the usual way to get the action.
     */
    public static final SetNonPersistedStateAction action = new SetNonPersistedStateAction();
    
    protected SetNonPersistedStateAction()
    {}
    
    /**
     * @see IElementAction#doActionFor(Object)
     */
    public void doActionFor(Object theElt)
    {
        // Objects that are not flushable are skipped without error, while a flushable object that
        // is neither a DataElement nor an AbstractDataElement raises IllegalArgumentException.
        if (theElt instanceof IFlushableElement)
        {
            TypeFlushableState tState = null;
            
            //Set the state of the element
            if (theElt instanceof DataElement)
                tState = new TypeFlushableState(((DataElement)theElt).getMetaType().getName());
            else if (theElt instanceof AbstractDataElement)
                tState = new TypeFlushableState(((AbstractDataElement)theElt).getMetaType().getName());
            else
                throw new IllegalArgumentException("unrecognized type");
            
            ElementFlushableState eState = new ElementFlushableState(FlushableState.s_NON_PERSISTED_STATE, tState);
            ((IFlushableElement)theElt).setState(eState);
        }
    }
}
