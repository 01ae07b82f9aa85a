package oracle.bm.data.validation;

import oracle.bm.meta.MetaModel;
import oracle.bm.meta.MetaModelHandle;
import oracle.bm.meta.ModelHelperRegistry;

// -------------------------------------------------------------------------------------------------
/**
 * The ValidationManager is the registry to collect instances of all kind of Validators that Modeler features.
 * The validation gains by this mechanism a common central registration place from which the one and only
 * ValidationEngine is part of. The ValidationManager is the internal repository for IValidationFetcher classes
 * that are capable of determining the specific IValidationLogic for any particular validation element.
 * The Registration of an ValidationFetcher object for any model that should be validated has to be made by
 * the IFW-extension of the validation.
 * 
 * @see oracle.bm.data.validation.ValidationFetcher
 */
public class ValidationManager
{
    // ---------------------------------------------------------------------------------------------
    /** the validation manager registry */
    private ValidationManagerRegistry m_registry = new ValidationManagerRegistry();

    // ---------------------------------------------------------------------------------------------
    /**
     * We use the internal class for implementing the ValidationManager as private member of the ValidationManager
     * as any instance of helper.
     */
    private class ValidationManagerRegistry extends ModelHelperRegistry
    {
        /**
         * Registers the helper for the given handle; hidden from the signature of the ValidationManager.
         */
        protected synchronized void register(MetaModelHandle handle, Object helper)
        {
            // Synchronized, so concurrent registrations are serialized. getHelper and hasHelpers
            // are not synchronized by this subclass.
            super.register(handle, helper);
        }

        /** 
         * @see oracle.bm.meta.ModelHelperRegistry#getHelper( oracle.bm.meta.MetaModel )
         */
        public Object getHelper(MetaModel model)
        {
            // Exposed through this private subclass so that only ValidationManager decides what is
            // put into and read from the registry.
            return super.getHelper(model);
        }

        /** 
         * @see oracle.bm.meta.ModelHelperRegistry#hasHelpers()
         */
        public boolean hasHelpers()
        {
            return super.hasHelpers();
        }
    } // ---------------------------------------------------------------------------------------------

    /** The singleton instance of the ValidationManager */
    private static ValidationManager s_instance;

    // ---------------------------------------------------------------------------------------------
    /**
     * Returns the singleton instance of the ValidationManager.
     * 
     * @return the singleton instance
     */
    public static synchronized ValidationManager getInstance()
    {
        // check if singleton instance already exists
        if (s_instance == null)
        {
            // Created on first use; every later call returns this same instance.
            s_instance = new ValidationManager();
        }

        return s_instance;
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * Constructor. See getInstance()
     * As the ValidationManager is a singleton class the constructor is protected.
     * Use getInstance() to access the ValidationManager services.
     */
    protected ValidationManager()
    {
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * Registers the validation fetcher for the given meta model handle.
     *
     * @param handle
     *            the MetaModelHandle to register the fetcher for validation
     * @param validationFetcher
     *            the validation fetcher for the given handle (MetaModel)
     */
    public void register(MetaModelHandle handle, ValidationFetcher validationFetcher)
    {
        // register
        m_registry.register(handle, validationFetcher);
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * Determines the ValidationFetcher of the given MetaModel. If the given model isn't resolvable
     * or no validation process has been registered for the given model the result of this operation is null.
     * 
     * @param model
     *            the metamodel to determine the validation fetcher for
     * @return The according ValidationFetcher object or null.
     */
    public ValidationFetcher getValidationFetcher(MetaModel model)
    {
        // The cast holds because register(MetaModelHandle, ValidationFetcher) is the only way this
        // class adds helpers to m_registry. The result is null when the model is not resolvable or
        // has no fetcher registered.
        return (ValidationFetcher) m_registry.getHelper(model);
    }

    // ---------------------------------------------------------------------------------------------
    /**
     * Returns true if any ValidationProcess is available.
     * 
     * @return true if any ValidationProcess is available
     */
    public boolean hasValidationProcesses()
    {
        // Returns true once any fetcher has been registered for any metamodel.
        return m_registry.hasHelpers();
    }

    // ---------------------------------------------------------------------------------------------
}
// -------------------------------------------------------------------------------------------------
