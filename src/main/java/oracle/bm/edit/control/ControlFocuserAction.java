package oracle.bm.edit.control;

/**
 * Control action that focuses the UIComponent for a control.
 */
public class ControlFocuserAction extends DefaultControlAction
{
	/**
	 * The control to focus
	 */
	private Control m_control;
	
	/**
	 * Creates a new action for focusing on a control.
	 */
	public ControlFocuserAction(Control control)
	{
		if(control == null)
		{
			throw new IllegalArgumentException("Control must not be null");
		}
		m_control = control;
	}

	/**
	 * @see oracle.bm.edit.control.ControlAction#doIt()
	 */
	public void doIt()
	{
		// Throws NullPointerException if the control's getUIComponent returns null.
		m_control.getUIComponent().requestFocus();
	}
}
