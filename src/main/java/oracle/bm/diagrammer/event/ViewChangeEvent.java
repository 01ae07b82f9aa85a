package oracle.bm.diagrammer.event;

import java.util.EventObject;

/*******************************************************************************
 * A view change event is created when some view related settings change
 * like the affine transformation for e.g. zoom and translate.
 * 
 * 
 *
 **************************************************************************/
@SuppressWarnings("serial")
public class ViewChangeEvent extends EventObject {

	/** The updated action for the event */
	public final static int UPDATE = 0;

	/** The last event action id. This can be extended. */
	protected final static int LASTID = UPDATE;

//==============================================================================
// INSTANCE DATA
//==============================================================================

	/** The event action */
	protected transient int m_action = UPDATE;

//==============================================================================
// CONSTRUCTORS
//==============================================================================

	/** Creates a <code>ViewChangeEvent</code> object.
    @param source The object on which the view change event occurred.
    @param action Could be <code>UPDATE</code>.              
	 */
	public ViewChangeEvent(Object source, int action) {
		super(source);
		// The action is not validated, and being transient it is not serialized: a deserialized
		// event reports 0, which is UPDATE, whatever action it was created with.
		m_action = action;
	}

//==============================================================================
// PUBLIC METHODS
//==============================================================================

	/** Returns the event action.
    @return the event action
	 */
	public int getAction() {
		return m_action;
	}

	public String toString() {
		return (getClass().getName() + ", m_action=" + m_action + "]");
	}

}
