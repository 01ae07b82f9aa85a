package oracle.bm.edit.control;

/**
 * An interface meant for classes that require a middle phase in the three step
 * process for saves, focus, etc.
 */
public interface Validator
{
	/**
	 * Perform any verification on a Validator at this time. This method can
	 * assume that the values of all objects added to it are up to date.
	 */
	public void validate() throws ControlValidationException;
}
