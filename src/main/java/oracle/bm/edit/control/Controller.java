package oracle.bm.edit.control;

/**
 * Interface for managing {@link Saver}s, {@link Validator}s, {@link ContextHandler}s.
 */
public interface Controller
{
	/**
	 * Add a Saver to this controller. The save order for savers is the reverse
	 * order in which they are added in order to allow for easy construction of
	 * dependent savers.
	 */
	public void addSaver(Saver s);

	/**
	 * Add a Validator to this controller. Validators, like saves, 
	 * should be created so that order does not matter.
	 */
	public void addValidator(Validator v);

	/**
	 * Add the inputted ContextHandler to this controllers context handlers.
	 */
	public void addContextHandler(ContextHandler ch);
}
