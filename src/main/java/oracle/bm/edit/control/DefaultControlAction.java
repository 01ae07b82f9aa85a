package oracle.bm.edit.control;

/**
 * A control action that provides default handling of the hasAction method.
 */
public class DefaultControlAction implements ControlAction
{
	/**
	 * Whether or not the action has something to it.
	 */
	private final boolean m_hasAction;

	/**
	 * Constructs a new action that has the specified truth about whether the
	 * action actually does anything.
	 */
	DefaultControlAction(boolean hasAction)
	{
		// Package-private so only this package can create actions that report no action, such as
		// ControlAction.NULL.
		m_hasAction = hasAction;
	}

	/**
	 * Construct a new action that returns true for has Action.
	 */
	public DefaultControlAction()
	{
		this(true);
	}

	/**
	 * Final, so a subclass cannot change this result; DefaultController.canHandle relies on it to
	 * skip handlers.
	 */
	public final boolean hasAction()
	{
		return m_hasAction;
	}

	public void doIt()
	{
		// default to a NOP
	}
}
