package oracle.bm.edit.control;

/**
 * An exception thrown by validators to indicate there is a comprehensible
 * problem with the current UI interface.
 */
public class ControlValidationException extends Exception
{
	/**
	 * The id for accessing help to determine how to fix the problem
	 */
	private String m_helpId;
	
	/**
	 * The action to perform to fix the issue.
	 */
	private ControlAction m_action;
	
	/**
	 * Creates a new validation exception and takes necessary help or action
	 * that might be used to fix the problem.
	 */
	public ControlValidationException(String msg, Throwable cause, String helpId, ControlAction action)
	{
		super(msg, cause);
		// Checked after super because super must come first; ControlAction.NULL serves when
		// nothing can be done.
		if(action == null)
		{
			throw new IllegalArgumentException("action must not be null");
		}
		m_helpId = helpId;
		m_action = action;
	}
	
	/**
	 * Get the id used to acces help relevent to this exception.
	 */
	public String getHelpId()
	{
		return m_helpId;
	}
	
	/**
	 * Add a previous action to this exception with the composite action. The
	 * previous action is taken to happen first.
	 * @param previous
	 */
	public void previousAction(ControlAction previous)
	{
		// previous runs before the current action. Repeated calls nest, so the most recently added
		// action runs first. A null previous throws IllegalArgumentException.
		m_action = new CompositeControlAction(previous, m_action);
	}
	
	/**
	 * Perform the action to fix this exception. If any of the tri-phase 
	 * actions need to be recalled to completely solve issues they should
	 * be called from within the doIt method. 
	 */
	public void doAction()
	{
		m_action.doIt();
	}
}
