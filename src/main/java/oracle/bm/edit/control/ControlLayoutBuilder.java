package oracle.bm.edit.control;

import oracle.javatools.columnlayout.LayoutBuilder;

/**
 * A controlLayoutBuilder class used for formatting controls.
 */
public class ControlLayoutBuilder extends LayoutBuilder
{
	/**
	 * Never null; the constructor rejects a missing controller.
	 */
	private final Controller m_controller;

	/**
	 * Creates a new control layout builder for use with the given controller.
	 * Controllers should create their own LayoutBuilders, for clients, but this
	 * constructor is provided for subclassing.
	 */
	public ControlLayoutBuilder(Controller cntrlr)
	{
		if (cntrlr == null)
			throw new IllegalArgumentException("Missing controller");
		m_controller = cntrlr;
	}

	/**
	 * Add the given Control to the layout builder. This method should be
	 * preferred over the similar method, in LayoutBuilder, due to issues with
	 * setting up Controls separate from adding the control.
	 * 
	 * @param ctrl the Control to add.
	 * @param columnSpan number of columns the control should span
	 */
	public void add(Control ctrl, int columnSpan)
	{
		// Layout first, then setUp, so Savers, Validators and ContextHandlers are registered only
		// after the control's components are built and placed.
		ctrl.addToLayoutBuilder(this, columnSpan);
		ctrl.setUp(m_controller);
	}
}
