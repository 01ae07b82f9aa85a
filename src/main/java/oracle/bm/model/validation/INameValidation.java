package oracle.bm.model.validation;

import java.util.regex.Pattern;

/**
 * Supplies a pattern for fully qualified element names and a string-only validator for new names.
 */
public interface INameValidation
{
    
    /**
     * Return the pattern that matches fully qualified element names.
     * @return Pattern that matches fully qualified element names
     */
    Pattern getNamePattern(); 
    
    /**
     * Returns a NameValidatorLogic implementation to be used for validation
     * @return validator logic
     */
    NameValidatorLogic getValidatorLogic();
    
    /**
     * An interface for the logic to perform String-based names validation, as opposed
     * to the INameValidation instance methods that perform validation given an element in a context.
     */
    interface NameValidatorLogic 
    {
        /**
         * Works on the bare name string, with no element or context.
         */
        String validateName(String newName);
    }
}
