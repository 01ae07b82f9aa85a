package oracle.bm.data.validation;

import java.util.HashMap;

import oracle.bm.common.IModelerProjectContext;

// -------------------------------------------------------------------------------------------------
/**
 * The interface for the validation engine.<br>
 * Use the implementation of the interface during creating/changing/deletion of model elements and relationships to
 * ensure the consistency of the data.
 * The validation engine calls a ValidationProcess to find the respective IValidationLogic that will be triggered to
 * check the given element to be validated.
 * Use this engine from within a transaction if so - at least before creating the commit. If the validation fails, call
 * rollback to come back to your previously cached consistent state.
 */

public interface IValidationEngine
{
    // ---------------------------------------------------------------------------------------------
    /**
     * Validates the specified object against all currently defined validation processes that are registred for the
     * metamodel of the given object.
     * 
     * @param prjContext
     *            The Project-Context object
     * @param elt
     *            The validation element to be validated
     * @param callPoint
     *            The calling point of this validation request. If at least one of the validation processes is registred
     *            being interested in validating at the given point it will consider this call otherwise it will just
     *            skip the call.
     * @throws ValidationException
     *             if the validation fails
     */
    public void validate(IModelerProjectContext prjContext, IValidationElement elt, ValidationCallPoint callPoint)
        throws ValidationException;

    // ---------------------------------------------------------------------------------------------

    /**
     * Validates the given collection of heterogeneous objects against all currently defined validation processes, which
     * are registered for the appropriate metamodels. The objects are passed in already grouped by their associated
     * metamodel.
     * 
     * @param prjContext
     *            the Project-Context object
     * @param<IValidationElement> elts the collection of objects that have to be validated
     * @param callPoint
     *            The calling point of this validation request. If at least one of the validation processes is registred
     *            being interested in validating at the given point it will consider this call otherwise it will just
     *            skip the call.
     * @throws ValidationException
     *             if the validation fails
     */
    public void validate(IModelerProjectContext prjContext, HashMap elts, ValidationCallPoint callPoint)
        throws ValidationException;
    
    // ---------------------------------------------------------------------------------------------
}
// -------------------------------------------------------------------------------------------------
