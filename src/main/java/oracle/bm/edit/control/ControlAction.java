package oracle.bm.edit.control;

/**
 * An interface for things that the control subsystems needs to do.
 */
public interface ControlAction
{
	/**
	 * Null control action used as a default value.
	 */
	public final static ControlAction NULL = new DefaultControlAction(false);

	/**
	 * Returns true if this action does something, false if it does nothing.
	 */
	public boolean hasAction();

	/** Called to perform the action of the object */
	public void doIt();
}
