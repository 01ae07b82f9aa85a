package oracle.bm.data.validation;

import oracle.bm.meta.MetaElement;

// -------------------------------------------------------------------------------------------------
/**
 * Returns the corresponding IValidationLogic instance for the specified Meta-Element.
 * The ValidationFetcher associates each MM-Element with the IValidationLogic that has to
 * perform the specific validation-logic. The appropriate ValidationFetcher has to be implemented by IFW-Extensions
 * included into the particular model-extension-plug-in.
 * To know which MetaModel the ValidationFetcher can deal with you have to register it
 * using ValidationManager.
 * @see oracle.bm.data.validation.ValidationManager
 */
public interface ValidationFetcher
{
    /**
     * Returns the corresponding IValidationLogic instance for the specified valType. The mechanism that determines the
     * according IValidationLogic implementation corresponds, to be more convenient, to be implemented by using
     * the naming convention of metamodel's elements and their corresponding validation logic names.
     *
     * @param valType
     *            the metamodel element to determining the validation logic for
     * @return the corresponding IValidationLogic implementation to the specified element, or null if an Error occurs during
     *         instantiating the given class for the given entity.
     */
    public IValidationLogic getValidationLogicFor(MetaElement valType);

    // -----------------------------------------------------------------------------------------------

}
// -------------------------------------------------------------------------------------------------
