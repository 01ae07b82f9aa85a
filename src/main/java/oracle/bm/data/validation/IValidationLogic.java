package oracle.bm.data.validation;

import java.util.Collection;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.UnresolvedElementException;

// -------------------------------------------------------------------------------------------------

/**
 * This class defines the interface for the validation logic that has to be implemented to get validation functionality
 * for specific metamodels/elements of runtime. NOTE: Implementors of this class are responsible for the thread safety
 * of those classes, cause the validation instances are created once for each validation process and then reused (until
 * shutdown or reset)
 */
public interface IValidationLogic
{
    /**
     * The <code>validate()</code> method has to be implemented by the model specific validation functionality to decide
     * and to analyze the given instance of type <code>IValidationElement</code> and to create a
     * <code>List</code> of <code>ValidationMessage</code> if the element is state-changed or
     * <code>null</code> otherwise.
     * 
     * @param prjContext
     *            The Project-Context object
     * @param<IValidationElement> elt the element to be validated
     * @param typeCollection
     *            The type collection of <code>IValidationElement</code> which belongs to the same type as the given element
     * @param<IValidationElement> completeCollection the complete collection of <code>IValidationElement</code>
     * @param callPoint
     *            The calling point of this validation request. If at least one of the validation processes is registred
     *            being interested in validating at the given point it will consider this call otherwise it will just
     *            skip the call.
     * @return the validation messages for the given element
     * @throws UnresolvedElementException
     *             if any related element isn't resolvable.
     */
    @SuppressWarnings("unchecked")
    public List validate(IModelerProjectContext prjContext, IValidationElement elt, Collection typeCollection,
                         Collection completeCollection, ValidationCallPoint callPoint) 
        throws UnresolvedElementException;

}
// -------------------------------------------------------------------------------------------------
