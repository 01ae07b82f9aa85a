package oracle.bm.edit.control;

/**
 * Composites two control actions together
 * so that the action of both are performed
 */
public class CompositeControlAction extends DefaultControlAction
{
	/**
	 * The first of the actions
	 */
	private ControlAction m_firstAction;
	
	/**
	 * The second of the actions
	 */
	private ControlAction m_secondAction;

	/**
	 * Constructor. Neither action can be null.
	 * @param firstAction
	 * @param secondAction
	 */
	public CompositeControlAction(ControlAction firstAction,
			ControlAction secondAction)
	{
		// Checked here so doIt never meets a null action.
		if(firstAction == null || secondAction == null)
		{
			throw new IllegalArgumentException("Missing action");
		}
		m_firstAction = firstAction;
		m_secondAction = secondAction;
	}
	
	/**
	 * @see oracle.bm.edit.control.ControlAction#doIt()
	 */
	public void doIt()
	{
		// The first action always runs first; if it throws, the second does not run.
		m_firstAction.doIt();
		m_secondAction.doIt();
	}
}
